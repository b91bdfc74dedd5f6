/*
 * Counts launches and keeps a first-launch time in the rate_prompt preferences, then shows a
 * rating dialog once both thresholds are met. init must run on each launch before showIfNeeded so
 * the current launch counts. Rate and No thanks set opt_out for good; Later stores nothing, so the
 * dialog returns on the next check.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.rating;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.moreapps.ExitActivity;

// Asks once both thresholds are reached, until the user rates or says no.
public class RatePrompt {

    /**
     * Defaults to 5 days and 5 launches; setCondition replaces it for all later checks.
     */
    private static Condition condition = new Condition(5, 5);

    public static class Condition {
        final int days;
        final int launches;

        public Condition(int days, int launches) {
            this.days = days;
            this.launches = launches;
        }
    }

    public static void setCondition(Condition condition) {
        RatePrompt.condition = condition;
    }

    // Counts this launch; the first one keeps the install date.
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        // getLong's default is now, so the install date is written on the first launch and reread
        // unchanged afterwards.
        prefs.edit().putInt("launches", prefs.getInt("launches", 0) + 1)
                .putLong("install_date", prefs.getLong("install_date", System.currentTimeMillis())).apply();
    }

    public static void showIfNeeded(final Activity activity) {
        final SharedPreferences prefs = prefs(activity);
        // With 86400000L the product is a long, so 5 days is 432000000 ms. Without init the date
        // reads as 0, and only the launch count can hold the dialog back.
        if (prefs.getBoolean("opt_out", false) || prefs.getInt("launches", 0) < condition.launches
                || System.currentTimeMillis() - prefs.getLong("install_date", 0) < condition.days * 86400000L) {
            return;
        }
        DialogInterface.OnClickListener optOut = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean("opt_out", true).apply();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ExitActivity.openStorePage(activity, activity.getPackageName());
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Please rate the app.");
        builder.setPositiveButton("Rate", optOut);
        builder.setNeutralButton("Later", null);
        builder.setNegativeButton("No thanks", optOut);
        builder.show();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("rate_prompt", Context.MODE_PRIVATE);
    }
}
