package com.lanlevio.base.pojo.entity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void videoFileNameIsTheLastSegmentWithItsSlash() {
        assertEquals("/b.mp4", StringUtils.getVideoFileName("http://h/a/b.mp4"));
        assertNull(StringUtils.getVideoFileName(null));
    }
}
