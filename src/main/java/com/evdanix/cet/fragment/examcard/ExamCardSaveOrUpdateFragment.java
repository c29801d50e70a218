/*
 * Lets the user enter or change an exam card's holder name and card number, then submits them
 * through SubmitPresenter. Two TextWatchers keep the trimmed text in nameText and numberText, cap
 * each length, and set the nameValid and numberValid flags. Whenever both flags hold, the save
 * button is selected and a throttled click handler is attached; that handler checks both strings
 * against the regexes and then submits. bindListeners must run before the inputs are prefilled
 * from the arguments, so the prefill passes through the same checks. A delivered result is
 * broadcast on EventBus and the number is saved in shared preferences.
 */
package com.evdanix.cet.fragment.examcard;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ExamcardSaveSuccess;
import com.evdanix.cet.fragment.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.callback.ResultCallback;
import app.config.OnlineConfigManager;
import app.helper.ExamTypeHelper;
import app.helper.KeyboardUtils2;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;
import app.rx.ClickObserver;
import app.submit.SubmitPresenter;

import abtest.AbTestManager;
import rx.RxViewClicks;
import io.reactivex.disposables.Disposable;

import io.reactivex.annotations.NonNull;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragement_examcardsaveorupdate)
public class ExamCardSaveOrUpdateFragment extends BaseFragment implements ResultCallback {
    /**
     * Prefill values read from the arguments in initViews; they are only copied into the inputs
     * and are not read again.
     */
    private String examCardName;
    private String examCardNumber;

    @ViewById(R.id.et_examcard_name)
    EditText nameEditText;
    @ViewById(R.id.et_examcard_number)
    EditText numberEditText;
    @ViewById(R.id.sdv_error_name)
    SimpleDraweeView nameErrorImage;
    @ViewById(R.id.edit_sdv_name_delete)
    SimpleDraweeView nameClearButton;
    @ViewById(R.id.edit_sdv_number_delete)
    SimpleDraweeView numberClearButton;
    @ViewById(R.id.sdv_error_numeber)
    SimpleDraweeView numberErrorImage;
    @ViewById(R.id.tv_error_name)
    TextView nameErrorText;
    @ViewById(R.id.tv_error_number)
    TextView numberErrorText;
    @ViewById(R.id.tv_saveorupdate)
    TextView saveButton;

    /**
     * Compiled again on every save click from nameRegex and numberRegex, and used only inside the
     * click handlers.
     */
    Pattern namePattern;
    Matcher nameMatcher;

    Pattern numberPattern;
    Matcher numberMatcher;

    /**
     * Accepts only Latin letters and characters in the U+4E00 to U+9FA5 range, in any count; a
     * digit, space or punctuation mark makes the whole name fail, so "Li2" is rejected.
     */
    String nameRegex = "[a-zA-Z\u4e00-\u9fa5]*";
    /**
     * Accepts any string with no whitespace and no character in the U+4E00 to U+9FA5 range; the
     * text is already trimmed, so only inner spaces can fail it, as in "1234 5678901234".
     */
    String numberRegex = "[^\u4e00-\u9fa5\\s]*";
    //必须要自己输入的数据
    private String nameText;
    private String numberText;
    //必须要自己输入的数据是否合法的状态标记
    private boolean nameValid = false, numberValid = false;

    /**
     * Set in init and passed unchanged to every submit call.
     */
    private String examTime;
    private SubmitPresenter presenter;
    /**
     * Zero when there are no arguments, otherwise the "examcardId" argument; sent as the first
     * submit parameter.
     */
    private long examCardId;
    /**
     * Upper bounds enforced by the two onTextChanged handlers; the 9 and 15 written in the toast
     * texts have to match these values.
     */
    private int nameMaxLength = 9;
    private int numberMaxLength = 15;

    /**
     * Attaches the focus, text and clear-button listeners to the views held in the fields at call
     * time; the save button's click handling is attached later, from afterTextChanged, and only
     * once both inputs are valid.
     */
    private void bindListeners() {
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear button shows only while the field has focus and some text; the null
                // check covers a callback after onDestroyView in the subclass has nulled the view
                // fields.
                if (!hasFocus) {
                    if (nameClearButton != null) {
                        nameClearButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (nameClearButton != null && nameEditText.getText().length() > 0) {
                        nameClearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        numberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (numberClearButton != null) {
                        numberClearButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (numberClearButton != null && numberEditText.getText().length() > 0) {
                        numberClearButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the trimmed text grows past nameMaxLength and the stored text is already
                // exactly 9 characters, the edit is rolled back: stored "ABCDEFGHI" plus a typed
                // "J" gives 10 characters, so "ABCDEFGHI" is put back.
                String tempName = null;
                if (s.toString()
                        .trim()
                        .length() > nameMaxLength && nameText != null &&
                        nameText.length() == nameMaxLength) {
                    tempName = nameText;
                    showToast4("名称最大长度只能是9个字符");
                } else {
                    // Otherwise the trimmed text is stored, and anything longer than 9 characters
                    // is cut to its first 9, as when 12 characters are pasted over a 3-character
                    // name.
                    nameText = s.toString()
                            .trim();
                    if (nameText.length() > nameMaxLength) {
                        tempName = nameText.substring(0, nameMaxLength);
                        showToast4("名称最大长度只能是9个字符");
                    }
                }
                // setText re-enters this watcher with at most 9 characters, so that nested pass
                // takes the else branch and stores the same text without another cut; the
                // selection call then puts the cursor at the end of the shortened text.
                if (tempName != null) {
                    nameEditText.setText(tempName);
                    Selection.setSelection(nameEditText.getText(), tempName.length());
                    nameText = tempName;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证必填项的数据是否合法
                nameErrorImage.setVisibility(View.INVISIBLE);
                nameErrorText.setVisibility(View.INVISIBLE);
                // Unlike the number field, the clear button here shows for any non-empty name
                // without a focus check; GONE frees its space when the name is empty.
                if (nameText.length() > 0) {
                    nameClearButton.setVisibility(View.VISIBLE);
                } else {
                    nameClearButton.setVisibility(View.GONE);
                }
                if (nameText.length() >= 2) {//姓名至少2位
                    nameValid = true;
                } else {
                    nameValid = false;
                }

                if (isFormValid()) {//是否都有数据
                    saveButton.setSelected(true);
                    // throttleFirst passes only the first click in each 1000 ms window, so two
                    // taps 300 ms apart give a single submit.
                    RxViewClicks.clicks(saveButton)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(new ClickObserver() {
                                @Override
                                public void onClick() {
                                    // The length checks only enable the button; the character
                                    // rules are checked here at click time, and each field's error
                                    // image and text follow its own match result.
                                    namePattern = Pattern.compile(nameRegex);
                                    nameMatcher = namePattern.matcher(nameText);
                                    numberPattern = Pattern.compile(numberRegex);
                                    numberMatcher = numberPattern.matcher(numberText);
                                    if (!nameMatcher.matches()) {
                                        nameErrorImage.setVisibility(View.VISIBLE);
                                        nameErrorText.setVisibility(View.VISIBLE);
                                    } else {
                                        nameErrorImage.setVisibility(View.INVISIBLE);
                                        nameErrorText.setVisibility(View.INVISIBLE);
                                    }
                                    if (!numberMatcher.matches()) {
                                        numberErrorImage.setVisibility(View.VISIBLE);
                                        numberErrorText.setVisibility(View.VISIBLE);
                                    } else {
                                        numberErrorImage.setVisibility(View.INVISIBLE);
                                        numberErrorText.setVisibility(View.INVISIBLE);
                                    }
                                    // Submission needs both patterns to match; examCardId 0 marks
                                    // a new card, the user id is turned into a long by way of its
                                    // string form, and the result comes back to this fragment
                                    // through deliverResult.
                                    if (nameMatcher.matches() && numberMatcher.matches()) {
                                        presenter.submit(examCardId,
                                                AbTestManager.getInstance()
                                                        .getSkuId(true),
                                                ExamTypeHelper.getExamTypeCode(true),
                                                Long.parseLong("" +
                                                        LoginUserInfoHelper.getInstance()
                                                                .getUserId()),
                                                nameText,
                                                numberText,
                                                examTime,
                                                ExamCardSaveOrUpdateFragment.this);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onSubscribe(@NonNull Disposable handle) {

                                }
                            });
                } else {
                    //数据不完整时取消点击监听，并让按钮为不可用状态
                    saveButton.setSelected(false);
                    saveButton.setOnClickListener(null);
                }
            }
        });

        // Clearing the text fires the name watcher with an empty string, which clears nameValid
        // and deselects the save button.
        nameClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                nameEditText.getText()
                        .clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        numberClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                numberEditText.getText()
                        .clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // Same rollback and truncation as the name watcher, with numberMaxLength of 15: a stored
        // 15 characters plus one more puts the stored 15 back, and a 20-character paste keeps the
        // first 15.
        numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String tempNumber = null;
                if (s.toString()
                        .trim()
                        .length() > numberMaxLength && numberText != null &&
                        numberText.length() == numberMaxLength) {
                    tempNumber = numberText;
                    showToast4("准考证号最大长度只能是15个字符");
                } else {
                    numberText = s.toString()
                            .trim();
                    if (numberText.length() > numberMaxLength) {
                        tempNumber = numberText.substring(0, numberMaxLength);
                        showToast4("准考证号最大长度只能是15个字符");
                    }
                }
                if (tempNumber != null) {
                    numberEditText.setText(tempNumber);
                    Selection.setSelection(numberEditText.getText(), tempNumber.length());
                    numberText = tempNumber;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证必填项的数据是否合法
                numberErrorImage.setVisibility(View.INVISIBLE);
                numberErrorText.setVisibility(View.INVISIBLE);
                // Text alone is not enough here: the clear button shows only while the number
                // field has focus, so text set from code while another field is focused leaves it
                // hidden.
                if (numberText.length() > 0 && numberEditText.hasFocus()) {
                    numberClearButton.setVisibility(View.VISIBLE);
                } else {
                    numberClearButton.setVisibility(View.GONE);
                }
                if (numberText.length() == numberMaxLength) {//准考证号必须为15位
                    numberValid = true;
                } else {
                    numberValid = false;
                }
                if (isFormValid()) {//是否都有数据
                    saveButton.setSelected(true);
                    // Same click-time check and submit as in the name watcher, so either watcher
                    // can enable saving once the other field is already valid.
                    RxViewClicks.clicks(saveButton)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(new ClickObserver() {
                                @Override
                                public void onClick() {
                                    namePattern = Pattern.compile(nameRegex);
                                    nameMatcher = namePattern.matcher(nameText);
                                    numberPattern = Pattern.compile(numberRegex);
                                    numberMatcher = numberPattern.matcher(numberText);
                                    if (!nameMatcher.matches()) {
                                        nameErrorImage.setVisibility(View.VISIBLE);
                                        nameErrorText.setVisibility(View.VISIBLE);
                                    } else {
                                        nameErrorImage.setVisibility(View.INVISIBLE);
                                        nameErrorText.setVisibility(View.INVISIBLE);
                                    }
                                    if (!numberMatcher.matches()) {
                                        numberErrorImage.setVisibility(View.VISIBLE);
                                        numberErrorText.setVisibility(View.VISIBLE);
                                    } else {
                                        numberErrorImage.setVisibility(View.INVISIBLE);
                                        numberErrorText.setVisibility(View.INVISIBLE);
                                    }
                                    if (nameMatcher.matches() && numberMatcher.matches()) {
                                        presenter.submit(examCardId,
                                                AbTestManager.getInstance()
                                                        .getSkuId(true),
                                                ExamTypeHelper.getExamTypeCode(true),
                                                Long.parseLong("" +
                                                        LoginUserInfoHelper.getInstance()
                                                                .getUserId()),
                                                nameText,
                                                numberText,
                                                examTime,
                                                ExamCardSaveOrUpdateFragment.this);
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onSubscribe(@NonNull Disposable handle) {

                                }
                            });
                } else {
                    //数据不完整时取消点击监听，并让按钮为不可用状态
                    saveButton.setSelected(false);
                    saveButton.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * 姓名和准考证号都合法时才可提交
     */
    private boolean isFormValid() {
        return numberValid && nameValid;
    }

    @Override
    public void init() {
        // The exam time comes from the online config key "exam_start_time"; only when that returns
        // null does it fall back to the "examtime" shared preference, which has a fixed default.
        examTime = OnlineConfigManager.getInstance()
                .getConfigValue(getActivity(), "exam_start_time");
        if (examTime == null) {
            examTime = SharedPrefsHelper.getString(getActivity(), "examtime", "2018-06-16");
        }
        // The presenter has to exist before the first save click, since both click handlers call
        // submit on it.
        presenter = new SubmitPresenter(getActivity(), true, this);
    }

    /**
     * Returns the current view, which is null once onDestroyView in the subclass has run.
     */
    public EditText getNameEditText() {
        return nameEditText;
    }

    public EditText getNumberEditText() {
        return numberEditText;
    }

    /**
     * Runs once the view fields are assigned; bindListeners comes first so the setText prefills
     * below pass through the watchers, e.g. a 2-character name and a 15-character number arrive
     * with saving already enabled.
     */
    @AfterViews
    public void initViews() {
        bindListeners();
        if (getArguments() != null) {
            examCardId = getArguments().getLong("examcardId");
            examCardName = getArguments().getString("examcardname", "");
            examCardNumber = getArguments().getString("examcardnumber", "");
        } else {
            // Without arguments the card is treated as new: id 0 and nothing to prefill.
            examCardId = 0;
        }
        if (!StringUtils2.isEmptyString(examCardName)) {
            nameEditText.setText(examCardName);
        }
        // The keyboard request is delayed by 500 ms; the null check covers a view destroyed before
        // then, since onDestroyView in the subclass nulls nameEditText.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (nameEditText != null) {
                    KeyboardUtils2.showKeyboard(nameEditText);
                }
            }
        }, 500);
        if (!StringUtils2.isEmptyString(examCardNumber)) {
            numberEditText.setText(examCardNumber);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The payload of baseModle is not read; the number the user typed is broadcast in an
     * ExamcardSaveSuccess event and stored under "examcardnum", and "ishaveshowexamcarddialog" is
     * set true, both with synchronous writes.
     */
    @Override
    public void deliverResult(BaseModle<String> baseModle) {
        ExamcardSaveSuccess examcardSaveSuccess = new ExamcardSaveSuccess();
        examcardSaveSuccess.setTicketNum(numberText);
        EventBus.getDefault()
                .post(examcardSaveSuccess);

        SharedPrefsHelper.putBooleanSync(context, "ishaveshowexamcarddialog", true);
        SharedPrefsHelper.putStringSync(context, "examcardnum", numberText);
    }

    @Override
    public void onShowContent() {

    }

    /**
     * Errors and empty results change nothing on screen; the inputs and the selected save button
     * stay as they were.
     */
    @Override
    public void onShowError(Throwable error, int code) {

    }

    @Override
    public void onShowEmpty() {

    }

    /** The name input, so the host activity can hide the keyboard from it. */
    public EditText getNameInput() {
        return nameEditText;
    }

    /** The number input, so the host activity can hide the keyboard from it. */
    public EditText getNumberInput() {
        return numberEditText;
    }
}
