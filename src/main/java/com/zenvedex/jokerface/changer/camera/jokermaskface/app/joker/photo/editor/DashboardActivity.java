/*
 * Home screen that lets the user pick a photo from the gallery, the document picker or the camera,
 * crops it, and opens the result in PhotoEditActivity. Clicks first go through PermissionManager
 * for storage access, then ImagePicker launches a source. Results come back through
 * onActivityResult, where picked files go to ImageCropper and the crop output (request code 69) is
 * handed to the editor. At the same time onCreate fetches a promoted-app list into the static
 * ExitActivity.adItems. The ad icon and the exit dialog both read that list to choose between
 * ExitActivity and a store search.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.adnetwork.AdNetwork;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.ads.AdItem;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.banner.BannerAds;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.constants.AppConstants;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.crop.ImageCropper;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.moreapps.ExitActivity;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.permissions.PermissionCallback;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.permissions.PermissionManager;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.picker.ImagePicker;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.picker.ImagePickerCallbacks;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.rating.RatePrompt;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class DashboardActivity extends BaseActivity {

    public static String TEST_DEVICE_ID_1 = "C78053DB4E421ED7BB1FD98CD830FC97";
    public static String TEST_DEVICE_ID_2 = "E60EE67E785BABCFB181A91A9082974A";
    public static String TEST_DEVICE_ID_3 = "E60EE67E785BABCFB181A91A9082974A";
    public static String TEST_DEVICE_ID_4 = "2FE9AB004AD979BFDE9FF2C89D873B93";
    public static String TEST_DEVICE_ID_5 = "02E712490B169E58796FDBE168C74ECE";
    public static String TEST_DEVICE_ID_6 = "B980005808C0DC3DEF547C5CFEAAF4F5";

    /**
     * Both storage permissions are requested together under request code 1 by the gallery, camera
     * and my-creation buttons.
     */
    public String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Sets JPEG as the output format on the builder it receives and returns what withOptions gives
     * back, so it can be chained after applyCropSize.
     */
    private ImageCropper applyCropOptions(@NotNull ImageCropper uCrop) {
        ImageCropper.Options options = new ImageCropper.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        return uCrop.withOptions(options);
    }

    private ImageCropper applyCropSize(@NotNull ImageCropper uCrop) {
        // Passes 0 for both aspect-ratio values and caps the output at 1440 by 1440 pixels.
        return uCrop.withAspectRatio(0.0F, 0.0F).withMaxResultSize(1440, 1440);
    }

    private void showCropError(@NotNull Intent data) {
        // Reads the error ImageCropper stored in the result intent and shows its message; called
        // for any result whose code is ImageCropper.RESULT_ERROR.
        Toast.makeText(this, ImageCropper.getError(data).getMessage(), Toast.LENGTH_LONG).show();
    }

    private void handleCropResult(@NotNull Intent result) {
        Uri resultUri = ImageCropper.getOutput(result);
        // When the result has no output URI nothing happens; otherwise the cropped image's URI
        // becomes the data of the intent that opens the editor.
        if (resultUri != null) {
            Intent intent = new Intent(this, PhotoEditActivity.class);
            intent.setData(resultUri);
            startActivity(intent);
        }
    }

    public void loadAds() {

        AsyncHttpClient client = new AsyncHttpClient();
        // The request path ends with this app's package name. The call is asynchronous, so the ad
        // icon and the exit dialog can read adItems before it completes.
        client.get("https://ads-host.example/apis/getAdsApps/" + getPackageName(), new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Failure, start and finish only defer to the base handler, so a failed fetch
                // leaves adItems as it was.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                try {
                    int status = response.getInt("status");
                    // Any status other than 1 leaves the existing list untouched. ads_data is read
                    // as a string and then parsed again as a JSON array.
                    if (status == 1) {
                        JSONArray array = new JSONArray(response.getString("ads_data"));
                        // A new load replaces what earlier calls loaded.
                        ExitActivity.adItems.clear();
                        // If building an entry throws, the catch below stops the loop and the list
                        // keeps only the entries before it; a failure in the JSONArray parse
                        // happens before clear and keeps the old list.
                        for (int i = 0; i < array.length(); i++) {
                            AdItem item = new AdItem(array.getJSONObject(i));
                            ExitActivity.adItems.add(item);
                        }
                    }
                } catch (Exception e) {
                    // Malformed ad data is ignored.
                }
            }
        });
    }

    public void cropPickedImage(List<File> imageFiles) {
        // Only the first picked file is cropped, so the list must hold at least one file. Output
        // goes to a file named by AppConstants.CROP_FILE_NAME in the cache directory. The size and
        // JPEG settings are applied before start launches the crop screen, whose result returns to
        // onActivityResult.
        applyCropOptions(applyCropSize(ImageCropper.of(
                Uri.fromFile(imageFiles.get(0)),
                Uri.fromFile(new File(getCacheDir(), AppConstants.CROP_FILE_NAME)))))
                .start(DashboardActivity.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes that use the upper 16 bits are not accepted.
        if (requestCode != -1 && (~0xffff & requestCode) != 0) {
            // A code that uses the upper bits, such as 0x10000, gives ~0xffff & 0x10000 = 0x10000,
            // so only this toast appears and neither super nor any handler runs; -1 is let
            // through.
            Toast.makeText(this, "Please try again.", Toast.LENGTH_LONG).show();
        } else {
            super.onActivityResult(requestCode, resultCode, data);

            // Request code 69 is handled only with RESULT_OK, so a cancelled or failed crop skips
            // the switch. Every other code reaches ImagePicker whatever the result, which lets it
            // report cancels and errors.
            if (resultCode == RESULT_OK || requestCode != 69) {
                // Every code other than 69 is handed to ImagePicker, cancels included.
                switch (requestCode) {
                    // Crop request
                    case 69:
                        // data is passed on without a null check, and handleCropResult declares it
                        // non-null.
                        handleCropResult(data);
                        break;
                    default:
                        ImagePicker.handleActivityResult(requestCode, resultCode, data, this, new ImagePickerCallbacks() {
                            @Override
                            public void onImagesPicked(List<File> imageFiles, ImagePicker.Source source, int type) {
                                // Picked images go straight to the cropper, which links the steps
                                // pick, crop and edit.
                                cropPickedImage(imageFiles);
                            }

                            @Override
                            public void onCanceled(ImagePicker.Source source, int type) {
                                // A cancelled camera capture deletes the file
                                // ImagePicker.getCameraFile returns, if there is one; gallery and
                                // document cancels have nothing to remove.
                                if (source == ImagePicker.Source.CAMERA) {
                                    File photoFile = ImagePicker.getCameraFile(DashboardActivity.this);
                                    if (photoFile != null) {
                                        photoFile.delete();
                                    }
                                }
                            }

                            @Override
                            public void onImagePickerError(Exception exception, ImagePicker.Source source, int type) {
                                // Errors are printed and also shown to the user as a toast with
                                // the exception's message.
                                exception.printStackTrace();
                                Toast.makeText(DashboardActivity.this, exception.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });

                }
            }
            // Crop error result
            if (resultCode == ImageCropper.RESULT_ERROR) {
                // This check runs after the switch for any request code, so a failed crop with
                // code 69 still shows its error even though the switch skipped it.
                showCropError(data);
            }
        }

    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it always opens the exit dialog, whose Exit
        // button calls finish.
        showExitDialog();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dashboard);

        // The ad network is initialised before the ad fetch and the banner load that follow.
        AdNetwork.init(getApplication(), "YOUR_APP_KEY");

        loadAds();

        // Mixes literal IDs with the static constants; MobileAds serves test ads to the devices in
        // this list.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add(DashboardActivity.TEST_DEVICE_ID_1);
        testDeviceIds.add(DashboardActivity.TEST_DEVICE_ID_2);
        testDeviceIds.add(DashboardActivity.TEST_DEVICE_ID_3);
        testDeviceIds.add(DashboardActivity.TEST_DEVICE_ID_5);
        testDeviceIds.add(DashboardActivity.TEST_DEVICE_ID_4);
        testDeviceIds.add(DashboardActivity.TEST_DEVICE_ID_6);
        testDeviceIds.add("B5E84B2D5A4CA36E981B25710CE120F5");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        // The condition receives 5 and 5, and setCondition and init both run before showIfNeeded.
        RatePrompt.setCondition(new RatePrompt.Condition(5, 5));
        RatePrompt.init(this);
        RatePrompt.showIfNeeded(this);

        // Show ads

        LinearLayout adContainer = findViewById(R.id.lnr_ads);
        // Loads a banner into the lnr_ads container, passing true.
        BannerAds.load(this, adContainer, true);

        ImageView gifImageAdIcon = findViewById(R.id.img_ads);
        gifImageAdIcon.setBackgroundResource(R.drawable.spin_animation);
        // The cast succeeds only if spin_animation inflates to an AnimationDrawable; start then
        // plays its frames as the ad icon's background.
        AnimationDrawable frameAnimation = (AnimationDrawable) gifImageAdIcon.getBackground();
        frameAnimation.start();

        // Registers this activity under request code 1, the same code every later request in this
        // class uses.
        PermissionManager.INSTANCE.register(DashboardActivity.this, 1);
        findViewById(R.id.ivgallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PermissionManager.INSTANCE.request(DashboardActivity.this, 1, storagePermissions, new PermissionCallback() {
                    // A denial is silent: no message is shown and no picker opens.
                    @Override
                    public void onDenied(int requestCode, String[] perms) {
                    }

                    @Override
                    public void onGranted(int requestCode, String[] perms) {
                        // Prefers the gallery when some app can handle it and falls back to the
                        // document picker; both calls pass type 0.
                        if (ImagePicker.canHandleGallery(DashboardActivity.this)) {
                            ImagePicker.openGallery(DashboardActivity.this, 0);
                        } else {
                            ImagePicker.openDocuments(DashboardActivity.this, 0);
                        }

                        //gallery
                    }
                });
            }
        });
        findViewById(R.id.ivcamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    PermissionManager.INSTANCE.request(DashboardActivity.this, 1, storagePermissions, new PermissionCallback() {
                        @Override
                        public void onDenied(int requestCode, String[] perms) {
                        }

                        @Override
                        public void onGranted(int requestCode, String[] perms) {
                            // The camera opens only after both storage permissions are granted;
                            // the capture comes back through onActivityResult.
                            ImagePicker.openCamera(DashboardActivity.this, 0);
                            //camera
                        }
                    });
                } catch (Exception exception) {
                    // Any exception from the request is caught and the click ends with no
                    // feedback.
                    exception.getMessage();
                }


            }
        });
        findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: URI opens the store app, and NO_HISTORY keeps it out of the back
                // stack once the user leaves it. With no store app, startActivity throws
                // ActivityNotFoundException and the https page opens instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        findViewById(R.id.tvprivacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure to open the privacy page, such as having no browser, is caught
                    // and ignored.
                    Uri webaddress = Uri.parse("https://privacy.example/home");

                    Intent gotoWeb = new Intent(Intent.ACTION_VIEW, webaddress);
                    startActivity(gotoWeb);
                } catch (Exception ex) {

                }
            }
        });

        findViewById(R.id.ivmycreation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PermissionManager.INSTANCE.request(DashboardActivity.this, 1, storagePermissions, new PermissionCallback() {
                        @Override
                        public void onDenied(int requestCode, String[] perms) {
                        }

                        @Override
                        public void onGranted(int requestCode, String[] perms) {
                            // MyCreationActivity opens only once storage access is granted.
                            startActivity(new Intent().setClass(DashboardActivity.this, MyCreationActivity.class));

                        }
                    });
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });
        findViewById(R.id.img_shareapp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The store ID is the provider string minus .fileprovider, so a provider
                    // a.b.fileprovider yields a.b; SHARE_TEXT and the app name come first.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, AppConstants.SHARE_TEXT + " " + getString(R.string.app_name)
                            + "  --> \nhttps://play.google.com/store/apps/details?id=" + getResources().getString(R.string.provider).replace(".fileprovider", ""));
                    Intent shareIntent = Intent.createChooser(sendIntent, "Share");
                    // NEW_TASK lets the chooser start as a task of its own.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(shareIntent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        findViewById(R.id.img_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty adItems, filled by loadAds, opens ExitActivity with is_exit false.
                // An empty one, for example before the fetch finishes or after it fails, searches
                // the store by publisher with a web fallback.
                if (ExitActivity.adItems.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
                    intent.putExtra("is_exit", false);
                    startActivity(intent);
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                .parse("market://search?q=pub:" + "Sample+Publisher"));
                        startActivity(intent);
                    } catch (final ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/developer?id=" + "Sample+Publisher")));
                    }

                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The picker configuration is cleared before the activity is torn down.
        ImagePicker.clearConfiguration(this);
        super.onDestroy();
    }

    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
        builder.setTitle("More App(Ads)");
        builder.setMessage("Want some more apps?");
        // The dialog cannot be cancelled, so neither back nor a tap outside dismisses it; the user
        // must press one of the three buttons.
        builder.setCancelable(false);
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

                // Makes the same choice as the ad icon: ExitActivity when ads are loaded,
                // otherwise a publisher search.
                if (ExitActivity.adItems.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
                    intent.putExtra("is_exit", false);
                    startActivity(intent);
                } else {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri
                                .parse("market://search?q=pub:" + "Sample+Publisher"));
                        startActivity(intent);
                    } catch (final ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample+Publisher")));
                    }

                }
            }
        });
        builder.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Because onBackPressed only opens this dialog, this button is how the back key
                // ends the activity.
                DashboardActivity.this.finish();
            }
        });
        builder.setNeutralButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No only closes the dialog and leaves the user on the dashboard.
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
