/*
 * Plays the first video in the list captured at construction, reading the video's id from its conf
 * value as an integer.
 */
package com.evdanix.cet.fragment.words.homePage;

import com.evdanix.cet.entity.SpecialJiaoXueInfo;

import java.util.ArrayList;

import app.helper.AppRouter;
import io.reactivex.functions.Consumer;

/** The words home's teaching video: the first video of the special item plays. */
final class SpecialClickHandler implements Consumer<Object> {
    private final WordsFragment fragment;
    private final ArrayList<SpecialJiaoXueInfo> videos;

    SpecialClickHandler(WordsFragment fragment, ArrayList<SpecialJiaoXueInfo> videos) {
        this.fragment = fragment;
        this.videos = videos;
    }

    @Override
    public void accept(Object click) {
        // A detached fragment has no activity to start the player from, so the click does nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        // A conf value that is not a decimal integer, such as "abc", is printed, and the click
        // opens nothing.
        try {
            AppRouter.openVideoPlay(fragment.getActivity(), Integer.parseInt(videos.get(0).getConfValue()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
