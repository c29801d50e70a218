/*
 * Secondary navigator that opens the words index screen, WordsIndexBindingActivity, through
 * ActivityUtils; its constructor is package-private, so only app.words2 code creates it.
 */
package app.words2;

import app.navigation.SecondaryNavigator;

import com.blankj.utilcode.util.ActivityUtils;
import com.evdanix.english.words.WordsIndexBindingActivity;

public final class WordsIndexRouteCallback implements SecondaryNavigator {

    WordsIndexRouteCallback() {
    }

    @Override
    public void navigate() {
        ActivityUtils.startActivity(WordsIndexBindingActivity.class);
    }
}
