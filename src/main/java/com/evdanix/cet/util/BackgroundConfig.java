package com.evdanix.cet.util;

import com.evdanix.cet4.R;

/**
 * The backgrounds of the word learning pages: the learner taps the page to turn to the next one,
 * and the pages that follow open on the same one.
 */
public class BackgroundConfig {
    public static int backgroundIndex = 0;

    public static final int[] backgrounds = {R.drawable.words_learn_bg_1, R.drawable.words_learn_bg_2,
            R.drawable.words_learn_bg_3, R.drawable.words_learn_bg_4, R.drawable.words_learn_bg_5,
            R.drawable.words_learn_bg_6, R.drawable.words_learn_bg_7, R.drawable.words_learn_bg_8,
            R.drawable.words_learn_bg_9};
}
