/*
 * Builds an OK-only alert dialog whose text is kept in the fragment's arguments under "message",
 * not in a field, so a recreated fragment still shows it; newInstance and subclass factories set
 * it through withMessage, and onCreateDialog reads it back.
 */
package com.brilavio.envgroup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * Shows the message it is given, closed with OK.
 */
public class ErrorLocationDialog extends DialogFragment {

    static ErrorLocationDialog newInstance(String message) {
        return withMessage(new ErrorLocationDialog(), message);
    }

    /**
     * Generic so that a subclass factory, such as ThankyouDialog.newInstance, gets its own type
     * back without a cast.
     */
    static <T extends ErrorLocationDialog> T withMessage(T dialog, String message) {
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The OK button has a null listener, so tapping it only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("OK", null)
                .create();
    }
}
