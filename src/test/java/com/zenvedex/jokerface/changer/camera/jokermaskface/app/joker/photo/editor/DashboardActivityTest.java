/*
 * Robolectric tests that drive the launcher dashboard through its buttons and the activities and
 * results they trigger: picking, cropping, editing, saved creations, permissions, rating, store
 * pages, ads and exit. Each test starts from a fresh dashboard whose ad list has loaded two items.
 * Helpers stand in for the platform: permission answers are fed back as activity results, the crop
 * runs as a real CropActivity whose result is passed back by hand, and dialogs are clicked through
 * ShadowDialog. The last two tests call zak and zao directly.
 */
package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor;

import static android.content.DialogInterface.*;
import static android.content.Intent.*;
import static android.os.Looper.getMainLooper;
import static android.provider.MediaStore.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.*;
import android.net.Uri;
import android.view.*;
import android.widget.*;

import com.google.android.gms.ads.*;
import com.google.android.gms.internal.base.*;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.crop.CropActivity;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.moreapps.ExitActivity;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.permissions.*;
import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.picker.ImagePicker;

import java.io.*;
import java.util.Collections;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    /**
     * The platform extra holding the requested permission names; answer echoes it back so the
     * result matches the request.
     */
    static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    static final String STORE = "market://details?id=";
    /**
     * The activity under test; every start call replaces it with a new instance.
     */
    DashboardActivity a;

    // Starts the dashboard as the launcher does and waits for the ads host's two apps.
    @Before
    public void start() throws Exception {
        // adItems is static and outlives each activity, so it is emptied before loading.
        ExitActivity.adItems.clear();
        a = Robolectric.buildActivity(DashboardActivity.class, new Intent(ACTION_MAIN).addCategory(CATEGORY_LAUNCHER))
                .setup().get();
        idleUntil(2);
    }

    void idleUntil(int ads) throws Exception {
        // Runs at most 60 rounds of a 50 ms sleep plus main-looper idling, about 3 seconds, and
        // stops as soon as the list reaches the wanted size.
        for (int i = 0; i < 60 && ExitActivity.adItems.size() < ads; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }

    // Each shown view's id, kind and words.
    String screen(View view) {
        // Views without a positive id print as -, and only TextViews add their text.
        String line = (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "-")
                + " " + view.getClass().getSimpleName() + (view instanceof TextView ? " " + ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            line += "\n" + screen(((ViewGroup) view).getChildAt(i));
        }
        // A hidden view returns an empty string, dropping its whole subtree.
        return view.isShown() ? line : "";
    }

    Intent next() {
        return shadowOf(a).getNextStartedActivity();
    }

    IntentForResult nextForResult() {
        return shadowOf(a).getNextStartedActivityForResult();
    }

    IntentForResult click(int id) {
        // Granting storage permissions first lets the click skip the permission request and start
        // its action directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(a.storagePermissions);
        a.findViewById(id).performClick();
        return nextForResult();
    }

    // Answers the pending permission request with the results; gives what was started next.
    IntentForResult answer(int... results) {
        Intent request = nextForResult().intent;
        // Result code -1 is RESULT_OK; the results use 0 for granted and -1 for denied, one per
        // requested name.
        shadowOf(a).receiveResult(request, -1, new Intent().putExtra(NAMES, request.getStringArrayExtra(NAMES))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        return nextForResult();
    }

    AlertDialog clickDialog(int which) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Idling afterwards runs anything the click posted to the main looper.
        dialog.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    // Runs the requested crop and hands its result to the dashboard; gives what that started.
    Intent crop() {
        IntentForResult request = nextForResult();
        // 69 is the request code ImageCropper uses.
        assertEquals(69, request.requestCode);
        // Clearing the queue makes next return only what the dashboard starts in reply to the crop
        // result.
        shadowOf(a).clearNextStartedActivities();
        // create alone runs the whole crop, since CropActivity does all its work in onCreate and
        // finishes there.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, request.intent).create().get();
        a.onActivityResult(69, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        return next();
    }

    Uri image() throws Exception {
        File file = new File(a.getFilesDir(), "in.jpg");
        // At 3000 by 2000 the image is larger than the crop bound, so the cropped size shows the
        // scaling.
        Bitmap.createBitmap(3000, 2000, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90,
                new FileOutputStream(file));
        return Uri.fromFile(file);
    }

    @Test
    public void opensAsTheLauncherStartsIt() {
        String screen = screen(a.findViewById(android.R.id.content));
        System.out.println(screen);
        // Each entry is an id, a widget kind and the start of its text, matched as substrings of
        // the screen dump.
        for (String control : new String[]{"ivgallery Button Gallery", "ivcamera Button Camera", "ivmycreation Button My",
                "img_share Button Rate", "img_shareapp Button Share", "img_ads ImageView", "tvprivacy TextView", "lnr_ads"}) {
            assertTrue(screen.contains(control));
        }
        assertTrue(((AnimationDrawable) a.findViewById(R.id.img_ads).getBackground()).isRunning());
        // The ads host's two apps, by name, in load order.
        assertEquals("[Sketch Maker, Collage Maker]", ExitActivity.adItems.toString());
    }

    @Test
    public void statusZeroLeavesAdsAsTheyWere() throws Exception {
        // This dashboard reports another package name. Waiting for a third item runs the full 3
        // seconds, and the count must stay at two.
        new DashboardActivity() {
            @Override
            public String getPackageName() {
                return "not.a.publisher.app";
            }
        }.loadAds();
        idleUntil(3);
        assertEquals(2, ExitActivity.adItems.size());
    }

    @Test
    public void setsUpAdsAndBanner() {
        // The dashboard registers a test device id with MobileAds and places a banner AdView first
        // in lnr_ads.
        assertTrue(MobileAds.getRequestConfiguration().getTestDeviceIds().contains(DashboardActivity.TEST_DEVICE_ID_6));
        assertTrue(((ViewGroup) a.findViewById(R.id.lnr_ads)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void asksForRatingOnFifthLaunchAfterFiveDaysUntilRatedOrRefused() throws Exception {
        // Runs the whole sequence once answering Rate and once No thanks; both must stop further
        // dialogs.
        for (int button : new int[]{BUTTON_POSITIVE, BUTTON_NEGATIVE}) {
            a.getSharedPreferences("rate_prompt", 0).edit().clear()
                    .putLong("install_date", System.currentTimeMillis() - 5 * 86400000L).commit();
            // Four launches stay under the threshold of five, so there is no dialog yet; the fifth
            // launch shows it.
            for (int launch = 1; launch < 5; launch++) {
                start();
            }
            assertNull(ShadowDialog.getLatestDialog());
            start();
            AlertDialog asked = clickDialog(button);
            start();
            // The next launch shows no new dialog, so the latest dialog is still the answered one.
            assertSame(asked, ShadowDialog.getLatestDialog());
            ShadowDialog.reset();
        }
        // The Rate round opened the app's own store page.
        assertEquals(STORE + a.getPackageName(), next().getDataString());
    }

    @Test
    public void galleryOrDocumentPickIsCroppedThenEdited() throws Exception {
        // With no gallery app registered, the button falls back to the document picker.
        assertEquals(ACTION_OPEN_DOCUMENT, click(R.id.ivgallery).intent.getAction());
        // Registering a handler makes the gallery intent resolvable, so the next click uses
        // ACTION_PICK.
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(ACTION_PICK, Images.Media.EXTERNAL_CONTENT_URI),
                ShadowResolveInfo.newResolveInfo("Gallery", "g"));
        IntentForResult pick = click(R.id.ivgallery);
        assertEquals(ACTION_PICK, pick.intent.getAction());
        a.onActivityResult(pick.requestCode, -1, new Intent().setData(image()));
        Intent edit = crop();
        assertEquals(PhotoEditActivity.class.getName(), edit.getComponent().getClassName());
        String path = edit.getData().getPath();
        assertEquals(new File(a.getCacheDir(), "crop.jpg").getPath(), path);
        Bitmap jpeg = BitmapFactory.decodeFile(path);
        // 3000x2000 scaled by 1440/3000 = 0.48 gives 1440x960.
        assertEquals("1440x960", jpeg.getWidth() + "x" + jpeg.getHeight());
        // 0xFFD8 is the JPEG start-of-image marker, showing that the crop wrote a JPEG.
        assertEquals(0xFFD8, new DataInputStream(new FileInputStream(path)).readUnsignedShort());
    }

    @Test
    public void cameraCaptureIsCroppedAnEmptyOneDeletedAndLeavingForgetsIt() throws Exception {
        // First an empty capture, then a one-byte one: the empty file must be deleted and the
        // non-empty one kept.
        for (int bytes = 0; bytes < 2; bytes++) {
            IntentForResult capture = click(R.id.ivcamera);
            File file = ImagePicker.getCameraFile(a);
            assertEquals(Uri.fromFile(file), capture.intent.getParcelableExtra(EXTRA_OUTPUT));
            new FileOutputStream(file).write(new byte[bytes]);
            // A camera result carries no data intent, so the picker reads the recorded file
            // instead.
            a.onActivityResult(capture.requestCode, -1, null);
            assertEquals(bytes > 0, file.exists());
        }
        // The kept capture becomes the crop source.
        assertEquals(Uri.fromFile(ImagePicker.getCameraFile(a)), nextForResult().intent.getParcelableExtra("source"));
        // Destroying the dashboard clears the picker's static camera file.
        a.onDestroy();
        assertNull(ImagePicker.getCameraFile(a));
    }

    @Test
    public void unreadableSourceIsACropErrorAndOpensNoEditor() {
        // A file that does not exist makes CropActivity fail, so the dashboard must start nothing.
        a.cropPickedImage(Collections.singletonList(new File("missing.jpg")));
        assertNull(crop());
    }

    @Test
    public void editorShowsTheCropAndSavesACreation() throws Exception {
        PhotoEditActivity edit = Robolectric.buildActivity(PhotoEditActivity.class, new Intent().setData(image()))
                .setup().get();
        assertNotNull(((ImageView) edit.findViewById(R.id.img_photo)).getDrawable());
        edit.findViewById(R.id.btn_save).performClick();
        // One save yields exactly one file in the external creations folder.
        assertEquals(1, edit.getExternalFilesDir("creations").list().length);
    }

    @Test
    public void myCreationsSaysNoneOrListsThemNewestFirst() throws Exception {
        // There are no files yet, so the empty view shows.
        assertTrue(myCreations().findViewById(R.id.tv_empty).isShown());
        for (String name : new String[]{"older.jpg", "new.jpg"}) {
            File file = new File(a.getExternalFilesDir("creations"), name);
            file.createNewFile();
            // Ages follow name length: older.jpg is 9000 ms old and new.jpg 7000 ms old, so
            // new.jpg must come first.
            file.setLastModified(System.currentTimeMillis() - name.length() * 1000);
        }
        ListView list = myCreations().findViewById(R.id.list_creations);
        assertEquals(2, list.getCount());
        assertEquals("new.jpg", ((File) list.getItemAtPosition(0)).getName());
    }

    MyCreationActivity myCreations() {
        click(R.id.ivmycreation);
        // Builds MyCreationActivity from the intent the button started.
        return Robolectric.buildActivity(MyCreationActivity.class, next()).setup().get();
    }

    @Test
    public void refusedPermissionOpensNothingAndGrantedRunsTheAction() {
        // Without granted permissions, each button first requests them.
        for (int id : new int[]{R.id.ivgallery, R.id.ivcamera, R.id.ivmycreation}) {
            a.findViewById(id).performClick();
            // Answering one granted and one denied starts nothing; the activity started was the
            // permission request itself, not the action.
            assertNull(answer(0, -1));
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        }
        a.findViewById(R.id.ivcamera).performClick();
        // With both granted, the camera button goes on to start the capture.
        assertEquals(ACTION_IMAGE_CAPTURE, answer(0, 0).intent.getAction());
    }

    @Test
    public void deniedGetsOnlyTheRefusedPermissions() {
        // A one-slot array lets the anonymous callback hand the denied list out.
        final String[][] denied = new String[1][];
        PermissionManager.INSTANCE.request(a, 1, a.storagePermissions, new PermissionCallback() {
            public void onGranted(int requestCode, String[] perms) {
            }

            public void onDenied(int requestCode, String[] perms) {
                denied[0] = perms;
            }
        });
        // The second permission is denied, so onDenied receives it alone.
        answer(0, -1);
        assertArrayEquals(new String[]{a.storagePermissions[1]}, denied[0]);
    }

    @Test
    public void requestPermissionShowsTheRationaleFirstAndOnStopClosesIt() {
        String permission = a.storagePermissions[0];
        // Without a rationale flag, the request goes straight to the system with code 7.
        a.requestPermission(permission, "Needed", 7);
        shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        for (int button : new int[]{BUTTON_NEGATIVE, BUTTON_POSITIVE}) {
            // With the flag set, request 8 first shows a dialog with the message; the negative
            // button keeps the last system request at 7, and the positive one sends 8.
            a.requestPermission(permission, "Needed", 8);
            assertEquals("Needed", shadowOf(clickDialog(button)).getMessage());
            assertEquals(button == BUTTON_POSITIVE ? 8 : 7, shadowOf(a).getLastRequestedPermission().requestCode);
        }
        a.requestPermission(permission, "Needed", 9);
        // onStop must dismiss the rationale dialog shown for request 9.
        a.onStop();
        assertFalse(a.alertDialog.isShowing());
    }

    @Test
    public void rateButtonPrivacyAndShareAppOpenTheirPages() {
        a.findViewById(R.id.img_share).performClick();
        assertEquals(STORE + a.getPackageName(), next().getDataString());
        a.findViewById(R.id.tvprivacy).performClick();
        assertEquals("https://privacy.example/home", next().getDataString());
        a.findViewById(R.id.img_shareapp).performClick();
        Intent send = next().getParcelableExtra(EXTRA_INTENT);
        // The shared text must end with the web store link for this package, built by turning the
        // market prefix into the web store path.
        assertTrue(send.getStringExtra(EXTRA_TEXT).endsWith(STORE.replace("market:/", "play.google.com/store/apps")
                + a.getPackageName()));
    }

    @Test
    public void moreAppsListsTheLoadedAdsAndOpensOnesStorePage() {
        a.findViewById(R.id.img_ads).performClick();
        // The more-apps button opens ExitActivity, built here from its intent.
        ExitActivity more = Robolectric.buildActivity(ExitActivity.class, next()).setup().get();
        ListView list = (ListView) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        // Position 1 is the second loaded app.
        list.performItemClick(null, 1, 1);
        assertEquals(STORE + "com.example.collage", shadowOf(more).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutAdsMoreAppsSearchesThePublisherAndBackAsksFirst() {
        // A store search for the publisher, expected when no ads are loaded.
        String search = "market://search?q=pub:Sample+Publisher";
        ExitActivity.adItems.clear();
        a.findViewById(R.id.img_ads).performClick();
        assertEquals(search, next().getDataString());
        a.onBackPressed();
        // The exit dialog cannot be dismissed by back or by outside taps.
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        clickDialog(BUTTON_POSITIVE);
        assertEquals(search, next().getDataString());
        a.onBackPressed();
        // Neutral closes the dialog and keeps the dashboard open; negative finishes it.
        assertFalse(clickDialog(BUTTON_NEUTRAL).isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        clickDialog(BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void requestCodeOverSixteenBitsAsksToTryAgain() {
        // 0x10045 is 65605, beyond 16 bits; its low 16 bits are 69, the crop code, yet the
        // dashboard must answer with a toast.
        a.onActivityResult(0x10045, -1, null);
        assertEquals("Please try again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void zakKeepsTheTenMostRecentlyUsedDrawables() {
        zak cache = new zak();
        // Each round touches key 0 again, so after 11 puts key 1 is the least recently used and is
        // dropped, leaving 2 to 10 and then 0.
        for (int i = 0; i <= 10; i++) {
            cache.put(i, new ColorDrawable());
            cache.get(0);
        }
        assertEquals("[2, 3, 4, 5, 6, 7, 8, 9, 10, 0]", cache.snapshot().keySet().toString());
    }

    @Test
    public void zaoRunsTwoAtATimeOnTheCallersThreads() throws Exception {
        // Asking for 8 threads in mode 1 must still cap the pool at 2, with tasks running on
        // threads from the given factory.
        ExecutorService pool = new zao().zaa(8, r -> new Thread(r, "caller"), 1);
        assertEquals(2, ((ThreadPoolExecutor) pool).getMaximumPoolSize());
        assertEquals("caller", pool.submit(() -> Thread.currentThread().getName()).get());
    }
}
