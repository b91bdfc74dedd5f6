/*
 * Asks for a runtime permission, first showing an explanation dialog when the platform says one is
 * due. It also keeps the last dialog it built so that onStop can dismiss it. requestPermission
 * sends its explanation through showAlertDialog, whose OK button makes the same request the direct
 * path would make.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BaseActivity extends AppCompatActivity {

    /**
     * Both codes fit in the lower 16 bits, which ActivityCompat.requestPermissions requires of a
     * request code.
     */
    public static final int REQUEST_CODE_STORAGE = 101;
    public static final int REQUEST_CODE_CAMERA = 102;

    public AlertDialog alertDialog;

    public void requestPermission(final String permission, String rationale,
                                  final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            // The Cancel button gets a null listener, so tapping it only closes the dialog and no
            // permission request is made.
            showAlertDialog(getString(R.string.permission_title_rationale), rationale,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(BaseActivity.this,
                                    new String[]{permission},
                                    requestCode);
                        }
                    }, getString(R.string.label_ok), null, getString(R.string.label_cancel));
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    public void showAlertDialog(@Nullable String title, @Nullable String message,
                                @Nullable DialogInterface.OnClickListener onPositiveButtonClickListener,
                                @NotNull String positiveText,
                                @Nullable DialogInterface.OnClickListener onNegativeButtonClickListener,
                                @NotNull String negativeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, onPositiveButtonClickListener);
        builder.setNegativeButton(negativeText, onNegativeButtonClickListener);
        // Each call overwrites this field, so onStop can dismiss only the dialog shown most
        // recently.
        alertDialog = builder.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the dialog here keeps it from outliving the visible activity; the null check
        // covers an activity that never showed one.
        if (null != alertDialog && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
