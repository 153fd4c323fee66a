/*
 * A DialogFragment that shows an AlertDialog with a title, a message and either one button or a
 * negative and a positive button. The two getInstance factories store the texts in the fragment
 * arguments. onCreateDialog picks the button layout by whether the single-button key is present,
 * and each click goes to the listener set with setListener, if there is one. The listener is held
 * in a field and not in the arguments, so a recreated fragment has none until it is set again.
 */
package com.renrato.gosell.ui.general.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * A titled message with either one button or a negative and a positive button. The clicks go to
 * the ConfirmationDialogListener; the dialog closes itself after a click.
 */
public class ConfirmationDialog extends DialogFragment {

    /**
     * Argument keys; the mere presence of ARG_SINGLE_BUTTON decides which button layout is built.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_SINGLE_BUTTON = "single_button";
    private static final String ARG_NEGATIVE_BUTTON = "negative_button";
    private static final String ARG_POSITIVE_BUTTON = "positive_button";

    /**
     * May be null: each click checks it, so a click with no listener only closes the dialog.
     */
    private ConfirmationDialogListener mListener;

    /**
     * A dialog with one button, reported as onSingleActionClick.
     */
    public static ConfirmationDialog getInstance(String title, String message, String button) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        // Only this factory sets the single-button key, which later selects the one-button layout.
        args.putString(ARG_SINGLE_BUTTON, button);
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A dialog with two buttons: negativeButton (e.g. "No") reported as onNegativeClick,
     * positiveButton (e.g. "Yes") as onPositiveClick.
     */
    public static ConfirmationDialog getInstance(String title, String message, String negativeButton, String positiveButton) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_NEGATIVE_BUTTON, negativeButton);
        args.putString(ARG_POSITIVE_BUTTON, positiveButton);
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(ConfirmationDialogListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireArguments throws when the dialog was built with the plain constructor instead of
        // a getInstance factory.
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setTitle(args.getString(ARG_TITLE))
                .setMessage(args.getString(ARG_MESSAGE));
        // Tests the key rather than its value, so a null single-button text still selects the
        // one-button layout.
        if (args.containsKey(ARG_SINGLE_BUTTON)) {
            // The single button sits in the positive slot but reports onSingleActionClick, not
            // onPositiveClick.
            builder.setPositiveButton(args.getString(ARG_SINGLE_BUTTON), (dialog, which) -> {
                if (mListener != null) {
                    mListener.onSingleActionClick();
                }
            });
        } else {
            builder.setNegativeButton(args.getString(ARG_NEGATIVE_BUTTON), (dialog, which) -> {
                if (mListener != null) {
                    mListener.onNegativeClick();
                }
            });
            builder.setPositiveButton(args.getString(ARG_POSITIVE_BUTTON), (dialog, which) -> {
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            });
        }
        return builder.create();
    }

    /**
     * Implementers must supply all three methods even though each dialog only ever triggers one or
     * two of them.
     */
    public interface ConfirmationDialogListener {
        void onPositiveClick();

        void onNegativeClick();

        void onSingleActionClick();
    }
}
