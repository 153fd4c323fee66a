package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;

/**
 * Tells the buyer that the checkout session has expired. It cannot be dismissed; OK cancels the
 * session and closes the checkout screen.
 */
public class CheckoutSessionExpiredDialogFragment extends DialogFragment {

    private static final String TAG = "CheckoutSessionExpiredDialogFragment";

    /**
     * activity is the checkout screen, which also hosts the pages that show this dialog.
     */
    public static CheckoutSessionExpiredDialogFragment newInstance(BaseActivity activity) {
        CheckoutSessionExpiredDialogFragment dialog = new CheckoutSessionExpiredDialogFragment();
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
                .setPositiveButton(R.string.btn_ok,
                        (dialog, which) -> ((ShoppingCartCheckoutActivity) requireActivity()).cancelCheckoutSession())
                .create();
    }
}
