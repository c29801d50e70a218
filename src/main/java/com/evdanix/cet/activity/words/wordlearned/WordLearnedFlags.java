package com.evdanix.cet.activity.words.wordlearned;

/**
 * How the next mission opened from the mission words page starts: continueMission when it is the
 * mission the record points at (else it starts anew), continueProgress when that mission is to go on
 * from the saved group and word (else from its first word).
 */
public class WordLearnedFlags {
    public static boolean continueMission;
    public static boolean continueProgress;
}
