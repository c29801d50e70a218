/*
 * Entry point for the words module; init installs the navigator that opens the words index screen.
 */
package app.words2;

import app.navigation.NavigatorHolder;

import com.tencent.mars.xlog.Log;

/**
 * 单词独立模块-module入口
 */
public class WordsModuleApplication {
    private final static String TAG = "WordsModuleApplication";

    public final void init() {
        Log.d(TAG, "WordsModuleApplication init");


        NavigatorHolder.INSTANCE.setSecondaryNavigator(new WordsIndexRouteCallback());
    }


}
