/*
 * Receives a picker outcome (a file list, a cancel or an error) with its source and the caller's
 * type.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.picker;

import java.io.File;
import java.util.List;

public interface ImagePickerCallbacks {
    void onImagesPicked(List<File> imageFiles, ImagePicker.Source source, int type);

    void onCanceled(ImagePicker.Source source, int type);

    void onImagePickerError(Exception exception, ImagePicker.Source source, int type);
}
