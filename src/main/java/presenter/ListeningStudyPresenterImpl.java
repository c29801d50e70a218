/*
 * Fills the listening page's views from its ListeningViewProvider and drives the page's player.
 * start runs prepare first and then, with autoPlay, plays the audio at getTitle. onPlayerClick
 * toggles the same player between stopping and playing that address.
 */
package presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdanix.cet.listening.view.ListeningPlayer;
import com.evdanix.cet.listening.view.ListeningSentenceView;

import app.listening2.ListeningViewProvider;

/**
 * Fills the page from its view: the original text as tappable words (getAuthor), the translation
 * (getSubtitle, shown when its label is tapped) and the audio at getTitle.
 */
public class ListeningStudyPresenterImpl implements ListeningStudyPresenter {

    private final ListeningViewProvider view;

    public ListeningStudyPresenterImpl(ListeningViewProvider view) {
        this.view = view;
    }

    @Override
    public void start(boolean autoPlay) {
        prepare();
        if (autoPlay) {
            view.getPlayer().play(view.getTitle());
        }
    }

    @Override
    public void prepare() {
        String original = view.getAuthor();
        ListeningSentenceView sentenceView = view.getSentenceView();
        // The sentence view keeps its old text when the original is null or empty, but the time
        // view below gets the original even then.
        if (sentenceView != null && !TextUtils.isEmpty(original)) {
            sentenceView.setText(original);
        }
        if (view.getTimeView() != null) {
            view.getTimeView().setText(original);
        }
        final TextView translation = view.getCountView();
        if (translation != null) {
            translation.setText(view.getSubtitle());
            // Each prepare hides the translation again, so it starts collapsed. The label's
            // listener replaces any earlier one and flips the translation between GONE and
            // VISIBLE.
            translation.setVisibility(View.GONE);
            TextView label = view.getDurationView();
            if (label != null) {
                label.setOnClickListener(v -> translation.setVisibility(
                        translation.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            }
        }
    }

    @Override
    public void onPlayerClick() {
        ListeningPlayer player = view.getPlayer();
        if (player.isPlaying()) {
            player.stopPlayback();
        } else {
            player.play(view.getTitle());
        }
    }
}
