/*
 * Checks LevelUtils' calculator at each band edge: scores below 425 are level 1, 425 to 474 level
 * 2, 475 to 524 level 3, and 525 to at least 710 level 4.
 */
package app.level;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelUtilsTest {
    @Test
    public void scoreBandsMapToLevelsAtTheirEdges() {
        LevelUtils.LevelCalculator c = LevelUtils.calculator;
        assertEquals(1, c.levelFor(0));
        assertEquals(1, c.levelFor(424));
        assertEquals(2, c.levelFor(425));
        assertEquals(2, c.levelFor(474));
        assertEquals(3, c.levelFor(475));
        assertEquals(3, c.levelFor(524));
        assertEquals(4, c.levelFor(525));
        assertEquals(4, c.levelFor(710));
    }
}
