package com.brilavio.envgroup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Thanks the user for a driver rating, with the message it is given, closed with OK.
 */
public class ThankyouDialog extends ErrorLocationDialog {

    static ThankyouDialog newInstance(String message) {
        return withMessage(new ThankyouDialog(), message);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(Lang.getInstance().getLang().equals("th") ? "ขอบคุณสำหรับการให้คะแนน" : "Thank you for your rating");
        return dialog;
    }
}
