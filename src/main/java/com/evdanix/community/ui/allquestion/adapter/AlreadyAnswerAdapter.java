/*
 * Binds QuestionTieBean rows that already have answers into the community_item_alreadyanswer
 * layout, showing the question text, time, same-question count and source. The edit button does
 * not navigate by itself. It posts a ListPosition that carries the row index through
 * EventBusHelper, and whichever subscriber receives it acts on that item.
 */
package com.evdanix.community.ui.allquestion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.media.CommunityUtils;

import community.bbs.ListPosition;

public class AlreadyAnswerAdapter extends BaseRecyclerAdapter<QuestionTieBean, AlreadyAnswerAdapter.AlreadyAnswerHolder> {

    public AlreadyAnswerAdapter(Context context, long classId) {
        super(context);

    }

    @Override
    protected void onBindItem(AlreadyAnswerHolder holder, final int position) {
        final QuestionTieBean tieBean = items.get(position);
        // Content takes priority, and the title is used only when content is null. An empty
        // content string therefore shows an empty line instead of the title. Either text goes
        // through stripHtml before display.
        if (tieBean.getContent() != null) {
            holder.titleView.setText(CommunityUtils.stripHtml(tieBean.getContent()));
        } else {
            holder.titleView.setText(CommunityUtils.stripHtml(tieBean.getTitle()));
        }
        holder.createTimeView.setText(CommunityUtils.formatTime(tieBean.getSortDate()));
        // This shows "N people asked the same"; for example, a count of 3 gives "3人同问".
        holder.sameQuestionView.setText(tieBean.getSameQuesNum() + "人同问");
        BindingClickHelper.bindClick(holder.editButton, new ClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The position is the index captured at bind time, so the posted value matches
                // items only if the row is rebound after the list changes.
                ListPosition listPosition = new ListPosition();
                listPosition.setPosition(position);
                EventBusHelper.post(listPosition);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A positive course id marks a question from a live session, shown as "问题来源：直播-" followed
        // by the course name. Zero or a negative id falls through to the forum labels.
        if (tieBean.getCourseId() > 0) {
            holder.sourceView.setText("问题来源：直播-" + tieBean.getCourseName());
        } else {
            // TextUtils.isEmpty treats null and "" alike. So if the category name is null or ""
            // and the forum name is "Math", the row shows "问题来源：Math".
            String bbsCateName = TextUtils.isEmpty(tieBean.getBbsCateName()) ? tieBean.getBbsName() : tieBean.getBbsCateName();
            holder.sourceView.setText("问题来源：" + bbsCateName);

        }

    }

    @Override
    public AlreadyAnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlreadyAnswerHolder(inflateWithParent(R.layout.community_item_alreadyanswer, parent));
    }

    public class AlreadyAnswerHolder extends RecyclerView.ViewHolder{

        public TextView titleView;
        public TextView createTimeView;
        public TextView sameQuestionView;
        public Button editButton;
        public TextView sourceView;

        /**
         * All five views are resolved once here, so onBindItem only writes to them.
         */
        public AlreadyAnswerHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_creattime);
            sameQuestionView = (TextView) itemView.findViewById(R.id.tv_samequestion);
            editButton = (Button) itemView.findViewById(R.id.bt_edit);
            sourceView = (TextView) itemView.findViewById(R.id.tv_source);
        }
    }
}
