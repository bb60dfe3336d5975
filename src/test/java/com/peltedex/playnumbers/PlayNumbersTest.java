/*
 * Calls two PlayNumbers helpers directly on the application: picking options for the select modes
 * and finding the last number of each learning level.
 */
package com.peltedex.playnumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

public class PlayNumbersTest extends AppTestBase {

    @Test
    public void optionsNeverLeadWithTheLastAnswerAndTooFewNumbersGiveNone() {
        // Fifty tries, because selection is random; each must give four options and never lead
        // with 3, the last answer.
        for (int i = 0; i < 50; i++) {
            List<Integer> options = app.selectDistinctItems(app.createNumberList(5), 4, 3);
            assertEquals(4, options.size());
            assertNotEquals(3, (int) options.get(0));
        }
        // Three numbers cannot fill four distinct options, so the result is empty.
        assertTrue(app.selectDistinctItems(app.createNumberList(3), 4, 1).isEmpty());
    }

    @Test
    public void lastNumbersClampPastTheLastLevel() {
        assertEquals(10, app.getLastNumberOfLevel(1));
        assertEquals(25, app.getLastNumberOfLevel(3));
        // Levels past 3 give 25, the last number of the last level.
        assertEquals(25, app.getLastNumberOfLevel(9));
    }
}
