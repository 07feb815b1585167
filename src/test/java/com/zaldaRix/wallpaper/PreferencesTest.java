/*
 * Robolectric tests of the settings activity, run with Gdx.app bound to a live wallpaper service
 * as the wallpaper's preview would leave it. Each test resets the shared Config statics, opens the
 * activity and drives it through list rows and dialog items. It then checks Config, the shared
 * "preferences" file, the dialogs and toasts shown and the intents the activity starts. Locked
 * choices must open a full-version dialog and change nothing, while a free background choice is
 * stored and flagged for the renderer to reload.
 */
package com.zaldaRix.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The settings screen as the wallpaper picker opens it: the wallpaper's preview runs in the same
 * process, so Gdx.app is the live wallpaper service's application.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /**
     * Data URIs the tests expect on started intents: the app's own store page, the full version's
     * page and the developer's page.
     */
    private static final String STORE = "market://details?id=com.zaldaRix.wallpaper";
    private static final String FULL_VERSION = "http://play.google.com/store/apps/details?id=com.asteroid.spacegalaxy";
    private static final String DEVELOPER = "https://play.google.com/store/apps/developer?id=Example+Developer";

    /**
     * The same store that Config reads and writes through Gdx.app, opened directly so tests can
     * check what was flushed.
     */
    private SharedPreferences file;

    @Before
    public void startPreview() {
        // Config's fields are static and outlive each test in the JVM, so a pick made by an
        // earlier test would leak without this reset.
        Config.aesTest = true;
        Config.aesType = "0";
        Config.backgroundlist = "0";
        Config.carTest = true;
        Config.lightcolorlist = "3";
        Config.background_load = false;
        LiveWallpaper service = Robolectric.buildService(LiveWallpaper.class).create().get();
        // Config and the settings screen reach storage through Gdx.app, so it must exist before
        // the activity opens.
        Gdx.app = new AndroidLiveWallpaper(service);
        // libGDX's Android preferences are private SharedPreferences of the same name, so this
        // reads exactly what Config.save flushed.
        file = service.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    private static Preferences open() {
        // setup() drives the activity through create, start and resume, so its dialogs and banner
        // load have run on return.
        return Robolectric.buildActivity(Preferences.class).setup().get();
    }

    /** Clicks the preference's row in the screen's list, as a finger does. */
    private static void click(Preferences screen, String key) {
        ListView list = screen.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the Preference object, and the list position is
            // passed as both position and id.
            if (list.getAdapter().getItem(i) == screen.findPreference(key))
                list.performItemClick(null, i, i);
        }
        // Idling the main looper runs posted work, such as showing the dialog that the click
        // opens.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the list preference's dialog and picks the entry at index. */
    private static void pick(Preferences screen, String key, int index) {
        click(screen, key);
        // Clicks the list dialog's row at that index, which selects the entry with that index.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String nextUri(Preferences screen) {
        // Each call removes the intent from the activity's queue, so every call sees the next
        // started activity.
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void opensSeededFromStoredSettings() {
        // Stored before opening, so the screen must seed its widgets from these values and not
        // from defaults.
        Gdx.app.getPreferences("preferences").putString("backgroundType", "2").putBoolean("aesTest", false).flush();

        Preferences screen = open();

        ListPreference background = (ListPreference) screen.findPreference("backgroundType");
        assertEquals("2", background.getValue());
        // The summary shows the entry's label: value "2" is the third entry.
        assertEquals("Galaxy 3", background.getSummary());
        assertFalse(((CheckBoxPreference) screen.findPreference("aesTest")).isChecked());
    }

    @Test
    public void freeBackgroundIsSavedForTheWallpaper() {
        Preferences screen = open();

        // Index 3 is a free background: it must reach Config, set the reload flag and be flushed,
        // with summary "Galaxy 4".
        pick(screen, "backgroundType", 3);

        assertEquals("3", Config.backgroundlist);
        assertTrue(Config.background_load);
        assertEquals("3", file.getString("backgroundType", null));
        assertEquals("Galaxy 4", screen.findPreference("backgroundType").getSummary());
        // No interstitial is loaded, so the change shows none.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fullVersionBackgroundOpensDialogAndSavesNothing() {
        Preferences screen = open();

        // Index 5 is locked: the full-version dialog appears and the choice is refused everywhere,
        // including the list's own value.
        pick(screen, "backgroundType", 5);

        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.dialogButton));
        assertEquals("0", Config.backgroundlist);
        assertFalse(Config.background_load);
        assertEquals("0", file.getString("backgroundType", null));
        assertEquals("0", ((ListPreference) screen.findPreference("backgroundType")).getValue());
    }

    @Test
    public void lockedSettingsOpenFullVersionDialogAndAreRefused() {
        Preferences screen = open();

        for (String key : new String[] {"aesTest", "carTest"}) {
            // Remembering the latest dialog proves that each click opens a new one.
            Dialog before = ShadowDialog.getLatestDialog();
            click(screen, key);
            assertNotSame(before, ShadowDialog.getLatestDialog());
            assertTrue(((CheckBoxPreference) screen.findPreference(key)).isChecked());
            assertTrue(file.getBoolean(key, false));
        }
        for (String key : new String[] {"aesType", "lightcolor"}) {
            String value = ((ListPreference) screen.findPreference(key)).getValue();
            // Index 1 of either list is locked and must leave both the widget and the stored value
            // as they were.
            pick(screen, key, 1);
            assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.morefreeapp));
            assertEquals(value, ((ListPreference) screen.findPreference(key)).getValue());
            assertEquals(value, file.getString(key, null));
        }
        assertTrue(Config.aesTest && Config.carTest);
        assertEquals("0", Config.aesType);
        assertEquals("3", Config.lightcolorlist);
    }

    @Test
    public void fullVersionDialogOpensStorePages() {
        Preferences screen = open();
        click(screen, "carTest");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Drains any intent queued so far, so each button check below sees only its own intent.
        shadowOf(screen).getNextStartedActivity();

        // Of the dialog's three buttons, dialogButton and pro open the full version's page and
        // morefreeapp opens the developer's page.
        dialog.findViewById(R.id.dialogButton).performClick();
        assertEquals(FULL_VERSION, nextUri(screen));
        dialog.findViewById(R.id.morefreeapp).performClick();
        assertEquals(DEVELOPER, nextUri(screen));
        dialog.findViewById(R.id.pro).performClick();
        assertEquals(FULL_VERSION, nextUri(screen));
    }

    @Test
    public void rateDialogOkStopsItAndOpensStore() {
        Preferences screen = open();
        // The rate dialog shows as soon as the screen first opens.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());

        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Accepting stores rate=false in the "preferences" file, and the reopen below must show no
        // new alert dialog.
        assertFalse(file.getBoolean("rate", true));
        assertEquals(STORE, nextUri(screen));
        open();
        assertSame(rate, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateDialogNotNowSetsReminderToNow() {
        open();
        // Taking the time before the click bounds the stored reminder from both sides.
        long before = System.currentTimeMillis();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The reminder goes to the app's default shared preferences, not the "preferences" file,
        // as milliseconds since the epoch.
        long reminder = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong("PREF_REMINDER_TIME", 0);
        assertTrue(reminder >= before && reminder <= System.currentTimeMillis());
    }

    @Test
    public void rateShareAndMoreOpenTheirPages() {
        Preferences screen = open();
        shadowOf(screen).getNextStartedActivity();

        click(screen, "rating");
        assertEquals(STORE, nextUri(screen));

        click(screen, "sharetheapp");
        // Sharing starts a chooser that wraps the real send intent in EXTRA_INTENT; its text must
        // carry the app's store link.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.zaldaRix.wallpaper"));

        click(screen, "more");
        assertEquals(DEVELOPER, nextUri(screen));
    }

    @Test
    public void moreAppsWithNoAppToOpenItShowsToast() {
        Preferences screen = open();
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException, which the screen must catch and report with a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        click(screen, "more");

        assertEquals(screen.getString(R.string.settings_toast_unavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerFailedLoadShowsToast() {
        open();

        // AdRequest answers each banner load with ERROR_CODE_NETWORK_ERROR, which is 2, and
        // ToastAdListener turns it into this text while the screen opens.
        assertEquals("Ad failed to load (error 2)", ShadowToast.getTextOfLatestToast());
    }
}
