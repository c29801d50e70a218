/*
 * Form for entering or editing an exam card's name and number. initData reads an exam start time
 * from online config, falling back to a stored preference, and creates the presenter with this
 * fragment as its view. Once the views are bound, initAfterViews attaches focus, text-change and
 * delete-click listeners, each built with the fragment itself, then fills the fields from the
 * arguments. onSuccess posts an ExamcardSaveSuccess event and stores a preference flag. The other
 * view callbacks do nothing.
 */
package com.evdanix.cet4.fragment.examcard;

import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.entity.BaseModle;
import com.evdanix.cet4.entity.ExamcardSaveSuccess;
import com.evdanix.cet4.fragment.BaseFragment;
import com.evdanix.cet4.fragment.examcard.presenter.ExamCardPresenter;
import com.evdanix.cet4.fragment.examcard.view.ExamCardView;
import com.evdanix.cet4.util.PrefsUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.onlineconfig.core.OnlineConfig;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EFragment(R.layout.fragement_examcardsaveorupdate)
public class ExamCardSaveOrUpdateFragment extends BaseFragment implements ExamCardView{

    @ViewById(R.id.et_examcard_name)
    EditText nameEdit;

    @ViewById(R.id.et_examcard_number)
    EditText numberEdit;

    @ViewById(R.id.sdv_error_name)
    SimpleDraweeView nameErrorIcon;

    @ViewById(R.id.edit_sdv_name_delete)
    SimpleDraweeView nameDeleteIcon;

    @ViewById(R.id.edit_sdv_number_delete)
    SimpleDraweeView numberDeleteIcon;

    @ViewById(R.id.sdv_error_numeber)
    SimpleDraweeView numberErrorIcon;

    @ViewById(R.id.tv_error_name)
    TextView nameErrorText;

    @ViewById(R.id.tv_error_number)
    TextView numberErrorText;

    @ViewById(R.id.tv_saveorupdate)
    TextView saveButton;

    Pattern namePattern;
    Matcher nameMatcher;

    Pattern numberPattern;
    Matcher numberMatcher;

    String nameText, numberText;
    /**
     * The name pattern accepts ASCII letters and characters in the range U+4E00 to U+9FA5. The
     * number pattern accepts anything except that range and whitespace. Both end in *, so an empty
     * string matches either one.
     */
    String nameRegex = "[a-zA-Z\u4e00-\u9fa5]*";
    String numberRegex = "[^\u4e00-\u9fa5\\s]*";
    /**
     * Both flags start false, so isSubmittable stays false until both are set.
     */
    boolean nameValid = false;
    boolean numberValid = false;

    /**
     * Length bounds for the two inputs: the name must be 2 to 15 characters and the number 9 to
     * 15.
     */
    int numberMinLength = 9;

    int nameMaxLength = 15;

    private int  nameMinLength =2;

    private int  numberMaxLength =15;


    ExamCardPresenter presenter;

    private String examCardName;

    private String examCardNumber;

    /**
     * Stays 0 when there are no arguments, and Bundle.getLong also gives 0 when the key is
     * missing, so 0 means no id was passed.
     */
    long examCardId;

    String examStartTime;

    @Override
    public void initData() {
        // A null online value means it is not configured; only then is the stored preference, with
        // its default, used.
        examStartTime = OnlineConfig.getInstance().getConfigValue(getActivity(), "exam_start_time");
        if (examStartTime==null){
            examStartTime= PrefsUtil.getString(getActivity(),"examtime","2018-06-16");
        }
        // The presenter is created in onCreate, before any view exists, with this fragment as the
        // callback target.
        presenter=new ExamCardPresenter(getActivity(),true,this);
    }

    public EditText getNameEdit() {
        return nameEdit;
    }

    public EditText getNumberEdit() {
        return numberEdit;
    }

    @AfterViews
    public void initAfterViews(){
        // Listeners are attached before the text is set, so the setText calls below reach the
        // text-change listeners just as typing would.
        setListeners();
        if (getArguments()!=null){
            examCardId=getArguments().getLong("examcardId");
            // Missing keys give empty strings, which the isEmpty checks below skip.
            examCardName=getArguments().getString("examcardname","");
            examCardNumber=getArguments().getString("examcardnumber","");
        }else {
            examCardId=0;
        }
        if (!StringUtils.isEmpty(examCardName))nameEdit.setText(examCardName);
        // The default Handler posts to this thread's looper, so the task runs about 500 ms later
        // on the main thread, after both setText calls in this method.
        new Handler().postDelayed(new DownloadProgressInterceptor(this), 500);
        if (!StringUtils.isEmpty(examCardNumber))numberEdit.setText(examCardNumber);
    }

    private void setListeners() {
        nameEdit.setOnFocusChangeListener(new DownloadCallback(this));
        numberEdit.setOnFocusChangeListener(new SyncCallback(this));
        nameEdit.addTextChangedListener(new OrderCallback(this));
        nameDeleteIcon.setOnClickListener(new UserMobileCallback(this));
        numberDeleteIcon.setOnClickListener(new UserIdCallback(this));
        numberEdit.addTextChangedListener(new UserStatusCallback(this));
    }

    /**
     * Both the name and the number have passed validation.
     */
    final boolean isSubmittable() {
        // The form can be saved only when both fields are valid; if either flag is false, the
        // result is false.
        return numberValid && nameValid ;
    }

    @Override
    public void onSuccess(BaseModle<String> baseModle) {
        // The event goes to the default EventBus for any registered subscriber. The flag is
        // written through the application context, so it does not depend on the activity still
        // being alive.
        EventBus.getDefault().post(new ExamcardSaveSuccess());
        PrefsUtil.putBoolean(appContext,"ishaveshowexamcarddialog",true);
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onError(Throwable e, int type) {

    }

    @Override
    public void onRequestFinish() {

    }
}
