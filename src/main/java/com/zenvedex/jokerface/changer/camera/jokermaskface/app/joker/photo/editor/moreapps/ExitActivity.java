package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.moreapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.ads.AdItem;

import java.util.ArrayList;
import java.util.List;

// Lists the loaded ads by name; tapping one opens its store page.
public class ExitActivity extends Activity {

    public static List<AdItem> adItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, adItems));
        list.setOnItemClickListener((parent, view, position, id) ->
                openStorePage(this, adItems.get(position).packageName));
        setContentView(list);
    }

    // The app's store page, or its web page when no store app answers.
    public static void openStorePage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onBackPressed() {
        // Opened as the app's exit, leaving it closes the app.
        if (getIntent().getBooleanExtra("is_exit", false)) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }
}
