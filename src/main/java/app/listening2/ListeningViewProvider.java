/*
 * Contract through which listening logic reaches the screen: its image and text views, title and
 * author strings, player and sentence view, hosting fragment, playback progress and state, and
 * sentence taps.
 */
package app.listening2;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.listening.view.ListeningPlayer;
import com.evdanix.cet.listening.view.ListeningSentenceView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Inherits refresh() from ListeningRefreshable.
 */
public interface ListeningViewProvider extends ListeningRefreshable {

    SimpleDraweeView getAvatarView();

    String getAuthor();

    SimpleDraweeView getCoverView();

    TextView getCountView();

    TextView getDurationView();

    SimpleDraweeView getImageView();

    String getTitle();

    String getSubtitle();

    Context getContext2();

    Fragment getFragment();

    ListeningPlayer getPlayer();
    ListeningSentenceView getSentenceView();

    TextView getTimeView();

    int getProgress();

    boolean isPlaying();


    void onSentenceTap();


}
