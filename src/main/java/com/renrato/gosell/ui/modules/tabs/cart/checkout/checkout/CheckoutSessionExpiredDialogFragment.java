package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * Tells the buyer that the checkout session has expired. It cannot be dismissed; OK cancels the
 * session and closes the checkout screen, so the buyer starts again from the cart.
 */
public class CheckoutSessionExpiredDialogFragment extends DialogFragment {

    private static final String TAG = "CheckoutSessionExpiredDialogFragment";

    private BaseActivity mActivity;

    public static CheckoutSessionExpiredDialogFragment newInstance(BaseActivity activity) {
        CheckoutSessionExpiredDialogFragment dialog = new CheckoutSessionExpiredDialogFragment();
        dialog.mActivity = activity;
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Shows the dialog unless one is already showing in this fragment manager.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (fragmentManager.findFragmentByTag(TAG) == null) {
            show(fragmentManager, TAG);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.screens_checkout_session_expired_title)
                .setMessage(R.string.screens_checkout_session_expired_message)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> closeCheckout())
                .create();
    }

    private void closeCheckout() {
        // After a re-creation mActivity is gone; the host is then the activity this dialog is in.
        FragmentActivity host = mActivity != null ? mActivity : getActivity();
        if (host instanceof ShoppingCartCheckoutActivity) {
            ((ShoppingCartCheckoutActivity) host).cancelCheckoutSession();
        } else if (host != null) {
            host.finish();
        }
    }
}
