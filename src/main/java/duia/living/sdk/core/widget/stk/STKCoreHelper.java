package duia.living.sdk.core.widget.stk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.VodSTKEntity;
import duia.living.sdk.core.model.VodSTKInfoEntity;
import duia.living.sdk.core.net.BaseModel;
import duia.living.sdk.core.net.BaseObserver;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.core.net.RxSchedulers;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;

/**
 * State and actions of the in-class practice (STK) of live rooms and replays: whether the panel is
 * shown, when the live play started, the answers the user gave (by practice id, as option indexes),
 * sending them (live: through the live SDK; replay: to the server), and the answer texts
 * ("A", "AC" ...) of the result.
 */
public class STKCoreHelper {
    private static STKCoreHelper instance;

    /** When the live play started (ms); practices published before it are older than this visit. */
    public long startPlayTime;
    private int stkShowState = View.GONE;
    private final Map<String, List<Integer>> liveAnswers = new HashMap<>();
    private final Map<String, List<Integer>> vodAnswers = new HashMap<>();

    public static synchronized STKCoreHelper getInstance() {
        if (instance == null) {
            instance = new STKCoreHelper();
        }
        return instance;
    }

    public void setStartPlayTime() {
        startPlayTime = System.currentTimeMillis();
    }

    public void setSTKShowState(int visibility) {
        stkShowState = visibility;
    }

    public boolean isSTKShow() {
        return stkShowState == View.VISIBLE;
    }

    /** Option index as its letter: 0 = "A", 1 = "B" ... */
    public String indexTranslate(int index) {
        if (index < 0) return "";
        return String.valueOf((char) ('A' + index));
    }

    private String letters(List<Integer> indexes) {
        StringBuilder sb = new StringBuilder();
        if (indexes != null) {
            List<Integer> sorted = new ArrayList<>(indexes);
            java.util.Collections.sort(sorted);
            for (Integer i : sorted) sb.append(getInstance().indexTranslate(i));
        }
        return sb.toString();
    }

    /** Answers a live single-choice or true/false practice with the option at that position. */
    public static void stkOneChooseAnswer(int position, PracticeInfo practiceInfo) {
        if (practiceInfo == null || practiceInfo.getOptions() == null
                || position < 0 || position >= practiceInfo.getOptions().size()) return;
        PracticeInfo.Option option = practiceInfo.getOptions().get(position);
        List<Integer> indexes = new ArrayList<>();
        indexes.add(option.getIndex());
        ArrayList<String> ids = new ArrayList<>();
        ids.add(option.getId());
        getInstance().liveAnswers.put(practiceInfo.getId(), indexes);
        DWLive.getInstance().sendPracticeAnswer(practiceInfo.getId(), ids);
    }

    /** Answers a live multiple-choice practice with the selected options. */
    public void stkMoreOneChooseAnswer(List<SelectorOptionEntity> options, PracticeInfo practiceInfo) {
        if (practiceInfo == null || options == null) return;
        List<Integer> indexes = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (SelectorOptionEntity entity : options) {
            if (entity.selected && entity.getOption() != null) {
                indexes.add(entity.getOption().getIndex());
                ids.add(entity.getOption().getId());
            }
        }
        liveAnswers.put(practiceInfo.getId(), indexes);
        DWLive.getInstance().sendPracticeAnswer(practiceInfo.getId(), ids);
    }

    /** The user's answer to the live practice of these statistics ("" = not answered). */
    public String getYchoose(PracticeStatisInfo statisInfo) {
        if (statisInfo == null) return "";
        return letters(liveAnswers.get(statisInfo.getId()));
    }

    /** The right answer of the live practice of these statistics. */
    public String getRchoose(PracticeStatisInfo statisInfo) {
        List<Integer> right = new ArrayList<>();
        if (statisInfo != null && statisInfo.getOptionStatis() != null) {
            for (PracticeStatisInfo.OptionStatis o : statisInfo.getOptionStatis()) {
                if (o.isCorrect()) right.add(o.getIndex());
            }
        }
        return letters(right);
    }

    /** Answers a replay single-choice or true/false practice with the option at that position. */
    public void stkVodOneChooseAnswer(int position, VodSTKEntity.Practice practice) {
        if (practice == null || practice.getOptions() == null
                || position < 0 || position >= practice.getOptions().size()) return;
        List<Integer> indexes = new ArrayList<>();
        indexes.add(practice.getOptions().get(position).getIndex());
        vodAnswers.put(practice.getId(), indexes);
    }

    /** Answers a replay multiple-choice practice with these option indexes. */
    public void stkVodMoreOneChooseAnswer(List<Integer> selectedIndexes, VodSTKEntity.Practice practice) {
        if (practice == null) return;
        vodAnswers.put(practice.getId(), new ArrayList<>(selectedIndexes == null ? new ArrayList<Integer>() : selectedIndexes));
    }

    public String getVodYchoose(VodSTKEntity.Practice practice) {
        if (practice == null) return "";
        return letters(vodAnswers.get(practice.getId()));
    }

    public String getVodRchoose(VodSTKEntity.Practice practice) {
        List<Integer> right = new ArrayList<>();
        if (practice != null && practice.getOptions() != null) {
            for (VodSTKEntity.Option o : practice.getOptions()) {
                if (o.getIsCorrect() == 1) right.add(o.getIndex());
            }
        }
        return letters(right);
    }

    /**
     * Sends the answer to a replay practice; the callback gets the practice's answer statistics,
     * or the failure.
     *
     * @param type 1 single choice / true-false, 2 multiple choice
     */
    public void vodPracticeSubmitInfo(String liveId, String practiceId, int type, List<Integer> selected, List<Integer> options,
                                      final STKContract.STKVodDataPostCallBack callBack) {
        ServiceGenerator.getServiceApi(LivingRestApi.class)
                .submitVodPractice(liveId, practiceId, type, LVDataTransfer.getInstance().getLvData().userID,
                        TextUtils.join(",", selected == null ? new ArrayList<Integer>() : selected),
                        TextUtils.join(",", options == null ? new ArrayList<Integer>() : options))
                .compose(RxSchedulers.<BaseModel<VodSTKInfoEntity>>compose())
                .subscribe(new BaseObserver<VodSTKInfoEntity>() {
                    @Override
                    protected void onSuccess(VodSTKInfoEntity entity) {
                        if (callBack == null) return;
                        if (entity == null) callBack.backVodSTKErro();
                        else callBack.backVodSTKInfo(entity);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (callBack != null) callBack.backVodSTKErro();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callBack != null) callBack.backVodSTKErro();
                    }
                });
    }

    /** "你的答案：X  正确答案：Y" ("未作答" when the user gave none). */
    public static void showAnswer(TextView textView, String myAnswer, String rightAnswer) {
        if (textView == null) return;
        String mine = TextUtils.isEmpty(myAnswer) ? "未作答" : myAnswer;
        textView.setText("你的答案：" + mine + "    正确答案：" + (rightAnswer == null ? "" : rightAnswer));
    }

    /** The same with icons (true/false practice); icon 0 = not answered. */
    public static void showAnswer(TextView textView, int myIcon, int rightIcon) {
        if (textView == null) return;
        SpannableStringBuilder sb = new SpannableStringBuilder("你的答案：");
        appendIcon(textView, sb, myIcon, "未作答");
        sb.append("    正确答案：");
        appendIcon(textView, sb, rightIcon, "");
        textView.setText(sb);
    }

    private static void appendIcon(TextView textView, SpannableStringBuilder sb, int icon, String none) {
        if (icon == 0) {
            sb.append(none);
            return;
        }
        Drawable drawable = textView.getResources().getDrawable(icon);
        int size = (int) textView.getTextSize();
        drawable.setBounds(0, 0, size, size);
        int start = sb.length();
        sb.append(" ");
        sb.setSpan(new ImageSpan(drawable), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * In landscape the practice can't be shown: asks the user to turn to portrait (right button
     * turns the screen).
     */
    public void checkLandScreen(final Context context, String title, String content, String leftText, String rightText) {
        if (context == null
                || context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE
                || !(context instanceof FragmentActivity)) {
            return;
        }
        LivingPublicDialog.getInstance().setTitle(title).setContent(content).setLeftButton(leftText, null)
                .setRightButton(rightText, new PublicDialogRightBtnCallBack() {
                    @Override
                    public void rightButtonClick() {
                        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                })
                .show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }
}
