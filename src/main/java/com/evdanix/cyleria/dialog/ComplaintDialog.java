/*
 * Bottom sheet for rating a feedback item and adding a comment. It shows the item's original text,
 * its reply and two timestamps, lets the user pick stars, and opens ComplaintInputDialog to type a
 * comment. The result goes back through EvaluationListener. bindFeedback supplies the item and the
 * listener, and onActivityCreated reads them to fill the views and wire the clicks. The comment
 * lives only in contentView, where a fixed prompt string means no comment yet, so every reader
 * compares against that string before using the text.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.FeedbackBean;
import com.evdanix.cyleria.view.RatingBarView;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.util.DateUtils;
import app.helper.StringUtils2;

/**
 * 评价
 */
public class ComplaintDialog extends BaseDialogHelper {
    /**
     * Holds either the user's comment or the prompt string, and both buttons and the input dialog
     * read it from here.
     */
    TextView contentView ;
    public  interface EvaluationListener {
        void evaluationClick(int id,int type,int star,String content);
    }
    /**
     * Y of the first move event in a gesture. 0 means not yet recorded, and ACTION_UP sets it back
     * to 0.
     */
    float  touchDownY = 0 ;
    float  touchMoveY = 0 ;
    /**
     * Set by the touch handler once a drag passes 5 pixels. The contentView click handler reads
     * and clears it, so a scroll does not open the input dialog.
     */
    private boolean scrolling = false;
    EvaluationListener evaluationListener;
     FeedbackBean feedback;

    /**
     * Back press cancels the sheet, but a touch outside it does not.
     */
    public static ComplaintDialog newInstance() {
        ComplaintDialog complaintDialog = new ComplaintDialog();
        complaintDialog.setCanceledBack(true);
        complaintDialog.setCanceledOnTouchOutside(false);
        complaintDialog.setGravity(Gravity.BOTTOM);
        complaintDialog.setWidth(1.0f);
        complaintDialog.setAnimations(R.style.complaintDialogAnim);
        return complaintDialog;
    }

    /**
     * Call before the dialog is shown. onActivityCreated fills the dates and texts from feedback
     * once, and both buttons report only when feedback and the listener are non-null.
     */
    public ComplaintDialog bindFeedback(FeedbackBean feedback, EvaluationListener evaluationListener) {
     this.feedback = feedback;
     this.evaluationListener = evaluationListener;
     return this;
    }
    @Override
    public View createView(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.ai_dialog_complaint_layout, viewGroup, false);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final View view = getView();

        final TextView  lengthView = view.findViewById(R.id.tv_length);
        contentView = view.findViewById(R.id.tv_complaint_content);
        contentView.setMovementMethod(new ScrollingMovementMethod(){

            @Override
            public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
                // The first ACTION_MOVE records the start Y, not ACTION_DOWN, so distance is
                // measured from where moving began. For example, a first move at y=100 followed by
                // a move at y=106 gives 6 > 5 and marks a scroll. Every event still reaches the
                // superclass, so the text keeps scrolling.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        scrolling = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(touchDownY == 0 ){
                            touchDownY = event.getY();
                        }
                        touchMoveY = event.getY();
                        if(Math.abs(touchDownY - touchMoveY) > 5) {
                            scrolling = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        touchDownY = 0;
                        touchMoveY = 0;
                        break;
                }
                return super.onTouchEvent(widget, buffer, event);
            }
        });

        //输入内容
        BindingClickHelper.bindClickThrottled1s(contentView, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                //不是滑动
                if(!scrolling) {
                    ComplaintInputDialog complaintInputDialog = ComplaintInputDialog.newInstance();
                    // The prompt string is not copied into the input box, so the editor opens
                    // empty when no comment exists yet.
                    if(!contentView.getText().toString().equals("请填写服务感受…")) {
                        complaintInputDialog.setInitialText(contentView.getText().toString());
                    }
                    complaintInputDialog.setSendListener(new ComplaintInputDialog.SendListener() {
                        @Override
                        public void onSend(String content) {
                            // Text over 500 characters is cut to its first 500, so 620 characters
                            // become 500 and the counter reads 500/500. Empty input restores the
                            // prompt and resets the counter to 0/500.
                            if(StringUtils2.isNotEmpty(content)) {
                                if(content.length() > 500) {
                                    content = content.substring(0, 500);
                                }
                                contentView.setText(content);
                                lengthView.setText(content.length() + "/500");
                            } else {
                                contentView.setText("请填写服务感受…");
                                lengthView.setText("0/500");
                            }
                        }
                    });
                    // Shown through the child fragment manager, so the input dialog is hosted by
                    // this dialog fragment.
                    complaintInputDialog.show(getChildFragmentManager(), "");
                } else {
                    // A tap that ends a scroll is swallowed and the flag is cleared, so the next
                    // real tap opens the editor.
                    scrolling = false;
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //评分栏
        final RatingBarView ratingBar = view.findViewById(R.id.rating_view);
        final TextView tv_complaint_level = view.findViewById(R.id.tv_complaint_level);
        ratingBar.setOnStarChangeListener(new RatingBarView.OnStarChangeListener() {
            @Override
            public void onStarChange(float currentStars, int selectedNumber) {
                // Maps selectedNumber 0 to 4 onto five fixed labels. Any other value leaves the
                // label as it was.
                if(selectedNumber == 0) {
                    tv_complaint_level.setText("非常失望");
                } else if(selectedNumber == 1){
                    tv_complaint_level.setText("失望");
                } else if(selectedNumber == 2){
                    tv_complaint_level.setText("一般");
                } else if(selectedNumber == 3){
                    tv_complaint_level.setText("满意");
                } else if(selectedNumber == 4){
                    tv_complaint_level.setText("非常满意");
                }
            }
        });
        //不再评价
        View tv_no_evaluation = view.findViewById(R.id.tv_no_evaluation);
        tv_no_evaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Reports type 3 with the current star count and the comment, or an empty comment
                // when only the prompt is shown. The dialog is dismissed even when nothing could
                // be reported.
                if(evaluationListener != null && feedback != null) {
                    String rContent = "";
                    if(!contentView.getText().toString().equals("请填写服务感受…")) {
                        rContent = contentView.getText().toString();
                    }
                    evaluationListener.evaluationClick(feedback.getId() , 3 ,(int) ratingBar.getmSelectedNumber() ,  rContent);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //提交评价
        View tv_evaluation = view.findViewById(R.id.tv_evaluation);
        // Submitting reports type 1 and goes through the 1-second throttle, while the button above
        // uses a plain click listener.
        BindingClickHelper.bindClickThrottled1s(tv_evaluation, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                String content = "";
                if(evaluationListener != null && feedback != null) {
                    if(!contentView.getText().toString().equals("请填写服务感受…")) {
                         content = contentView.getText().toString();
                    }
                    // The star count is cast to int before it reaches the listener.
                    evaluationListener.evaluationClick(feedback.getId() , 1 ,(int) ratingBar.getmSelectedNumber() ,  content);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        //创建时间
        TextView tv_date1 = view.findViewById(R.id.tv_date1);
        //更新时间
        TextView tv_date2 = view.findViewById(R.id.tv_date2);
        //原始反馈
        TextView tv_content1 = view.findViewById(R.id.tv_content1);
        //回复内容
        TextView tv_content2 = view.findViewById(R.id.tv_content2);
        // Without feedback, the four text views keep what the layout gives them. With it, both
        // times are formatted as yyyy-MM-dd HH:mm:ss.
        if(feedback != null) {
            tv_date1.setText(DateUtils.formatDate(feedback.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            tv_date2.setText(DateUtils.formatDate(feedback.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
            tv_content1.setText(feedback.getContent());
            tv_content2.setText(feedback.getFeedback());
        }
    }
}
