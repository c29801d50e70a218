/*
 * An RxJava click consumer that sends the user to the small program through AppJumpHelper,
 * starting from the fragment's activity.
 */
package com.evdanix.cet.fragment.words.homePage;

import com.evdanix.cet.util.AppJumpHelper;

import io.reactivex.functions.Consumer;

/** The small-program entry of the words home. */
final class SmallProgramClickHandler implements Consumer<Object> {
    private final WordsFragment fragment;

    SmallProgramClickHandler(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object click) {
        // A click that arrives after the fragment is detached finds no activity and is dropped.
        if (fragment.getActivity() != null) {
            AppJumpHelper.toSmallProgram(fragment.getActivity());
        }
    }
}
