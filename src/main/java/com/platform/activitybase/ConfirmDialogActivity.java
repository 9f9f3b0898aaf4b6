/*
 * Builds and shows a two-button AlertDialog. The constructor fixes the activity, title and body,
 * and the setters change the button labels and the listener. show reads all of these at the moment
 * it is called, so setters called after show do not change a dialog already on screen.
 */
package com.platform.activitybase;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.platform.interfaces.OnConfirmDialogClick;

/**
 * A yes/no dialog over an activity. The answer goes to the listener set with
 * setOnConfirmDialogClickImpl or, without one, to the activity when it implements
 * OnConfirmDialogClick.
 */
public class ConfirmDialogActivity {
    private final Activity activity;
    private final String title;
    private final String body;
    private String yesValue;
    private String noValue;
    private OnConfirmDialogClick listener;

    public ConfirmDialogActivity(Activity activity, String title, String body) {
        this.activity = activity;
        this.title = title;
        this.body = body;
    }

    public void setYesValue(String yesValue) {
        this.yesValue = yesValue;
    }

    public void setNoValue(String noValue) {
        this.noValue = noValue;
    }

    public void setOnConfirmDialogClickImpl(OnConfirmDialogClick listener) {
        this.listener = listener;
    }

    /**
     * Shows the dialog: yes calls yesClick, no calls noClick, the back key calls onClose.
     */
    public void show() {
        // The receiver is chosen once, here, so a listener set after show never reaches this
        // dialog. When there is neither a listener nor an implementing activity, target is null
        // and every button and the cancel do nothing.
        final OnConfirmDialogClick target = listener != null ? listener
                : activity instanceof OnConfirmDialogClick ? (OnConfirmDialogClick) activity : null;
        // A null label falls back to the platform's yes or no string, so the buttons always have
        // text unless a caller sets one explicitly.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(body)
                .setPositiveButton(yesValue != null ? yesValue : activity.getString(android.R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                if (target != null) target.yesClick();
                            }
                        })
                .setNegativeButton(noValue != null ? noValue : activity.getString(android.R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                if (target != null) target.noClick();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (target != null) target.onClose();
                    }
                })
                .create();
        // A touch outside the dialog would otherwise cancel it and run onClose. With this off, the
        // back key is the only cancel path in this code.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
