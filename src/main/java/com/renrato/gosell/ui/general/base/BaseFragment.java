package com.renrato.gosell.ui.general.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every fragment. It inflates getContentViewId(), binds the views and calls
 * initView(view). mActivity is the host screen.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    protected int colorPrimaryConfig;

    private Unbinder mUnbinder;

    protected abstract int getContentViewId();

    protected abstract void initView(View view);

    /**
     * Returns true when the fragment handled the back press itself.
     */
    public boolean onFragmentBackPress() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            colorPrimaryConfig = mActivity.colorPrimaryConfig;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void onDestroyView() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public void showLoadingDialog() {
        if (mActivity != null) {
            mActivity.showLoadingDialog();
        }
    }

    public void hideLoadingDialog() {
        if (mActivity != null) {
            mActivity.hideLoadingDialog();
        }
    }

    /**
     * Presses back on the host, which asks this fragment first.
     */
    public void selfBackPress() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Closes this sub-screen: pops the back stack it stands on, or finishes the host when it is
     * the host's only screen.
     */
    public boolean handleSubScreenFragmentBackPress() {
        if (getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
        return true;
    }
}
