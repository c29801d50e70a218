/*
 * Renders a fill-in question body in which each "_____" tag is replaced by a clickable, colored,
 * underlined span showing the user's answer or a prompt. setTianKongDataSet stores the body,
 * options, right answers and user answers, then addClickColorUnderlineByUserAnswer rebuilds the
 * spannable text from them. Tapping a span opens an option-list dialog for template 8 or a
 * text-input dialog fragment for template 7. Either dialog writes the result into mUserAnswers at
 * that span's index, rebuilds the text and hands the whole list to the OnUserAnswerChangeListener.
 * When isSeeJieXi is true, spans are colored by correctness and taps do nothing.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.util.DensityUtils;
import com.evdanix.library.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.utils.questionbankview.QbankTiTitleBodyTextViewBase;
import duia.living.sdk.core.utils.questionbankview.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class TianKongTextView extends QbankTiTitleBodyTextViewBase implements ITianKongTitleTextViewDataSet {
    /**
     * Marks one blank in the body; it is matched literally, both when counting blanks and when
     * locating each one to replace.
     */
    public final static String TIAN_KONG_KONG_TAG = "_____";
    /**
     * Three spaces are added on each side of a blank's text, so the underlined, clickable area
     * extends past the answer or prompt.
     */
    final String KONG_START_END_INTERVAL = "   ";
    OnUserAnswerChangeListener mOnUserAnswerChangeListener;
    TianKongXuanZeSelectAnswerDialog tianKongXuanZeSelectAnswerDialog;
    OptionRecyclerViewAdapter optionRecyclerViewAdapter;
    CharSequence mTitleBody;
    List<LivingTitle.Option> mOptions;
    List<LivingTitle.Answer> mRightAnswers;
    List<LivingTitle.Answer> mUserAnswers;
    int mTemplate;
    boolean mIsSeeJieXi = false;
    /**
     * Blank count of the last body given to setTianKongDataSet; it bounds the rebuild loop and is
     * the size mUserAnswers is forced to.
     */
    int containsTIAN_KONG_KONG_TAGCount;


    public TianKongTextView(Context context) {
        super(context);
    }

    public TianKongTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TianKongTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitleBody(CharSequence titleBody) {
        this.mTitleBody = titleBody;
        setText(mTitleBody, BufferType.NORMAL);
    }

    @Override
    public void setTianKongDataSet(CharSequence titleBody, List<LivingTitle.Option> options, List<LivingTitle.Answer> rightAnswers, List<LivingTitle.Answer> userAnswers, int template, boolean isSeeJieXi) {
        // Only templates 7 and 8 get clickable blanks; any other template returns here before any
        // field is stored.
        if (template != 8 && template != 7){
            setTitleBody(titleBody);
            return;
        }

        containsTIAN_KONG_KONG_TAGCount = StringUtil.countOccurrences(titleBody, TIAN_KONG_KONG_TAG);
        int rightAnwerCount = 0;
        if (rightAnswers != null){
            rightAnwerCount = rightAnswers.size();
        }
        // A mismatch is only logged; during review a blank with no right answer at its index is
        // compared against an empty Answer.
        if (containsTIAN_KONG_KONG_TAGCount != rightAnwerCount){
            Log.e(TianKongTextView.class.getSimpleName(), "setTianKongDataSet error : containsTIAN_KONG_KONG_TAGCount != rightAnswers.size() , titleBody =" + titleBody);
        }
        this.mTitleBody = titleBody;
        this.mOptions = options;
        this.mRightAnswers = rightAnswers;
        this.mUserAnswers = userAnswers;
        this.mTemplate = template;
        this.mIsSeeJieXi = isSeeJieXi;
        // One user answer per blank is required by the rebuild loop, so otherwise a new list of
        // empty Answers replaces it. For example, a body with three tags and a null list gets
        // three empty answers. After a replacement, edits go into that new list rather than the
        // caller's list, and the listener receives the new list.
        if (mUserAnswers == null || mUserAnswers.size() == 0 || mUserAnswers.size() != containsTIAN_KONG_KONG_TAGCount){
            Log.e(TianKongTextView.class.getSimpleName(), "mUserAnswers == null || mUserAnswers.size() == 0 || mUserAnswers.size() != containsTIAN_KONG_KONG_TAGCount titleBody = " + titleBody);
            mUserAnswers = new ArrayList<>();
            for(int i = 0; i < containsTIAN_KONG_KONG_TAGCount; i++){
                mUserAnswers.add(new LivingTitle.Answer());
            }
        }
        addClickColorUnderlineByUserAnswer();
        // A highlight color of 0 hides the press highlight on spans; LinkMovementMethod is what
        // delivers taps to the ClickableSpans.
        this.setHighlightColor(0);
        this.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener onUserAnswerChangeListener) {
        this.mOnUserAnswerChangeListener = onUserAnswerChangeListener;
    }

    /**
     * Called after a dialog changes an answer, so the blank shows the new text and color.
     */
    final void notifyUserAnswerDataSetChanged(){
        addClickColorUnderlineByUserAnswer();
    }

    /**
     * Rebuilds from the unmodified mTitleBody each time, so the spans from the previous build are
     * discarded rather than edited.
     */
    private void addClickColorUnderlineByUserAnswer(){
        // text mirrors builders as a plain string; each pass replaces the first remaining tag in
        // both with the same string, so offsets found in text stay valid in builders.
        String text = mTitleBody.toString();
        SpannableStringBuilder builders = new SpannableStringBuilder(mTitleBody);
        for(int i = 0; i < containsTIAN_KONG_KONG_TAGCount; i++){
            String userAnswerStr = mUserAnswers.get(i).getAnswer();
            SpannableString spannableString = createTianKongSpannableString(userAnswerStr, mIsSeeJieXi);
            int color = 0 ;
            if (mIsSeeJieXi){
                LivingTitle.Answer answer = new LivingTitle.Answer();
                // Without a right answer at index i, the empty Answer never equals the user's
                // text, so the blank gets cl_f06770.
                if (mRightAnswers != null && (mRightAnswers.size()-1) >= i){
                    answer = mRightAnswers.get(i);
                }
                // An empty user answer is never counted as correct, even if the right answer is
                // empty too.
                if (!TextUtils.isEmpty(userAnswerStr) && userAnswerStr.equals(answer.getAnswer()) ){
                    color = getContext().getResources().getColor( R.color.lv_cl_47c88a);
                }else {
                    color = getContext().getResources().getColor(R.color.cl_f06770);
                }

            }else {
                // Outside review, cl_999999 marks an unanswered blank and cl_fca600 an answered
                // one.
                if (TextUtils.isEmpty(userAnswerStr)){
                    color = getContext().getResources().getColor(R.color.cl_999999);
                }else {
                    color = getContext().getResources().getColor(R.color.cl_fca600);
                }

            }
            // Each span carries its blank's index i, which comes back as index when the span is
            // tapped.
            TongKongViewClickableSpan tongKongViewClickableSpan =
                    new TongKongViewClickableSpan(i,
                                                        getContext(),
                                                        color,
                                                        new OnTianKongSpanClickListenner(){
                        @Override
                        public void onTianKongSpanClick(final int index) {
                            // Review mode is read-only.
                            if (mIsSeeJieXi)return;
                            if (mTemplate == 8){
                                // 打开选择dialog
                                if (tianKongXuanZeSelectAnswerDialog == null){
                                    tianKongXuanZeSelectAnswerDialog = new TianKongXuanZeSelectAnswerDialog(getContext());
                                }

                                optionRecyclerViewAdapter = new OptionRecyclerViewAdapter(getContext(), mOptions, mUserAnswers);
                                tianKongXuanZeSelectAnswerDialog.setAdapter(optionRecyclerViewAdapter);
                                // The listener is set after setAdapter, because the dialog stores
                                // the listener on the adapter it already holds.
                                BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The chosen option's description becomes the answer text,
                                        // the same string compared with the right answer during
                                        // review.
                                        LivingTitle.Option item = (LivingTitle.Option) optionRecyclerViewAdapter.getData().get(position);
                                        mUserAnswers.get(index).setAnswer(item.getOptionDes());
                                        // 改变关联UserAnswers
                                        notifyUserAnswerDataSetChanged();
                                        if (mOnUserAnswerChangeListener != null){
                                            mOnUserAnswerChangeListener.onUserAnswerChange(mUserAnswers);
                                        }
                                        tianKongXuanZeSelectAnswerDialog.dismiss();
                                    }
                                };
                                tianKongXuanZeSelectAnswerDialog.setOnItemClickListener(onItemClickListener);
                                tianKongXuanZeSelectAnswerDialog.show();
                            }else if (mTemplate == 7){
                                // 填空Dialog
                                final String userAnswerStr = mUserAnswers.get(index).getAnswer();
                                TianKongDialogFragment tianKongDialogFragment = new TianKongDialogFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("living_qbank_tiankong_dialog_already_input_answer", userAnswerStr);
                                tianKongDialogFragment.setArguments(bundle);
                                Context hostContext = getContext();
                                // The fragment needs a FragmentManager, so it is shown only when
                                // the view's Context is a FragmentActivity; otherwise the tap has
                                // no effect.
                                if (hostContext instanceof FragmentActivity){
                                    final FragmentActivity fragmentActivity = (FragmentActivity) hostContext;
                                    tianKongDialogFragment.setmOnTianKongDialogFragmentDismissListenner(new OnTianKongDialogFragmentDismissListenner() {
                                        @Override
                                        public void onDissmi(String userAnswer) {
                                            // Stores whatever text the fragment reports for this
                                            // blank, then rebuilds the text and notifies the
                                            // listener, as the template 8 path does.
                                            mUserAnswers.get(index).setAnswer(userAnswer);
                                            notifyUserAnswerDataSetChanged();
                                            if (mOnUserAnswerChangeListener != null){
                                                mOnUserAnswerChangeListener.onUserAnswerChange(mUserAnswers);
                                            }
                                        }
                                    });
                                    tianKongDialogFragment.show(fragmentActivity.getSupportFragmentManager(), TianKongDialogFragment.class.getName());
                                }

                            }
                        }
                    });
            // The span covers the whole padded text, spaces included, so the full underlined area
            // responds to taps.
            spannableString.setSpan( tongKongViewClickableSpan,
                    0,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: in "A_____B_____", the first tag is at 1 and is replaced by "   x   " (7
            // chars). The second tag, originally at 7, is then found at 9 in both text and
            // builders.
            int tianKongTextStart = text.indexOf(TIAN_KONG_KONG_TAG);
            builders.replace(tianKongTextStart, tianKongTextStart + TIAN_KONG_KONG_TAG.length(), spannableString);
            // replaceFirst treats its arguments as a regex and a replacement pattern; the tag has
            // no special characters, and the answer is quoted so a '$' or '\' in it is taken
            // literally.
            text = text.replaceFirst(TIAN_KONG_KONG_TAG, Matcher.quoteReplacement(spannableString.toString()));
        }
        setText(builders,BufferType.NORMAL);
    }

    /**
     * Builds the padded blank text: the answer if present; otherwise the lv_qbank_no_do_exercise
     * string in review mode, else lv_qbank_click_do_exercise.
     */
    private SpannableString createTianKongSpannableString(String userAnswer, boolean isSeeJieXi){
        StringBuilder userAnswerStringBuilder = new StringBuilder();
        userAnswerStringBuilder.append(KONG_START_END_INTERVAL);
        if (TextUtils.isEmpty(userAnswer) ){
            if (isSeeJieXi){
                userAnswerStringBuilder.append(getContext().getString(R.string.lv_qbank_no_do_exercise));
            }else {
                userAnswerStringBuilder.append(getContext().getString(R.string.lv_qbank_click_do_exercise));
            }
        }else {
            userAnswerStringBuilder.append(userAnswer);
        }
        userAnswerStringBuilder.append(KONG_START_END_INTERVAL);
        SpannableString spannableString = new SpannableString(userAnswerStringBuilder);
        return spannableString;
    }
    @NBSInstrumented
    class TongKongViewClickableSpan extends ClickableSpan{
        int mIndex =0;
        Context mContext;
        int mTheKongColor;
        OnTianKongSpanClickListenner mOnTianKongSpanClickListenner;
        public TongKongViewClickableSpan() {
        }

        public TongKongViewClickableSpan(int index, Context context, int theKongColor, OnTianKongSpanClickListenner onTianKongSpanClickListenner) {
            mIndex = index;
            mContext = context;
            mTheKongColor = theKongColor;
            mOnTianKongSpanClickListenner = onTianKongSpanClickListenner;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mTheKongColor);
            ds.setUnderlineText(true);
            ds.setTextSize(DensityUtils.sp2px(mContext,14));
        }

        @Override
        public void onClick(View widget) {
            // The instrumentation enter and exit calls bracket the callback.
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            if (mOnTianKongSpanClickListenner != null){
                mOnTianKongSpanClickListenner.onTianKongSpanClick(mIndex);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }


     /**
      * List adapter that shows each option's description in a single TextView row, drawn with the
      * color supplied by the caller.
      */
     class ListPopupWindowAdapter extends BaseAdapter<LivingTitle.Option>{

        Context mContext;
        int mTextColor;

        public void setmTextColor(int textColor) {
            mTextColor = textColor;
        }

        public int getmTextColor() {

            return mTextColor;
        }

        public ListPopupWindowAdapter(Context context, List<LivingTitle.Option> items, int textColor) {
            super(items);
            mContext = context;
            mTextColor = textColor;
        }

         public ListPopupWindowAdapter() {
             super();
         }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // A new row gets a TextView built in code with 16sp text (14+2) and 8dp/4dp padding;
            // its holder is kept in the tag so recycled rows skip this setup.
            ViewHolder viewHolder = null;
            if (view == null){
                viewHolder = new ViewHolder();
                TextView textView = new TextView(mContext);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.sp2px(mContext,14+2));
                int leftRight = DensityUtils.dip2px(mContext,8);
                int topBottom = DensityUtils.dip2px(mContext,4);
                textView.setPadding(leftRight,topBottom,leftRight,topBottom);
                viewHolder.itemOptionTv = textView;
                view = viewHolder.itemOptionTv;
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Color and text are set on every call, because a recycled row still holds the values
            // of the row it showed before.
            viewHolder.itemOptionTv.setTextColor(mTextColor);
            viewHolder.itemOptionTv.setText(getmItems().get(position).getOptionDes());
            return view;
        }

        class ViewHolder{
            TextView itemOptionTv;
        }
    }

    /**
     * Internal callback from a span to this view, carrying the blank index.
     */
    private interface  OnTianKongSpanClickListenner{
         void onTianKongSpanClick(int index);
    }

    /**
     * Receives the full answer list, one entry per blank, after every change made through a
     * dialog.
     */
    public interface OnUserAnswerChangeListener{
         void onUserAnswerChange(List<LivingTitle.Answer> answers);
    }
}
