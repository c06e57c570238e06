/*
 * Checks AdUtils' config loading, update dialogs, banner fallback and interstitial pacing in
 * Robolectric. setUp clears AdUtils' static counters and priority maps, starts the ad server and
 * builds a bare activity. A test edits a copy of the JSON config with serve(), which sets
 * adserver.data to the copy's path. It then calls load(), which runs loadAdData and waits for
 * either the listener or a new alert dialog. banner() and taps() report which network's banner
 * view or interstitial dialog appeared.
 */
package pubg.photo.suit.editor.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pubg.photo.suit.editor.TestUtil.findText;
import static pubg.photo.suit.editor.TestUtil.idleUntil;

@RunWith(RobolectricTestRunner.class)
public class AdUtilsTest {

    /**
     * Each file from serve() is deleted after its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;
    /**
     * Counts onAdLoaded calls; JUnit makes a new instance for each test, so it starts at 0.
     */
    private int loaded;

    @Before
    public void setUp() {
        // AdUtils keeps these statically, so they would otherwise carry counts and map entries
        // over from the previous test.
        AdUtils.bannerCount = 0;
        AdUtils.fullscreenCount = 0;
        AdUtils.bannerMap.clear();
        AdUtils.fullscreenMap.clear();
        AdUtils.rewardedMap.clear();
        adserver.AdServer.ensureStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // The property names a file that this test's folder deletes, so it is cleared before the
        // next test.
        System.clearProperty("adserver.data");
    }

    @Test
    public void loadStoresConfigAndBuildsMaps() throws Exception {
        // The unchanged config needs no update, so the listener runs once and load returns null.
        assertNull(load(activity));
        assertEquals(1, loaded);
        assertEquals("test-google-banner", AdUtils.getString(activity, AdUtils.g_banner_id));
        assertEquals("1", AdUtils.getString(activity, AdUtils.f_fullscreen_priority));
        assertEquals("1", AdUtils.getString(activity, AdUtils.p_rewarded_priority));
        assertEquals("1", AdUtils.getString(activity, AdUtils.banner_display));
        assertEquals("3", AdUtils.getString(activity, AdUtils.FullShowTime));
        assertEquals("Bug fixes and new suits.", AdUtils.getString(activity, AdUtils.ChangeLog));
        assertEquals("https://play.google.com/store/apps/details?id=pubg.photo.suit.editor",
                AdUtils.getString(activity, AdUtils.app_link));
        // Each map pairs a priority with a network name, and the expected strings fix both the
        // pairing and the iteration order.
        assertEquals("{1=google, 2=facebook, 3=personal}", AdUtils.bannerMap.toString());
        assertEquals("{1=facebook, 2=google, 3=personal}", AdUtils.fullscreenMap.toString());
        assertEquals("{1=personal, 2=google, 3=facebook}", AdUtils.rewardedMap.toString());
    }

    @Test
    public void forcedUpdateFinishesOnBothButtons() throws Exception {
        serve("latest_force_version", "2.0");
        // The first run finishes its activity, so each button gets a fresh one.
        for (int button : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Activity a = Robolectric.buildActivity(Activity.class).setup().get();
            AlertDialog dialog = load(a);
            assertFalse(shadowOf(dialog).isCancelable());
            assertEquals("Bug fixes and new suits.", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            // AlertDialog delivers button clicks through a main-looper message, so the looper is
            // idled before the result is checked.
            shadowOf(getMainLooper()).idle();
            assertTrue(a.isFinishing());
            Intent next = shadowOf(a).getNextStartedActivity();
            // Only the positive button starts an ACTION_VIEW intent; both buttons finish the
            // activity.
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, next != null && Intent.ACTION_VIEW.equals(next.getAction()));
        }
        // A forced update never calls the listener.
        assertEquals(0, loaded);
    }

    @Test
    public void optionalUpdateOpensStoreOrGoesOn() throws Exception {
        serve("version_detail/app_version", "1.5", "latest_force_version", "");
        AlertDialog dialog = load(activity);
        // The stored value is "1.0" here, not the empty string that was served.
        assertEquals("1.0", AdUtils.getString(activity, AdUtils.latest_force_version));
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("id=pubg.photo.suit.editor"));
        assertFalse(activity.isFinishing());
        assertEquals(0, loaded);
        // A second load shows the optional dialog again; its negative button goes on and calls the
        // listener once.
        load(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, loaded);
    }

    @Test
    public void failedStatusKeepsEarlierValues() throws Exception {
        File file = tmp.newFile();
        // The config has no entry for the package, so the load fails.
        Files.write(file.toPath(), "{\"android\":{}}".getBytes("UTF-8"));
        System.setProperty("adserver.data", file.getPath());
        // First launch: nothing stored yet, so no update and the app goes on.
        assertNull(load(activity));
        // Between the two failing loads, this load runs with the property cleared and stores the
        // values checked at the end; the third load must then leave them in place.
        System.clearProperty("adserver.data");
        load(activity);
        System.setProperty("adserver.data", file.getPath());
        assertNull(load(activity));
        // Each of the three loads calls the listener, including the failed ones.
        assertEquals(3, loaded);
        assertEquals("test-google-banner", AdUtils.getString(activity, AdUtils.g_banner_id));
        assertEquals("3", AdUtils.getString(activity, AdUtils.FullShowTime));
    }

    @Test
    public void bannerFallsBackByPriority() throws Exception {
        load(activity);
        assertEquals(com.google.android.gms.ads.AdView.class, banner().getClass());
        // With an empty Google banner id, the chain moves on to Facebook, priority 2.
        serve("advertisement_detail/banner_id", "");
        load(activity);
        assertEquals(com.facebook.ads.AdView.class, banner().getClass());
        // Personal is moved to 1 and Google to 3, and the banner shown is still Facebook's.
        serve("advertisement_detail/personal_ad_priority/Banner", "1",
                "advertisement_detail/google_ad_priority/Banner", "3");
        load(activity);
        assertEquals(com.facebook.ads.AdView.class, banner().getClass());
        // A chain where every network fails does not stop later banners.
        serve("advertisement_detail/banner_id", "", "advertisement_detail/f_banner_id", "");
        load(activity);
        AdUtils.ShowBanner(activity, new FrameLayout(activity));
        shadowOf(getMainLooper()).idle();
        // With no arguments, serve writes an unchanged copy, so Google is back first.
        serve();
        load(activity);
        assertEquals(com.google.android.gms.ads.AdView.class, banner().getClass());
        // With the banner display type at 0, no view is added to the container.
        serve("advertisement_detail/display_type/Banner", "0");
        load(activity);
        FrameLayout container = new FrameLayout(activity);
        AdUtils.ShowBanner(activity, container);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialEveryThirdTapWithFallback() throws Exception {
        load(activity);
        // Facebook is first for interstitials, and with FullShowTime 3 the 2nd and 5th of six taps
        // show an ad.
        assertEquals("-f--f-", taps(6));
        serve("advertisement_detail/f_fullscreen_id", "");
        load(activity);
        // Without a Facebook id, the same taps fall back to Google.
        assertEquals("-g--g-", taps(6));
        serve("advertisement_detail/fullscreen_id", "", "advertisement_detail/f_fullscreen_id", "");
        load(activity);
        assertEquals("------", taps(6));
        serve();
        load(activity);
        // Once both ids are restored, Facebook shows again on the second tap.
        assertEquals("-f-", taps(3));
    }

    /**
     * Reads the checked-in config, takes the object under android and the package name, then
     * applies path and value pairs. For example, ("advertisement_detail/banner_id", "") sets
     * data.advertisement_detail.banner_id to "". Every value is written as a string. Each
     * intermediate object on a path must already exist, and an odd argument count runs past the
     * array. Each call writes a new temp file.
     */
    private void serve(String... pathValues) throws Exception {
        JsonObject root = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/server/ad_config.json")), "UTF-8")).getAsJsonObject();
        JsonObject data = root.getAsJsonObject("android").getAsJsonObject("pubg.photo.suit.editor");
        for (int i = 0; i < pathValues.length; i += 2) {
            String[] path = pathValues[i].split("/");
            JsonObject o = data;
            for (int j = 0; j < path.length - 1; j++) {
                o = o.getAsJsonObject(path[j]);
            }
            o.addProperty(path[path.length - 1], pathValues[i + 1]);
        }
        File file = tmp.newFile();
        Files.write(file.toPath(), root.toString().getBytes("UTF-8"));
        System.setProperty("adserver.data", file.getPath());
    }

    /** Loads the config; returns the update dialog it shows, or null once the listener ran. */
    private AlertDialog load(Activity a) throws Exception {
        final int before = loaded;
        // Remembering the latest dialog lets the wait tell a new dialog from one left by an
        // earlier load.
        final AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
        AdUtils.loadAdData(a, new AdUtils.AdLoadedListener() {
            @Override
            public void onAdLoaded() {
                loaded++;
            }
        });
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded > before || ShadowAlertDialog.getLatestAlertDialog() != old;
            }
        });
        // Null means the listener ran; otherwise the new dialog is returned.
        return loaded > before ? null : ShadowAlertDialog.getLatestAlertDialog();
    }

    private Object banner() throws Exception {
        final FrameLayout container = new FrameLayout(activity);
        AdUtils.ShowBanner(activity, container);
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return container.getChildCount() > 0;
            }
        });
        // After a banner is shown, bannerCount is back at 0.
        assertEquals(0, AdUtils.bannerCount);
        return container.getChildAt(0);
    }

    /** One letter per ShowInterstitial call: the network whose interstitial showed (g / f), or "-". */
    private String taps(int n) {
        String shown = "";
        for (int i = 0; i < n; i++) {
            // A new dialog from this tap is the one at index before in the shown list.
            int before = ShadowDialog.getShownDialogs().size();
            AdUtils.ShowInterstitial(activity);
            shadowOf(getMainLooper()).idle();
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            if (dialogs.size() == before) {
                shown += "-";
            } else {
                ColorDrawable bg = (ColorDrawable) findText(dialogs.get(before).getWindow().getDecorView(), "Ad").getBackground();
                // The background colour of the "Ad" label is what tells the networks apart: this
                // exact colour gives "g", and any other gives "f".
                shown += bg.getColor() == 0xFF34A853 ? "g" : "f";
            }
        }
        return shown;
    }
}
