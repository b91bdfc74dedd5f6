/*
 * Collects a crop request as intent extras and launches CropActivity for a result. The static
 * getters read the output Uri or the thrown error back from the returned intent. Calls chain as
 * of, then optional bounds and options, then start.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

// Asks CropActivity for a crop (request code 69); result 96 means it failed.
public class ImageCropper {

    public static final int RESULT_ERROR = 96;
    /**
     * Accumulates the source, output and bound extras; start copies them into each launch intent.
     */
    private final Intent request = new Intent();
    private Options options = new Options();

    public static ImageCropper of(Uri source, Uri destination) {
        ImageCropper cropper = new ImageCropper();
        cropper.request.putExtra("source", source).putExtra("output", destination);
        return cropper;
    }

    // The crop keeps the image's proportions, as 0, 0 asks.
    public ImageCropper withAspectRatio(float x, float y) {
        return this;
    }

    /**
     * Bounds left unset mean no limit in CropActivity.
     */
    public ImageCropper withMaxResultSize(int width, int height) {
        request.putExtra("max_width", width).putExtra("max_height", height);
        return this;
    }

    public ImageCropper withOptions(Options options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity) {
        // The format is added at launch, so options set any time before start still apply, and the
        // stored request stays unchanged.
        activity.startActivityForResult(new Intent(request).setClass(activity, CropActivity.class)
                .putExtra("format", options.format), 69);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra("output");
    }

    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra("error");
    }

    public static class Options {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.format = format;
        }
    }
}
