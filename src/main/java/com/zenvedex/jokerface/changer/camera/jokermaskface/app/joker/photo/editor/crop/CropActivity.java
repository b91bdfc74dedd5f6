/*
 * Runs with no layout: onCreate decodes the source Uri, scales the bitmap to the requested bounds,
 * compresses it in the requested format to the output Uri, sets the result and finishes.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;
import java.io.OutputStream;

// Scales the source down to fit the maximum size and writes it to the output.
public class CropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        Uri output = request.getParcelableExtra("output");
        try {
            Bitmap bitmap;
            // Read before the output is opened, so a failed crop leaves the last one as it was.
            try (InputStream in = getContentResolver().openInputStream(request.getParcelableExtra("source"))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            // Missing bounds default to Integer.MAX_VALUE, and the outer min caps the factor at 1,
            // so images only shrink; 3000x2000 with a 1440 width bound gives 0.48 and 1440x960.
            float scale = Math.min(1f, Math.min(
                    request.getIntExtra("max_width", Integer.MAX_VALUE) / (float) bitmap.getWidth(),
                    request.getIntExtra("max_height", Integer.MAX_VALUE) / (float) bitmap.getHeight()));
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                // Quality is 90; the format comes from the serialized extra that ImageCropper adds
                // at start.
                Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true)
                        .compress((Bitmap.CompressFormat) request.getSerializableExtra("format"), 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra("output", output));
        } catch (Exception e) {
            // Any failure returns code 96 with the exception serialized in the error extra,
            // including a source that decodes to null and then throws on getWidth.
            setResult(ImageCropper.RESULT_ERROR, new Intent().putExtra("error", e));
        }
        finish();
    }
}
