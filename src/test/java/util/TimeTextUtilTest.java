package util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The roll-call time choices of the live classroom (NamedTimeAdapter): seconds as 秒 / 分钟 / 分..秒. */
public class TimeTextUtilTest {
    @Test
    public void secondsWholeMinutesAndMinutesWithSeconds() {
        assertEquals("59秒", TimeTextUtil.format(59));
        assertEquals("1分钟", TimeTextUtil.format(60));
        assertEquals("2分30秒", TimeTextUtil.format(150));
    }
}
