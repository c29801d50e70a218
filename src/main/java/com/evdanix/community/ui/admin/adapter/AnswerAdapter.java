/*
 * Binds one row per AllAnswerBean into the community_item_rlmanager layout, showing a forum name
 * with its total and unanswered question counts. Both count buttons start AllQuestionActivity and
 * pass the bean's forum id under the "bid" extra, which that activity reads back in
 * initDataBeforeView. Tapping the row itself opens the community home for the bean's class through
 * CommunityNavigator, adding class type and SKU ids when the class lookup succeeds.
 */
package com.evdanix.community.ui.admin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.AllAnswerBean;
import com.evdanix.community.ui.allquestion.view.AllQuestionActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

public class AnswerAdapter extends BaseRecyclerAdapter<AllAnswerBean, AnswerAdapter.AnswerHolder> {

    /**
     * Kept so that the three click listeners built in onBindItem can build intents and start
     * activities.
     */
    private Context context;
    public AnswerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onBindItem(AnswerHolder holder, final int position) {
        // The bean is captured as final, so each listener below acts on the row as it was bound.
        final AllAnswerBean answerBean = items.get(position);
        holder.classTitle.setText(answerBean.getBbsName());
        // The labels read "total questions N" and "awaiting answer N"; for example, a count of 12
        // shows "总问题 12".
        holder.allQuestionButton.setText("总问题 " + answerBean.getQuesNum());
        holder.waitQuestionButton.setText("待回答 " + answerBean.getNoAnsNum());
        holder.allQuestionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The enter and exit instrumentation calls bracket the handler body, so any early
                // return added here must still reach onClickEventExit.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, AllQuestionActivity.class);
                intent.putExtra("bid", answerBean.getBbsId());
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // This opens the same screen with the same extra as the total-questions button, so both
        // buttons land on AllQuestionActivity for this forum.
        holder.waitQuestionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(context, AllQuestionActivity.class);
                intent.putExtra("bid", answerBean.getBbsId());
                context.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A null lookup result selects the fallback branch, which passes 0 for both the
                // class type and the SKU id.
                ClassListBean classListBean = TormeVelFrameHelper.findClassById(answerBean.getClassId());
                if (classListBean != null) {
                    CommunityNavigator.getInstance().openCommunityHome(context,  answerBean.getClassId(), classListBean.getClassTypeId(), classListBean.getSkuId(), 1);
                } else {
                    CommunityNavigator.getInstance().openCommunityHome(context,  answerBean.getClassId(), 0, 0, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    @Override
    public AnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this one row layout, because viewType is not consulted.
        return new AnswerHolder(inflateWithParent(R.layout.community_item_rlmanager, parent));
    }

    public class AnswerHolder extends RecyclerView.ViewHolder{


        public TextView classTitle;
        public Button allQuestionButton;
        public Button waitQuestionButton;
        public RelativeLayout rootLayout;
        /**
         * The holder resolves its four views once at creation, so rebinding a recycled row only
         * sets text and listeners.
         */
        public AnswerHolder(View itemView) {
            super(itemView);
            classTitle = (TextView) itemView.findViewById(R.id.tv_class);
            allQuestionButton = (Button) itemView.findViewById(R.id.bt_allquestion);
            waitQuestionButton = (Button) itemView.findViewById(R.id.bt_waitquestion);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_bg);
        }
    }
}
