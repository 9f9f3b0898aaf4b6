/*
 * Receives ConfirmDialogActivity's answer: yes, no, or cancelled with the back key.
 */
package com.platform.interfaces;

public interface OnConfirmDialogClick {
    void yesClick();

    void noClick();

    void onClose();
}
