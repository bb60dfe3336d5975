/*
 * Opens the learning mode from menu position 0 and checks the number and word images it shows, the
 * spoken numbers, the flash-card dialog, and the level-up and complete dialogs. Images are
 * identified by the drawable resource they were created from, which is looked up by name. The
 * starting number and level are written to stored preferences before the mode opens.
 */
package com.peltedex.playnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LearningTest extends AppTestBase {

    private int shown(Activity learning, int view) {
        // The 1000 ms idle lets posted or delayed image updates land before the drawable is read.
        idle(1000);
        return shadowOf(((ImageView) learning.findViewById(view)).getDrawable()).getCreatedFromResId();
    }

    private int drawable(String name) {
        // Gives 0 for a name with no drawable, so a wrong name fails the comparison instead of
        // throwing.
        return app.getResources().getIdentifier(name, "drawable", app.getPackageName());
    }

    @Test
    public void nextAndPrevStepThroughNumbersAndPlayShowsTheFlashCard() {
        app.getEditor().putInt(text(R.string.key_learn_number), 2).commit();
        Activity learning = openMode(0);
        assertEquals(drawable("number_2"), shown(learning, R.id.imgNumber));

        learning.findViewById(R.id.btnNext).performClick();
        assertEquals(drawable("number_3"), shown(learning, R.id.imgNumber));
        assertEquals(drawable("word_below_3"), shown(learning, R.id.imgWord));
        assertEquals("3", spoken());
        learning.findViewById(R.id.btnPrev).performClick();
        assertEquals(drawable("number_2"), shown(learning, R.id.imgNumber));
        assertEquals("2", spoken());
        // The stored learn number stays at 3 after stepping back to 2.
        assertEquals(3, app.getLearnNumber());

        learning.findViewById(R.id.btnPlay).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        idle(1000);
        ImageView flash = (ImageView) card.findViewById(R.id.imgFlash);
        assertEquals(drawable("flash_card_2"), shadowOf(flash.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pastTheLevelsLastNumberTheLevelUpDialogSavesTheLevel() {
        // Next from 5 brings up the level-up dialog, and No still saves level 1 and moves on to 6.
        app.getEditor().putInt(text(R.string.key_learn_number), 5).commit();
        Activity learning = openMode(0);
        learning.findViewById(R.id.btnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.levelUpNo).performClick();
        assertEquals(1, app.getLearnLevel());
        assertEquals("6", spoken());

        // Five taps from 6 go past 10, the last number of level 1, and bring up the next level-up
        // dialog.
        for (int number = 6; number <= 10; number++) {
            idle(0);
            learning.findViewById(R.id.btnNext).performClick();
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.leveUpYes).performClick();
        assertEquals(2, app.getLearnLevel());
        assertTrue(learning.isFinishing());
    }

    @Test
    public void pastTheLastLevelTheCompletePopupReturnsToTheMenu() {
        // Level 3 at number 25, the last number of the last level, so Next shows the complete
        // popup and no level-up dialog.
        app.getEditor().putInt(text(R.string.key_learn_level), 3)
                .putInt(text(R.string.key_learn_number), 25).commit();
        Activity learning = openMode(0);
        assertEquals(drawable("word_25"), shown(learning, R.id.imgWord));
        learning.findViewById(R.id.btnNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.learnLevelComplete).performClick();
        assertTrue(learning.isFinishing());
    }
}
