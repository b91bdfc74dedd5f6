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
        list.setOnItemClickListener((parent, view, position, id) -> {
            String packageName = adItems.get(position).packageName;
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        });
        setContentView(list);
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
