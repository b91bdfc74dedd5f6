/*
 * Displays the image whose path is the intent's data Uri. The Save button copies that file under a
 * time-stamped name into the external creations folder and reports the outcome in a toast.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.constants.AppConstants;

import java.io.File;
import java.nio.file.Files;

// Shows the photo of its data Uri; Save copies it into the creations folder.
public class PhotoEditActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_edit);
        // Only the Uri's path is used, read as a local file path, as with the file Uri of the crop
        // output.
        final Uri photo = getIntent().getData();
        ((ImageView) findViewById(R.id.img_photo)).setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
        findViewById(R.id.btn_save).setOnClickListener(view -> {
            File file = new File(getExternalFilesDir(AppConstants.CREATIONS_FOLDER),
                    "creation_" + System.currentTimeMillis() + ".jpg");
            try {
                // Files.copy without REPLACE_EXISTING throws if the target already exists; that,
                // or an unreadable source, ends in the Not saved toast.
                Files.copy(new File(photo.getPath()).toPath(), file.toPath());
                Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(this, "Not saved", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
