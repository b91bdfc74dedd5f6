/*
 * Launches a gallery, document or camera picker for a result and turns that result into one local
 * image file for the callbacks. Static state links the two halves: start records the caller's type
 * int, openCamera records the capture file, and handleActivityResult reads both and hands type
 * back unchanged. clearConfiguration resets both, so a camera result arriving after it is read
 * from the intent's data instead.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.picker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class ImagePicker {

    public enum Source {
        GALLERY, DOCUMENTS, CAMERA
    }

    // Plus the source's ordinal: within 16 bits, never the crop's 69.
    private static final int REQUEST_BASE = 4970;
    /**
     * Echoed to every callback; set only by start and reset to 0 by clearConfiguration.
     */
    private static int type;
    private static File cameraFile;

    private static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * True when some app answers the ACTION_PICK gallery intent, so the caller can choose between
     * openGallery and openDocuments.
     */
    public static boolean canHandleGallery(Context context) {
        return galleryIntent().resolveActivity(context.getPackageManager()) != null;
    }

    public static void openGallery(Activity activity, int type) {
        start(activity, galleryIntent(), Source.GALLERY, type);
    }

    public static void openDocuments(Activity activity, int type) {
        start(activity, new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType("image/*"), Source.DOCUMENTS, type);
    }

    public static void openCamera(Activity activity, int type) {
        // Named from the current millis inside the external cache, so each capture targets a new
        // file.
        cameraFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        Uri output = Uri.fromFile(cameraFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output);
        // As clip data too, so the platform hands the file Uri on as it is.
        capture.setClipData(ClipData.newRawUri("", output));
        start(activity, capture, Source.CAMERA, type);
    }

    private static void start(Activity activity, Intent intent, Source source, int type) {
        ImagePicker.type = type;
        // Request codes are 4970 for gallery, 4971 for documents and 4972 for camera.
        activity.startActivityForResult(intent, REQUEST_BASE + source.ordinal());
    }

    public static File getCameraFile(Context context) {
        return cameraFile;
    }

    public static void clearConfiguration(Context context) {
        cameraFile = null;
        type = 0;
    }

    // Picks are copied into the cache; no image is a cancel.
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            ImagePickerCallbacks callbacks) {
        // Codes outside 4970 to 4972, such as the crop's 69, give an out-of-range index and return
        // with no callback.
        int index = requestCode - REQUEST_BASE;
        if (index < 0 || index >= Source.values().length) {
            return;
        }
        Source source = Source.values()[index];
        try {
            // A camera result uses its recorded file; otherwise the data Uri is copied to
            // picked.jpg in the cache, replacing the previous pick.
            File file = source == Source.CAMERA ? cameraFile : null;
            if (file == null && data != null && data.getData() != null) {
                file = new File(activity.getCacheDir(), "picked.jpg");
                try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // An empty file counts as a cancel, as when the camera app wrote nothing.
            if (resultCode != Activity.RESULT_OK || file == null || file.length() == 0) {
                callbacks.onCanceled(source, type);
            } else {
                callbacks.onImagesPicked(Collections.singletonList(file), source, type);
            }
        } catch (Exception e) {
            // Catches copy failures and also exceptions thrown by the two callbacks above.
            callbacks.onImagePickerError(e, source, type);
        }
    }
}
