/*
 * Hosts the word video player as a child fragment and turns its playback callbacks into card
 * behaviour. play_state_iv is an overlay that shows the pause image when playback pauses or fails
 * and is cleared otherwise. Finishing or skipping the video, and tapping enter_words_card_btn, are
 * routed to the host activity's VideoCallback when running inside
 * StudyWordsCardVideoPlayBindingActivity. Outside it, finishing only records a statistics event,
 * while skipping or tapping pops the navigation stack. The lifecycle overrides wrap each super
 * call with NBS agent reporting keyed by the class name.
 */
package com.evdanix.english.words.business.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController

import com.baidu.mobstat.StatService
import com.evdanix.arch.base.TrackFragment
import com.evdanix.english.words.R
import com.evdanix.english.words.business.study.view.StudyWordsCardVideoPlayBindingActivity
import com.evdanix.english.words.business.video.GoToWordsDetailDragView
import com.evdanix.english.words.business.video.VideoErrorType
import com.evdanix.english.words.business.video.WordsVideoPlayFragment
import com.evdanix.english.words.business.video.WordsVideoPlayParentFragment
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import app.words.VideoEventNames

import android.widget.ImageView

@NBSInstrumented
class WordsCardVideoPlayFragment : TrackFragment(),
    WordsVideoPlayFragment.WordsVideoPlayStateChangeCallback2 {

    /**
     * Read lazily from the fragment arguments on first access, so arguments must be set before
     * then; a missing "video_id" falls back to an empty string and a missing "use_where" to
     * "unknow".
     */
    val videoId by lazy { arguments?.getString("video_id") ?: "" }
    val useWhere by lazy { arguments?.getString("use_where") ?: "unknow" }

    /**
     * Both views are looked up through requireView() on every access, so they only work between
     * onCreateView and onDestroyView; touching them outside that window throws
     * IllegalStateException.
     */
    private val enter_words_card_btn get() = requireView().findViewById<GoToWordsDetailDragView>(R.id.enter_words_card_btn)
    private val play_state_iv get() = requireView().findViewById<ImageView>(R.id.play_state_iv)

    override fun onDestroyView() {
        // Released before super while the view still exists, so requireView() can still find the
        // button.
        enter_words_card_btn.release()
        super.onDestroyView()
    }

    override fun onVideoStarted() {
        // Playback has begun: the overlay is cleared and the entry button can no longer be
        // dragged.
        play_state_iv.setImageDrawable(null)
        enter_words_card_btn.disableDrag()
    }


    override fun onPlayPaused() {
        play_state_iv.setImageResource(R.drawable.words_play_video_fragment_pause)
    }

    override fun onPlayResumed() {
        play_state_iv.setImageDrawable(null)
    }

    override fun onPlayFailure(videoPlayFailureCause: VideoErrorType) {
        // Only VIDEO_PLAY_FAILURE shows the pause image, leaving the user a stopped state; every
        // other error type clears the overlay.
        when (videoPlayFailureCause) {
            VideoErrorType.VIDEO_PLAY_FAILURE -> {
                play_state_iv.setImageResource(R.drawable.words_play_video_fragment_pause)
            }
            else -> play_state_iv.setImageDrawable(null)
        }
    }

    override fun onVideoFinished() {
        // Inside the study activity, card completion is handed to the activity, and this relies on
        // that activity also implementing VideoCallback; elsewhere only the end-of-video
        // statistics event is sent and the screen stays open.
        if (activity is StudyWordsCardVideoPlayBindingActivity) {
            (activity as VideoCallback).onCardDone()
        } else {
            StatService.onEvent(
                context,
                VideoEventNames.getCardPlayVideoEnd(),
                ""
            )
        }

    }

    override fun onVideoSkipped() {
        // Skipping leaves the card the same way the entry button does: back through the activity
        // callback inside the study activity, otherwise one step up the navigation graph.
        if (activity is StudyWordsCardVideoPlayBindingActivity) {
            (activity as VideoCallback).onCardBack()
        } else {
            findNavController().navigateUp()
        }

    }

    interface VideoCallback {
        fun onCardDone()
        /**返回之前的界面*/
        fun onCardBack()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The tag joins both simple class names into a fixed key, so after recreation the check
        // finds the child restored by childFragmentManager and no second player is stacked on top
        // of it.
        val tag =
            (WordsVideoPlayFragment::class.java.simpleName) + "_" + WordsCardVideoPlayFragment::class.java.simpleName
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            val fragment = WordsVideoPlayParentFragment.newInstance(
                videoId,
                useWhere = useWhere
            )
            childFragmentManager.beginTransaction().add(R.id.content_layout, fragment, tag)
                .commit()
        }
        // onActivityCreated runs after onCreateView, so the view lookup behind this property
        // succeeds here.
        enter_words_card_btn.setOnClickListener {
            if (activity is StudyWordsCardVideoPlayBindingActivity) {
                (activity as VideoCallback).onCardBack()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The begin and end calls bracket inflation so the agent can time it; attachToRoot is
        // false because the fragment manager attaches the returned view itself.
        NBSFragmentSession.fragmentOnCreateViewBegin("com.evdanix.english.words.business.card.WordsCardVideoPlayFragment", "com.evdanix.english.words.business.card.WordsCardVideoPlayFragment", container);
        val inflate = inflater.inflate(R.layout.words_fragment_card_video_play, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd("com.evdanix.english.words.business.card.WordsCardVideoPlayFragment", "com.evdanix.english.words.business.card.WordsCardVideoPlayFragment");
        return inflate;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Every lifecycle override below follows the same begin, super, end reporting pattern,
        // keyed by this class name.
        NBSTraceEngine.startTracingInFragment(WordsCardVideoPlayFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(WordsCardVideoPlayFragment::class.java.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(WordsCardVideoPlayFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(WordsCardVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.card.WordsCardVideoPlayFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(WordsCardVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.card.WordsCardVideoPlayFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(WordsCardVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.card.WordsCardVideoPlayFragment")
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(WordsCardVideoPlayFragment::class.java.name, "com.evdanix.english.words.business.card.WordsCardVideoPlayFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, WordsCardVideoPlayFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }
}
