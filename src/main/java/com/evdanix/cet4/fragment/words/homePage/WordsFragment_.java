/*
 * Binds the widgets of the words home screen into the fields of WordsFragment and runs several of
 * its methods on another thread. The steps happen in a fixed order: onCreate registers this
 * fragment with its own notifier, onCreateView stores the root view, and onViewCreated fires the
 * notifier, which calls onViewChanged. onViewChanged looks up every widget through rootView and
 * then calls initViews. onDestroyView clears rootView and each widget field, and the overridden
 * refresh, progress and response methods hand the base code to the UI thread or a background
 * thread.
 */
package com.evdanix.cet4.fragment.words.homePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.view.RoundCornerProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.ResponseBody;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import retrofit2.Response;

public final class WordsFragment_ extends WordsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-fragment notifier; listeners registered while it is the current notifier during onCreate
     * end up here and fire only from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static current notifier makes registerOnViewChangedListener in init_ add
        // this fragment to its own notifier, and restoring the previous one afterwards keeps later
        // registrations elsewhere out of it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView and after onDestroyView there is no root, so lookups return null
        // instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the layout is inflated only when it returns
        // null, and attachToRoot is false because the framework attaches the returned view itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_words_new, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references lets the destroyed view hierarchy be collected while the
        // fragment instance survives; every bound field stays null until the next onViewChanged.
        rootView = null;
        cgLayout = null;
        znLayout = null;
        highLayout = null;
        zhinengLabel = null;
        todayNumText = null;
        allNumText = null;
        progressText = null;
        highNumText = null;
        weekNumText = null;
        zhinengNumText = null;
        wrongNumText = null;
        newNumText = null;
        beforeLoadingSize = null;
        newWordLayout = null;
        wrongWordLayout = null;
        wordProgressBar = null;
        heroImage = null;
        danciVideoLayout = null;
        danciVideoLogo = null;
        danciVideoPlay = null;
        danciVideoName = null;
        heroBangButton = null;
        bannerImage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through the findViewById override, so it searches rootView; a missing
        // id yields a null field, and a widget of another type fails the cast with
        // ClassCastException.
        cgLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayout_word_cg));
        znLayout = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayout_word_zn));
        highLayout = ((RelativeLayout) hasViews.findViewById(R.id.relative_words_high));
        zhinengLabel = ((TextView) hasViews.findViewById(R.id.text_words_zhineng));
        todayNumText = ((TextView) hasViews.findViewById(R.id.text_word_todaynum));
        allNumText = ((TextView) hasViews.findViewById(R.id.text_word_allnum));
        progressText = ((TextView) hasViews.findViewById(R.id.text_word_progress));
        highNumText = ((TextView) hasViews.findViewById(R.id.words_high_num));
        weekNumText = ((TextView) hasViews.findViewById(R.id.text_word_weeknum));
        zhinengNumText = ((TextView) hasViews.findViewById(R.id.words_zhinneg_num));
        wrongNumText = ((TextView) hasViews.findViewById(R.id.text_wrong_num));
        newNumText = ((TextView) hasViews.findViewById(R.id.text_word_newnum));
        beforeLoadingSize = ((TextView) hasViews.findViewById(R.id.tv_beforeloading_size));
        newWordLayout = ((RelativeLayout) hasViews.findViewById(R.id.linear_newword));
        wrongWordLayout = ((RelativeLayout) hasViews.findViewById(R.id.linear_wrongword));
        wordProgressBar = ((RoundCornerProgressBar) hasViews.findViewById(R.id.seekbar_wordfragement));
        heroImage = ((SimpleDraweeView) hasViews.findViewById(R.id.iv_hearo));
        danciVideoLayout = ((RelativeLayout) hasViews.findViewById(R.id.danci_video));
        danciVideoLogo = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_dancivideo_logo));
        danciVideoPlay = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_dancivideo_play));
        danciVideoName = ((TextView) hasViews.findViewById(R.id.tv_dancivideoname));
        heroBangButton = ((Button) hasViews.findViewById(R.id.rl_heorbang));
        bannerImage = ((SimpleDraweeView) hasViews.findViewById(R.id.cet_adv_words));
        // initViews is called last so that every field above is already assigned when it runs.
        initViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come after super.onViewCreated; it triggers onViewChanged with this fragment as the
        // HasViews source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    void refreshAfterDelay() {
        // runs the base implementation on the UI thread after 10 seconds
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WordsFragment_.super.refreshAfterDelay();
            }
        }, 10000L);
    }

    @Override
    void refreshUi() {
        // Posting with a 1 ms delay moves the base refreshUi onto the main thread, so it may be
        // requested from any thread, but it runs after this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WordsFragment_.super.refreshUi();
            }
        }, 1L);
    }

    @Override
    void updateProgress(final long current, final long total) {
        // The parameters are final so the Runnable can capture them; the base method sees the
        // values from the time of the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WordsFragment_.super.updateProgress(current, total);
            }
        }, 1L);
    }

    @Override
    void updateUiState() {
        // Same hand-off as refreshUi: the base updateUiState runs later on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WordsFragment_.super.updateUiState();
            }
        }, 1L);
    }

    @Override
    void handleResponse(final Response<ResponseBody> response) {
        // processes the response on a background thread
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            // Because the base handleResponse runs off the main thread and this method returns at
            // once, any view change it makes has to go through a UI-thread method such as those
            // above.
            @Override
            public void execute() {
                WordsFragment_.super.handleResponse(response);
            }
        });
    }

}
