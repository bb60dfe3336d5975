/*
 * Shared base for the app's Robolectric tests. Activities are started through start(), which
 * builds each one from an intent and keeps its controller, so that leave() can later drive its
 * lifecycle. Helpers tap grids and drawer rows as user clicks do and advance the paused main
 * looper by a given time so that posted work runs. Others read back the last spoken text, the
 * snackbar text and whether any media player is playing. startDevice runs before each test, ahead
 * of any activity, because it installs the media-player hooks and completes the speech engine's
 * start.
 */
package com.peltedex.playnumbers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.peltedex.playnumbers.common.PlayNumbers;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as Android does: PlayNumbers as the application, then the launcher activity that
 * the manifest names. The device's part is done here: its media player knows the music asset, and
 * its speech engine finishes starting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * The application Robolectric created from the manifest; the cast fails if the manifest names
     * another class.
     */
    protected PlayNumbers app;
    /**
     * Shadows of every media player created during the test, filled by the create listener and
     * scanned by musicPlaying().
     */
    protected final List<ShadowMediaPlayer> players = new ArrayList<>();
    /**
     * Every controller that start() built, kept so that leave() can find an activity's controller
     * by identity.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void startDevice() {
        // Every media source reports 1000 ms long with no preparation delay, so the music's
        // players can prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app = (PlayNumbers) RuntimeEnvironment.getApplication();
        // Reports the engine's start as successful; the application must already have created a
        // TextToSpeech, since the last instance is read here.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener()
                .onInit(TextToSpeech.SUCCESS);
    }

    protected Activity launch() {
        // Uses the launcher intent that the manifest declares, the same entry point the home
        // screen uses.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the activity that the given one asked for last. */
    protected Activity follow(Activity from) {
        // The 1500 ms idle lets delayed work, such as a start posted after a tap, run before the
        // started intent is read; if nothing was started, the intent is null and start() throws.
        idle(1500);
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Opens the main menu's item at the position. */
    protected Activity openMode(int position) {
        Activity menu = launch();
        // The menu grid's id is gridview, unlike the select modes' gridView.
        tap((GridView) menu.findViewById(R.id.gridview), position);
        return follow(menu);
    }

    /** Pauses, stops and destroys the activity, as leaving it does. */
    protected void leave(Activity activity) {
        // Only activities begun through start() can be left; any other fails in controller().
        controller(activity).pause().stop().destroy();
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new AssertionError("not started: " + activity);
    }

    /** Taps the grid's item at the position, as a user's tap reaches the grid's listener. */
    protected static void tap(GridView grid, int position) {
        // Idles first so the child that the click passes as its view is laid out; getChildAt gives
        // null for a position that is not.
        idle(0);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
    }

    protected static void idle(long millis) {
        // Robolectric's main looper is paused, so posted and delayed tasks run only when a test
        // advances it; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static String spoken() {
        // Reads only the last TextToSpeech created, so a second engine made later would hide what
        // the first one said.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    protected String text(int id) {
        return app.getText(id).toString();
    }

    protected static String snackbarText(Activity activity) {
        idle(0);
        // Searches the whole window, because the snackbar's view need not lie inside the content
        // view; with no snackbar showing, the lookup gives null and getText throws.
        View text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return ((TextView) text).getText().toString();
    }

    protected static NavigationView drawer(Activity menu) {
        return (NavigationView) menu.findViewById(R.id.nav_view);
    }

    protected static SwitchCompat drawerSwitch(Activity menu, int item) {
        // Each drawer item carries an action view that holds a switch with the id switcher.
        return (SwitchCompat) drawer(menu).getMenu().findItem(item).getActionView().findViewById(R.id.switcher);
    }

    /** Taps the drawer's row. */
    protected static void tapRow(Activity menu, int item) {
        // Performs the item's action through the drawer menu as a tap on the row would, then idles
        // so that posted results appear.
        drawer(menu).getMenu().performIdentifierAction(item, 0);
        idle(0);
    }

    protected boolean musicPlaying() {
        // Idles first so that a start or stop posted by the app takes effect before the states are
        // read.
        idle(0);
        for (ShadowMediaPlayer player : players) {
            // Any one STARTED player counts, including players from earlier activities in the same
            // test.
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) {
        try {
            // The intent must name an explicit component, whose class is loaded by name.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs the activity from create through resume and makes it visible, so it is
            // on screen when returned.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            controllers.add(controller);
            return controller.get();
        } catch (ClassNotFoundException e) {
            // A missing activity class fails the test as an assertion rather than as a checked
            // exception.
            throw new AssertionError(e);
        }
    }
}
