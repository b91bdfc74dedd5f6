package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.dialog;

import android.app.AlertDialog;
import android.content.Context;

// A button given no listener just closes the dialog.
public class MessageDialog extends AlertDialog {

    MessageDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final MessageDialog dialog;

        public Builder(Context context) {
            dialog = new MessageDialog(context);
        }

        public void setTitle(CharSequence title) {
            dialog.setTitle(title);
        }

        public void setMessage(CharSequence message) {
            dialog.setMessage(message);
        }

        public void setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
        }

        public void setPositiveButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
        }

        public void setNegativeButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
        }

        public void setNeutralButton(CharSequence text, OnClickListener listener) {
            dialog.setButton(BUTTON_NEUTRAL, text, listener);
        }

        public MessageDialog create() {
            return dialog;
        }

        public MessageDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
