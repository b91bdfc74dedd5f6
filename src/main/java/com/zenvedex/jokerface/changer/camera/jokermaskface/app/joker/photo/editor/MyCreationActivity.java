/*
 * Lists the files of the app's external creations folder as image rows, newest first, and shows
 * the tv_empty view when the folder holds no files.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.constants.AppConstants;

import java.io.File;
import java.util.Arrays;

// The saved creations, newest first, or words saying there are none.
public class MyCreationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File[] files = getExternalFilesDir(AppConstants.CREATIONS_FOLDER).listFiles();
        // Comparing b before a sorts by descending modification time, so files changed 7000 ms and
        // 9000 ms ago come out in that order.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        ListView list = findViewById(R.id.list_creations);
        list.setEmptyView(findViewById(R.id.tv_empty));
        // The resource id 0 is never inflated because getView builds each row itself.
        list.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Each row is a new ImageView holding the file decoded at full size; the recycled
                // view argument is not reused.
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return image;
            }
        });
    }
}
