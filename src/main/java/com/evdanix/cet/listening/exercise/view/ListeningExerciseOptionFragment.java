/*
 * Shows the options of one listening question as a vertical ListeningExerciseOptionRadioGroup and
 * submits answers through ListenExercisePresenter, which reports back through the
 * ListeningAnswerView methods. onCreate reads state from the newInstance arguments, onCreateView
 * builds the group, and onActivityCreated restores the parent's selected-option display and
 * attaches the tap listener; the group must therefore exist before that last step. With no
 * recorded answer, a tap submits and detaches the listener; once an answer is recorded, a tap only
 * asks the parent ListeningExerciseContract to show the answer. Paper, exercise and course ids
 * come from that parent, or -1 when the parent lacks the contract.
 */
package com.evdanix.cet.listening.exercise.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.BaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import app.util.ToastUtils2;

import app.util.DensityUtils;
import app.helper.NetworkUtil;

import cet.listening.ListeningAnswerView;
import cet.listening.ListeningExerciseContract;

import listening2.ListenExercisePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

@NBSInstrumented
public class ListeningExerciseOptionFragment extends BaseFragment implements ListeningAnswerView {
    public static final String TAG = ListeningExerciseOptionFragment.class.getName();
    /**
     * Option label to option text; onCreate replaces a null map with an empty one.
     */
    private HashMap<String, String> options;
    /**
     * Option label to translation, handed to the group for the long-press popup.
     */
    private HashMap<String, String> translates;
    /**
     * Label already answered; null or empty means unanswered, which makes the next tap submit. It
     * survives recreation through onSaveInstanceState.
     */
    private String checkedLabel;
    private String rightOptionLabel;
    /**
     * 1 unanswered, 2 right, 3 wrong, recomputed in onCreate from the two labels.
     */
    private int checkedState;
    ListeningExerciseOptionRadioGroup radioGroup;
    /**
     * Collects presenter subscriptions through addDisposable; cleared in onDestroyView.
     */
    CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * Created lazily by createProgressBar and reused for every markOption call.
     */
    ProgressBar progressBar = null;
    /**
     * Built during field initialization with this fragment as its view.
     */
    ListenExercisePresenter presenter = new ListenExercisePresenter(this);
    private long articleId;
    /**
     * Total number of questions, returned by getQuestionCount.
     */
    private int howManyExercise;

    @Override
    public void init() {

    }

    /**
     * Builds a 16dp square spinner anchored right and vertically centered with a 10dp right
     * margin. It uses FrameLayout params because the option row it is added to is a FrameLayout.
     */
    private void createProgressBar() {
        if(progressBar == null){
            progressBar = new ProgressBar(getContext());
            int size = DensityUtils.dp2px(getContext(),16);
            int margin = DensityUtils.dp2px(getContext(),10);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size,size);
            lp.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
            lp.rightMargin = margin;
            progressBar.setLayoutParams(lp);
        }
    }

    /**
     * Puts every value into the arguments Bundle, with the maps stored as Serializable. onCreate
     * does not read checkedState back; it recomputes the state from the two labels.
     */
    public static ListeningExerciseOptionFragment newInstance(HashMap<String, String> options,
                                                              HashMap<String, String> translates,
                                                              String checkedLabel,
                                                              int checkedState,
                                                              String rightOptionLabel,
                                                              long articleId,
                                                              int howManyExercise) {
        ListeningExerciseOptionFragment fragment = new ListeningExerciseOptionFragment();
        Bundle args = new Bundle();
        args.putSerializable("options", options);
        args.putSerializable("translates", translates);
        args.putString("checkedLabel", checkedLabel);
        args.putInt("checkedState", checkedState);
        args.putString("rightOptionLabel", rightOptionLabel);
        args.putLong("articleId",articleId);
        args.putInt("howManyExercise",howManyExercise);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        this.options = (HashMap<String, String>) args.getSerializable("options");
        this.translates = (HashMap<String, String>) args.getSerializable("translates");
        // A saved label takes precedence over the argument, so an answer recorded through
        // showError survives recreation.
        if (savedInstanceState != null) {
            this.checkedLabel = savedInstanceState.getString("checkedLabel");
        } else {
            this.checkedLabel = args.getString("checkedLabel");
        }
        this.rightOptionLabel = args.getString("rightOptionLabel");
        // Example: checked "B" with right "B" gives 2, checked "C" gives 3, and no checked label
        // gives 1.
        this.checkedState = ListeningExerciseOptionItemView.computeState(checkedLabel, rightOptionLabel);
        this.articleId = args.getLong("articleId");
        this.howManyExercise = args.getInt("howManyExercise");
        // An empty map gives setOptions something to copy, and the group then has no rows.
        if (options == null) options = new HashMap<>();
        NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment", container);
        // The group is the fragment's whole view. It receives this fragment so it can reach the
        // activity and parent when placing the translation popup.
        radioGroup = new ListeningExerciseOptionRadioGroup(getContext(), this);
        radioGroup.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        radioGroup.setLayoutParams(lp);
        radioGroup.setOptions(options, translates, checkedLabel, checkedState);
        View view = radioGroup;
        NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes pending presenter subscriptions together with the view they would update.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back in onCreate ahead of the argument value.
        outState.putString("checkedLabel", checkedLabel);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        subscriptions.add(disposable);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 默认恢复已选项的选中状态
        if (!TextUtils.isEmpty(checkedLabel)) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof ListeningExerciseContract) {
                ListeningExerciseOptionItemView checkedOptionView = radioGroup.findOptionView(checkedLabel);
                ((ListeningExerciseContract) parentFragment).showOptionSelected(checkedOptionView);
            }
        }
        // Attached whether or not an answer exists; the listener itself decides between submitting
        // and showing.
        bindRadioListener();
    }


    /**
     * Without a network connection, the listener shows a toast and submits nothing, and the
     * listener stays attached.
     */
    private ListeningExerciseOptionRadioGroup.CheckedChangeListener optionCheckedListener = new ListeningExerciseOptionRadioGroup.CheckedChangeListener() {
        @Override
        public void onOptionChecked(ListeningExerciseOptionItemView itemView, String optionLabel) {
            if (TextUtils.isEmpty(checkedLabel)) {
                if (!NetworkUtil.isConnected()) {
                    ToastUtils2.showResToast(getContext(), R.string.net_error);
                    return;
                }
                // Detaching first blocks further taps until showLoading rebinds the listener.
                radioGroup.setOnCheckedChangeListener(null);
                presenter.submitAnswer(itemView, optionLabel);
            } else {
                showAnswerResult(itemView, optionLabel);
            }
        }
    };

    private void bindRadioListener() {
        radioGroup.setOnCheckedChangeListener(optionCheckedListener);
    }

    @Override
    public void showLoading() {
        bindRadioListener();
    }

    @Override
    public void selectOption(ListeningExerciseOptionItemView itemView) {
        itemView.removeView(progressBar);
    }

    @Override
    public void showAnswerResult(ListeningExerciseOptionItemView itemView, String optionLabel) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ListeningExerciseContract) {
            ((ListeningExerciseContract) fragment).showOptionAnswer(itemView, optionLabel);
        }
    }

    @Override
    public void showError(String checkedLabel) {
        this.checkedLabel = checkedLabel;
        radioGroup.updateOptionStates(checkedLabel, rightOptionLabel);
    }

    @Override
    public long getUserId() {
        return articleId;
    }

    @Override
    public void showToast(String msg) {
        Fragment fragment = getParentFragment();
        if (fragment instanceof ListeningExerciseItemFragment) {
            ((ListeningExerciseItemFragment) fragment).setCheckedOption(msg);
        }
    }

    @Override
    public long getPaperId() {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ListeningExerciseContract) {
            return ((ListeningExerciseContract) fragment).getPaperId();
        } else {
            return -1;
        }
    }

    @Override
    public long getExerciseId() {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ListeningExerciseContract) {
            return ((ListeningExerciseContract) fragment).getExerciseId();
        } else {
            return -1;
        }
    }

    @Override
    public long getCourseId() {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof ListeningExerciseContract) {
            return ((ListeningExerciseContract) fragment).getCourseId();
        } else {
            return -1;
        }
    }

    @Override
    public void onComplete() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof ListeningExerciseContract) {
            ((ListeningExerciseContract) fragment).onBackPressed();
        }
    }

    @Override
    public int getQuestionCount() {
        return howManyExercise;
    }

    @Override
    public void markOption(ListeningExerciseOptionItemView itemView) {
        createProgressBar();
        itemView.addView(progressBar);
    }

    @Override
    public void onPause() {
        // These tracing calls surround each lifecycle step and do not change fragment state.
        NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(getClass().getName(),
                "com.evdanix.cet.listening.exercise.view.ListeningExerciseOptionFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

}
