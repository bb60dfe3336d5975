/*
 * Checks the main menu: its six mode tiles and their level-dependent icons, the drawer's sound and
 * music switches, its reset and about rows, back with an open drawer, and the toolbar up arrow of
 * several screens. Stored preferences are set before launch to choose the icons. The up-navigation
 * check swaps Android's ActivityClient controller for a proxy that records the intents of
 * navigateUpTo.
 */
package com.peltedex.playnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityClient;
import android.app.IActivityClientController;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltedex.playnumbers.activities.MainMenu;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class MainMenuTest extends AppTestBase {

    @Test
    public void startShowsSixModesSpeaksPlayAndShowsTheBanner() {
        Activity menu = launch();
        // Idles so that the banner's posted load and the grid's first layout complete.
        idle(0);
        GridView grid = (GridView) menu.findViewById(R.id.gridview);
        // Six tiles: learn; number, flashcard, word and mixed select; then progress.
        assertEquals(6, grid.getAdapter().getCount());
        ImageView icon = (ImageView) grid.getChildAt(0).findViewById(R.id.menuIcon);
        assertEquals(R.drawable.main_menu_learn, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(text(R.string.speak_play), spoken());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void menuIconsFollowLevelAndCompletion() {
        // Learn level 5 and a completed number select give the l3 icons, flashcard level 2 and
        // word level 1 give l2 and l1, and mixed select and progress keep their plain icons.
        app.getEditor().putInt(text(R.string.key_learn_level), 5)
                .putBoolean(text(R.string.key_number_select_complete), true)
                .putInt(text(R.string.key_flashcard_select_level), 2)
                .putInt(text(R.string.key_word_select_level), 1).commit();
        GridView grid = (GridView) launch().findViewById(R.id.gridview);
        int[] icons = {R.drawable.main_menu_learn_l3, R.drawable.main_menu_number_select_l3,
                R.drawable.main_menu_flashcard_select_l2, R.drawable.main_menu_word_select_l1,
                R.drawable.main_menu_mixed_select, R.drawable.main_menu_progress};
        for (int i = 0; i < icons.length; i++) {
            // The adapter's item id is the icon's drawable id, so the icons are compared without
            // drawing them.
            assertEquals(icons[i], grid.getAdapter().getItemId(i));
        }
    }

    @Test
    public void soundSwitchAndRowStoreTheSettingAfterAModeWasOpened() {
        Activity menu = launch();
        GridView grid = (GridView) menu.findViewById(R.id.gridview);
        // The switch is used after a tile tap (position 5, progress), not on a freshly launched
        // menu.
        tap(grid, 5);
        SwitchCompat sound = drawerSwitch(menu, R.id.nav_sound);
        sound.performClick();
        assertFalse(sound.isChecked());
        assertFalse(app.isSoundEnabled());
        assertEquals(text(R.string.msg_sound_off), snackbarText(menu));
        // Speech is checked only by the last text, so this passes when nothing new was spoken
        // since the launch.
        tap(grid, 0);
        assertEquals(text(R.string.speak_play), spoken());

        // Tapping the row turns the setting back on and updates the switch as well.
        tapRow(menu, R.id.nav_sound);
        assertTrue(sound.isChecked());
        assertTrue(app.isSoundEnabled());
    }

    @Test
    public void musicSwitchAndRowStoreTheSettingAndStartOrStopTheMusic() {
        Activity menu = launch();
        // Music plays right after launch while the stored setting is untouched.
        assertTrue(musicPlaying());
        SwitchCompat music = drawerSwitch(menu, R.id.nav_background_music);
        music.performClick();
        assertFalse(app.isBackgroundMusicEnabled());
        assertFalse(musicPlaying());
        assertEquals(text(R.string.msg_background_music_off), snackbarText(menu));

        tapRow(menu, R.id.nav_background_music);
        assertTrue(music.isChecked());
        assertTrue(app.isBackgroundMusicEnabled());
        assertTrue(musicPlaying());
    }

    @Test
    public void resetTakesProgressBackToItsStart() {
        // One question and one attempt for number select, plus learn level 2, give reset something
        // to clear.
        app.incrementQuestions(R.string.main_menu_number_select);
        app.incrementAttempts(R.string.main_menu_number_select);
        app.getEditor().putInt(text(R.string.key_learn_level), 2).commit();
        Activity menu = launch();
        tapRow(menu, R.id.nav_reset);
        assertEquals(0, app.getLearnLevel());

        // Progress opens after the reset, so its number-select block shows no data instead of 1/1.
        Activity progress = openMode(5);
        View block = progress.findViewById(R.id.progressNumberSelect);
        assertEquals(text(R.string.msg_no_data), ((TextView) block.findViewById(R.id.correctRatioText)).getText().toString());
    }

    @Test
    public void aboutOpensAPopupThatItsCloseButtonDismisses() {
        tapRow(launch(), R.id.nav_about);
        // Robolectric records the latest popup window the application showed, which the about row
        // opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_close_about).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void backClosesAnOpenDrawerFirstThenLeaves() {
        Activity menu = launch();
        DrawerLayout drawer = (DrawerLayout) menu.findViewById(R.id.drawer_layout);
        // Opens without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Back arrives while the drawer is open, so it must close the drawer and not finish the
        // menu.
        menu.onBackPressed();
        // The 1000 ms idle lets the drawer's closing slide run its scheduled steps.
        idle(1000);
        drawer.computeScroll(); // the frame that ends the drawer's slide
        idle(0);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(menu.isFinishing());
        // A second back, with the drawer now closed, finishes the menu.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void theUpArrowOfEachScreenReturnsToTheMainMenu() {
        // Receives the intent of each navigateUpTo call, one per up-arrow tap.
        List<Intent> upTo = new ArrayList<>();
        // The system's part of navigating up: it is told which activity to return to.
        IActivityClientController system = ActivityClient.setActivityClientController((IActivityClientController) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {IActivityClientController.class}, (proxy, method, args) -> {
                    // In navigateUpTo, args[0] is the activity's token and args[1] the target
                    // intent.
                    if (method.getName().equals("navigateUpTo")) {
                        upTo.add((Intent) args[1]);
                    }
                    // Boolean methods, navigateUpTo among them, answer false and all others answer
                    // null, so no call reaches the real controller.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        // Positions 0, 1 and 5: learning, number select and progress.
        for (int position : new int[] {0, 1, 5}) {
            Toolbar toolbar = (Toolbar) openMode(position).findViewById(R.id.toolbar);
            // The short idle lets the toolbar add its navigation button.
            idle(100);
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                // Clicks every ImageButton child, and the navigation button is among them.
                if (toolbar.getChildAt(i) instanceof ImageButton) {
                    toolbar.getChildAt(i).performClick();
                }
            }
        }
        // Restores the real controller before asserting, so that a failed assertion leaves no
        // proxy behind for later tests.
        ActivityClient.setActivityClientController(system);
        // Three screens, one up navigation each.
        assertEquals(3, upTo.size());
        for (Intent intent : upTo) {
            assertEquals(MainMenu.class.getName(), intent.getComponent().getClassName());
        }
    }
}
