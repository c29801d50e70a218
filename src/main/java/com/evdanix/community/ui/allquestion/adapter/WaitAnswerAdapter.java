/*
 * Binds QuestionTieBean rows that await an answer into community_item_waitanswer. Each row shows
 * the question text, time, same-question count and source, and, when a user is present, the
 * asker's name and avatar. The edit button opens the answering screen through
 * CommunityNavigator.openAnswerByTopic. It passes the class id given to the constructor and a SKU
 * id read from the session at click time. Text and source follow the same rules as
 * AlreadyAnswerAdapter.
 */
package com.evdanix.community.ui.allquestion.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import utils.ImageUrlHelper;

import app.account.SessionUtils;

import app.media.CommunityUtils;

import app.util.FrescoUtils;

public class WaitAnswerAdapter extends BaseRecyclerAdapter<QuestionTieBean, WaitAnswerAdapter.WaitAnswerHolder> {


    /**
     * Set once in the constructor and forwarded unchanged on every answer click.
     */
    private long classId;
    /**
     * Needed to load avatars, resolve the placeholder drawable and start navigation from the click
     * handlers.
     */
    private Context context;

    public WaitAnswerAdapter(Context context, long classId) {
        super(context);
        this.context = context;
        this.classId = classId;
    }

    @Override
    protected void onBindItem(WaitAnswerHolder holder, final int position) {
        final QuestionTieBean tieBean = items.get(position);
        if (tieBean.getContent() != null) {
            holder.titleView.setText(CommunityUtils.stripHtml(tieBean.getContent()));
        } else {
            holder.titleView.setText(CommunityUtils.stripHtml(tieBean.getTitle()));
        }
        holder.createTimeView.setText(CommunityUtils.formatTime(tieBean.getSortDate()));
        holder.sameQuestionView.setText(tieBean.getSameQuesNum() + "人同问");
        // The name and avatar are written only when the bean has a user. The avatar URL is built
        // by passing getPicUrl through ImageUrlHelper.getFullImageUrl. The same
        // community_touxiang3x drawable serves as both the placeholder and the failure image.
        if (tieBean.getUser() != null) {
            holder.usernameView.setText(tieBean.getUser().getUsername());
            FrescoUtils.loadImageAnimated(context, holder.avatarView, FrescoUtils.parseUri(ImageUrlHelper.getFullImageUrl(tieBean.getUser().getPicUrl())), ContextCompat.getDrawable(context, R.drawable.community_touxiang3x), ContextCompat.getDrawable(context, R.drawable.community_touxiang3x), true);
        }
        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // This check mirrors the display choice. With content present, the real question
                // id and the stripped content are sent. With only a title, 0L is passed as the
                // question id together with the stripped title.
                if (tieBean.getContent() != null) {
                    // getSkuId2 is evaluated on each click, so the SKU id reflects the session at
                    // tap time rather than at bind time.
                    CommunityNavigator.getInstance().openAnswerByTopic(context, tieBean.getId(), tieBean.getQuesId(), classId, CommunityUtils.stripHtml(tieBean.getContent()), tieBean.getBbsId(), SessionUtils.getSkuId2(context));
                } else {
                    CommunityNavigator.getInstance().openAnswerByTopic(context, tieBean.getId(), 0L, classId, CommunityUtils.stripHtml(tieBean.getTitle()), tieBean.getBbsId(), SessionUtils.getSkuId2(context));
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // A positive course id labels the row as coming from a live session. Otherwise the
        // category name is shown, falling back to the forum name when the category name is null or
        // empty.
        if (tieBean.getCourseId() > 0) {
            holder.sourceView.setText("问题来源：直播-" + tieBean.getCourseName());
        } else {
            String bbsCateName = TextUtils.isEmpty(tieBean.getBbsCateName()) ? tieBean.getBbsName() : tieBean.getBbsCateName();
            holder.sourceView.setText("问题来源：" + bbsCateName);

        }

    }

    @Override
    public WaitAnswerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaitAnswerHolder(inflateWithParent(R.layout.community_item_waitanswer, parent));
    }

    public class WaitAnswerHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView createTimeView;
        public TextView sameQuestionView;
        public TextView usernameView;
        public Button editButton;
        public SimpleDraweeView avatarView;
        /**
         * Although private, this field is still written in onBindItem, because Java lets an outer
         * class reach the private members of its inner class.
         */
        private TextView sourceView;

        public WaitAnswerHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            createTimeView = (TextView) itemView.findViewById(R.id.tv_creattime);
            sameQuestionView = (TextView) itemView.findViewById(R.id.tv_samequestion);
            usernameView = (TextView) itemView.findViewById(R.id.tv_username);
            editButton = (Button) itemView.findViewById(R.id.bt_edit);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
            sourceView = (TextView) itemView.findViewById(R.id.tv_source);
        }
    }
}
