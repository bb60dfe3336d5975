/*
 * Opens the four select modes from the main menu and checks their titles, announcements, option
 * grids, scoring, breakpoint and milestone dialogs, rewarded-video paths and music. The helpers
 * find the correct option by the drawable its background was created from, then tap it or its
 * neighbour. They match spoken text against numbered string resources. Launching, tapping,
 * advancing the main looper and reading stored progress from the PlayNumbers application all go
 * through AppTestBase.
 */
package com.peltedex.playnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ActivitySelectTest extends AppTestBase {
    /**
     * Main-menu position of number select; positions 1 to 4 open the four select modes, as the
     * first test walks them.
     */
    private static final int NUMBER_SELECT = 1;

    private static GridView grid(Activity select) {
        // Runs pending main-looper tasks first, so any posted update to the grid has landed before
        // it is read.
        idle(0);
        return (GridView) select.findViewById(R.id.gridView);
    }

    /** The position of the option whose background is the correct answer's. */
    private static int correctPosition(GridView grid) {
        // Scans only the cells that are laid out, so the correct option must be among them; with
        // four options, all are.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (shadowOf(grid.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.correct_effect) {
                return i;
            }
        }
        // Fails the test rather than return a position when no cell has the correct background.
        throw new AssertionError("no correct option");
    }

    private static void answer(Activity select, boolean correctly) {
        GridView grid = grid(select);
        int correct = correctPosition(grid);
        // A wrong tap picks the next cell and wraps: with four cells and the correct one at 3, it
        // taps (3 + 1) % 4 = 0.
        tap(grid, correctly ? correct : (correct + 1) % grid.getChildCount());
    }

    /** Whether the last words spoken are one of the six messages named prefix0 to prefix5. */
    private boolean spokenOneOf(String prefix) {
        // The names are looked up at run time, so all six must exist: a missing name gives id 0,
        // and getText throws for it.
        for (int i = 0; i < 6; i++) {
            if (text(app.getResources().getIdentifier(prefix + i, "string", app.getPackageName())).equals(spoken())) {
                return true;
            }
        }
        return false;
    }

    private void setQuestions(int questions) {
        // Sets the stored question count so that the next correct answers land on a chosen total;
        // tests call it before the taps that should bring up a dialog.
        app.getEditor().putInt(text(R.string.key_number_select_question_total), questions).commit();
    }

    @Test
    public void eachModeShowsItsTitleAndSpeaksItsAnnouncement() {
        // Each row pairs a mode's title with its spoken announcement, in menu order from position
        // 1.
        int[][] modes = {{R.string.title_activity_number_select, R.string.speak_number_select},
                {R.string.title_activity_flashcard_select, R.string.speak_flashcard_select},
                {R.string.title_activity_word_select, R.string.speak_word_select},
                {R.string.title_activity_mixed_select, R.string.speak_mixed_select}};
        for (int i = 0; i < modes.length; i++) {
            AppCompatActivity select = (AppCompatActivity) openMode(i + 1);
            assertEquals(text(modes[i][0]), select.getSupportActionBar().getTitle().toString());
            assertEquals(text(modes[i][1]), spoken());
            assertEquals(4, grid(select).getChildCount());
        }
    }

    @Test
    public void optionCellsTakeTheirSizeFromTheScreen() {
        // A cell's width and height are positive only after layout, which grid() waits for by
        // idling the looper.
        View cell = grid(openMode(NUMBER_SELECT)).getChildAt(0);
        assertTrue(cell.getWidth() > 0);
        assertTrue(cell.getHeight() > 0);
    }

    @Test
    public void aCorrectTapCountsAQuestionAndShowsANewOneAWrongTapCountsAnAttempt() {
        Activity select = openMode(NUMBER_SELECT);
        // Kept so the test can show that a correct answer gives the grid a new adapter, that is, a
        // fresh question.
        ListAdapter first = grid(select).getAdapter();
        answer(select, true);
        assertTrue(spokenOneOf("speak_correct_"));
        assertEquals(1, app.getNumberQuestions());
        assertEquals(1, app.getNumberAttempts());
        assertNotSame(first, grid(select).getAdapter());

        // The question count stays at 1 while attempts rise to 2, so a wrong tap counts only as an
        // attempt.
        answer(select, false);
        assertTrue(spokenOneOf("speak_wrong_"));
        assertEquals(1, app.getNumberQuestions());
        assertEquals(2, app.getNumberAttempts());
    }

    @Test
    public void theBreakpointDialogGoesOnOrBackAndRaisesTheLevelBelowTheLearnLevel() {
        // With learn level 1 and the count preset to 4, two correct answers take it to 6 and bring
        // up the breakpoint dialog.
        app.getEditor().putInt(text(R.string.key_learn_level), 1).commit();
        setQuestions(4);
        Activity select = openMode(NUMBER_SELECT);
        answer(select, true);
        answer(select, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.breakpointNo).performClick();
        idle(0);
        // Choosing No keeps the activity open, and the level is still raised to 1.
        assertEquals(1, app.getNumberLevel());
        assertFalse(select.isFinishing());

        // Five more correct answers bring up the next breakpoint dialog.
        for (int i = 0; i < 5; i++) {
            answer(select, true);
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.breakpointYes).performClick();
        idle(0);
        // Choosing Yes ends the mode, and the level stays at 1, since it is raised only while it
        // is below the learn level of 1.
        assertEquals(1, app.getNumberLevel());
        assertTrue(select.isFinishing());
    }

    /** Answers from one question short of a milestone until its dialog shows, and chooses the video. */
    private void chooseMilestoneVideo(Activity select, int questions) {
        setQuestions(questions);
        answer(select, true);
        answer(select, true);
        // Callers idle afterwards, because the stub ads report loads and results through tasks
        // posted to the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.milestoneVideo).performClick();
    }

    @Test
    public void theMilestoneVideoRaisesTheLevelOrCompletesTheMode() {
        Activity select = openMode(NUMBER_SELECT);
        chooseMilestoneVideo(select, 19);
        // Read before idling, so this is the question shown before the video's reward arrives.
        ListAdapter before = ((GridView) select.findViewById(R.id.gridView)).getAdapter();
        idle(0);
        // The first milestone's reward raises the number level to 1 and brings a new question.
        assertEquals(1, app.getNumberLevel());
        assertNotSame(before, grid(select).getAdapter());

        // At level 3 with a count of 39, the next milestone's reward completes the mode instead of
        // raising the level.
        app.getEditor().putInt(text(R.string.key_number_select_level), 3).commit();
        chooseMilestoneVideo(select, 39);
        idle(0);
        assertTrue(app.isNumberSelectComplete());
    }

    @Test
    public void aFailedVideoLoadDismissesTheLoadingDialogAndSaysSo() {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        Activity select = openMode(NUMBER_SELECT);
        chooseMilestoneVideo(select, 19);
        // The latest dialog after choosing the video is the loading dialog. The activity is the
        // video listener, and the failure is reported before any idle can run the stub's posted
        // successful load.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        ((RewardedVideoAdListener) select).onRewardedVideoAdFailedToLoad(3);
        assertFalse(loading.isShowing());
        assertEquals(text(R.string.msg_rewarded_video_loading_fail), snackbarText(select));
    }

    @Test
    public void leavingAModeStopsItsMusic() {
        Activity select = openMode(NUMBER_SELECT);
        // Music is already playing when the mode opens, so the check after leave() shows that
        // leaving stops it.
        assertTrue(musicPlaying());
        leave(select);
        assertFalse(musicPlaying());
    }
}
