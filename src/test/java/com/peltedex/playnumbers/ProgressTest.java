/*
 * Stores a learn number and word-select totals, opens the progress screen at menu position 5 and
 * checks the text of each block, including a block with no data.
 */
package com.peltedex.playnumbers;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class ProgressTest extends AppTestBase {

    private static String blockText(Activity progress, int block, int view) {
        View text = progress.findViewById(block).findViewById(view);
        // A hidden text reads as an empty string, so a line that is not shown compares equal to
        // "".
        return text.getVisibility() == View.VISIBLE ? ((TextView) text).getText().toString() : "";
    }

    @Test
    public void progressShowsCountsAndPercentsOrNoData() {
        app.getEditor().putInt(text(R.string.key_learn_number), 5)
                .putInt(text(R.string.key_word_select_question_total), 2)
                .putInt(text(R.string.key_word_select_attempts_total), 3).commit();
        Activity progress = openMode(5);
        assertEquals("Numbers learned 5 of 25", blockText(progress, R.id.progressLearn, R.id.correctRatioText));
        // Two correct answers of three attempts give 2/3 at 66.0%, and the wrong line shows 1/3 at
        // 34.0%, so the two percents add up to 100.
        assertEquals(text(R.string.msg_correct_answers) + "2/3 [66.0%]",
                blockText(progress, R.id.progressWordSelect, R.id.correctRatioText));
        assertEquals(text(R.string.msg_wrong_answers) + "1/3 [34.0%]",
                blockText(progress, R.id.progressWordSelect, R.id.wrongRatioText));
        // Mixed select has no stored totals, so it shows no data and hides the wrong line.
        assertEquals(text(R.string.msg_no_data), blockText(progress, R.id.progressMixedSelect, R.id.correctRatioText));
        assertEquals("", blockText(progress, R.id.progressMixedSelect, R.id.wrongRatioText));
    }
}
