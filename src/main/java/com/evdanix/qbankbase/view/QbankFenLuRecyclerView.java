/*
 * Renders an editable list of entry groups, each holding its own nested list of answer rows, and
 * can pass the group list to a registered listener. setFenLuData must run first: it makes sure at
 * least one group exists, then builds a GroupAdapter whose footer adds groups. Each group bind
 * creates a fresh AnswerAdapter over that group's answers. Each answer bind wires text watchers
 * and a throttled click on the type row, detaching the ones left on a recycled row first. Clicks
 * and edits are handed to Grade1ClickConsumer, Grade2ClickConsumer, Year3ClickConsumer,
 * Grade3ClickConsumer, Grade4ClickConsumer and Year1ClickConsumer, which receive this view or the
 * adapters.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.text.TextWatcher;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class QbankFenLuRecyclerView extends RecyclerView {
    /**
     * Kept from the constructor because layout managers, the footer inflation and createAnswer's
     * default type string all need it.
     */
    private Context context;

    /**
     * 设置分录互动的监听
     */
    private FenLuAnswerChangeListener changeListener;
    /**
     * The list passed to setFenLuData, or a new list when that was null; this same list object is
     * handed to the GroupAdapter.
     */
    List<Title.FenluGroup> groups;

    /**
     * 设置分录的监听
     *
     * @param changeListener
     */
    public void setOnUserFenLuAnswerChangeListener(FenLuAnswerChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 回调数据给监听者
     *
     * @param fenluAnswerGroups
     */
    public void notifyGroupsChanged(List<Title.FenluGroup> fenluAnswerGroups) {
        // Does nothing while no listener is set; the listener receives the list object itself, not
        // a copy made here.
        if (changeListener != null)
            changeListener.onGroupsChanged(fenluAnswerGroups);
    }

    public QbankFenLuRecyclerView(Context context) {
        super(context);
        this.context = context;
    }

    public QbankFenLuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public QbankFenLuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Rebuilds the whole row tree on every call, creating a new layout manager, adapter and footer
     * each time.
     */
    public void setFenLuData(List<Title.FenluGroup> groups) {
        this.groups = groups;
        //必须保证最少有一个组
        if (this.groups == null) {
            this.groups = new ArrayList<>();
        }

        // An empty list gets one default group (id 0 with two answers), and the listener is told
        // because the data was changed here; a non-empty list is left as given and no callback
        // fires.
        if (this.groups.size() == 0) {
            this.groups.add(createGroup(this.groups.size()));
            notifyGroupsChanged(this.groups);
        }
        setFocusable(false);

        this.setLayoutManager(new LinearLayoutManager(context));
        //新建并绑定Adapter
        GroupAdapter groupAdapter = new GroupAdapter(this.groups);
        // The footer is built with the same adapter instance so its click handler can reach the
        // adapter that holds the groups.
        groupAdapter.addFooterView(createFooterView(groupAdapter));
        // Child views registered with addOnClickListener in bindGroup are routed to this listener.
        groupAdapter.setOnItemChildClickListener(new Grade1ClickConsumer(this));
        this.setAdapter(groupAdapter);
    }

    private View createFooterView(final GroupAdapter parentAdapter) {
        // Inflated without a parent; the adapter attaches it as the footer.
        View footer = inflate(context, R.layout.item_qbank_answer_fenlu_footer, null);
        TextView newGroup = (TextView) footer.findViewById(R.id.qbank_tv_fenlu_footer_new_group);
        newGroup.setOnClickListener(new Grade2ClickConsumer(this, parentAdapter));
        return footer;
    }


    /**
     * 分录分组 有若干个分录选项
     */
    class GroupAdapter extends BaseQuickAdapter<Title.FenluGroup, BaseViewHolder> {
        public GroupAdapter(@Nullable List<Title.FenluGroup> data) {
            super(R.layout.item_qbank_answer_fenlu_group, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Title.FenluGroup item) {
            bindGroup(helper, item);
        }

        /**
         * Called for each group row; the delete icon and the add-answer icon both feed the
         * item-child click listener set in setFenLuData.
         */
        protected void bindGroup(final BaseViewHolder helper, final Title.FenluGroup group) {
            //隐藏及显示删除按钮
            if (mData.size() == 1) {
                helper.setImageResource(R.id.qbank_iv_fenlu_group_del, R.drawable.qbank_answer_fenlu_group_nodel_daynight);
            } else {
                helper.setImageResource(R.id.qbank_iv_fenlu_group_del, R.drawable.qbank_answer_fenlu_group_del_daynight)
                        .addOnClickListener(R.id.qbank_iv_fenlu_group_del);
            }
            // The add-answer icon is registered in every case, unlike the delete icon.
            helper.addOnClickListener(R.id.qbank_iv_fenlu_new_child_item);
            //内部的列表
            RecyclerView answersList = (RecyclerView) helper.getView(R.id.qbank_rv_fenlu_answers);

            answersList.setLayoutManager(new LinearLayoutManager(mContext));
            answersList.setHasFixedSize(true);

            // A new inner adapter is made on each bind, and groupIndex takes the row's layout
            // position at that moment, so the third group row gets 2.
            final AnswerAdapter parentAdapter = new AnswerAdapter(group.getFenluAnswers(), helper.getLayoutPosition());
            // Inner row clicks go to Year3ClickConsumer together with this adapter and the outer
            // holder.
            parentAdapter.setOnItemChildClickListener(new Year3ClickConsumer(this, helper));

            answersList.setAdapter(parentAdapter);
        }
    }

    /**
     * 分录选项 对应UI上的一个类似于答案选择的框
     */
    class AnswerAdapter extends BaseQuickAdapter<Title.FenluAnswer, BaseViewHolder> {
        /**
         * 分组下标
         */
        int groupIndex;

        @Override
        protected void convert(BaseViewHolder helper, Title.FenluAnswer item) {
            bindAnswer(helper, item);
        }

        /**
         * groupIndex records which outer group row this adapter was bound for.
         */
        public AnswerAdapter(@Nullable List<Title.FenluAnswer> data, int groupIndex) {
            super(R.layout.item_qbank_answer_fenlu_child, data);
            this.groupIndex = groupIndex;
        }

        /**
         * Binds one answer row; like the group rows, a single remaining answer gets the no-delete
         * icon and no delete click.
         */
        protected void bindAnswer(BaseViewHolder helper, final Title.FenluAnswer item) {
            if (mData.size() == 1) {
                helper.setImageResource(R.id.qbank_iv_fenluchild_del, R.drawable.qbank_answer_fenlu_child_nodel_daynight);
            } else {
                helper.setImageResource(R.id.qbank_iv_fenluchild_del, R.drawable.qbank_answer_fenlu_child_del_daynight)
                        .addOnClickListener(R.id.qbank_iv_fenluchild_del);
            }
            EditText subject = (EditText) helper.getView(R.id.qbank_rl_fenlu_answer_subject);
            EditText money = (EditText) helper.getView(R.id.qbank_rl_fenlu_answer_money);
            // Watchers from the row's previous binding are removed before setText, so filling in
            // this item's text cannot fire them and a recycled EditText does not build up
            // watchers.
            removeOldWatcher(subject);
            removeOldWatcher(money);
            // A negative amount is shown as an empty field, so -1 displays nothing while 0
            // displays as a number.
            helper
                    .setText(R.id.qbank_tv_fenlu_answer_type, item.getFenluAnswerType())
                    .setText(R.id.qbank_rl_fenlu_answer_subject, item.getFenluAnswerSubject())
                    .setText(R.id.qbank_rl_fenlu_answer_money, String.valueOf(item.getFenluAnswerMoney() >= 0 ? item.getFenluAnswerMoney() : ""));//设为负值 不显示
            //输入监听
            TextWatcher subjectWatcher = new Grade3ClickConsumer(this, helper);
            // The new watcher is added only after the text is set, so setting the initial text
            // does not trigger it.
            subject.addTextChangedListener(subjectWatcher);
            // Stored under the view's own id so removeOldWatcher can find it on the next bind.
            subject.setTag(subject.getId(), subjectWatcher);
            TextWatcher moneyWatcher = new Grade4ClickConsumer(this, helper);
            money.addTextChangedListener(moneyWatcher);
            money.setTag(money.getId(), moneyWatcher);

            //选择借贷 点击
            RelativeLayout parent = (RelativeLayout) helper.getView(R.id.qbank_rl_fenlu_answer_type);
            // The subscription from the previous bind is disposed so a recycled row stops sending
            // clicks for the item it used to show.
            Object oldClicks = parent.getTag(R.id.qbank_rl_fenlu_answer_type);
            if (oldClicks instanceof Disposable) {
                ((Disposable) oldClicks).dispose();
            }
            // throttleFirst lets through only the first click in each one-second window; the
            // returned Disposable is kept in the tag for the next bind.
            parent.setTag(R.id.qbank_rl_fenlu_answer_type,
                    RxView.clicks(parent).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Year1ClickConsumer(this, helper, parent)));
        }
    }

    /**
     * Only a TextWatcher stored in the tag under the view's id is removed; an empty tag or one
     * holding another type is ignored.
     */
    private void removeOldWatcher(EditText view) {
        Object old = view.getTag(view.getId());
        if (old instanceof TextWatcher) {
            view.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * Each new group starts with two answers with ids 0 and 1, and its groupId is the given index.
     */
    Title.FenluGroup createGroup(int index) {
        ArrayList<Title.FenluAnswer> answers = new ArrayList<>();
        answers.add(createAnswer(answers.size()));
        answers.add(createAnswer(answers.size()));
        Title.FenluGroup group = new Title.FenluGroup();
        group.setGroupId(index);
        group.setFenluAnswers(answers);
        return group;
    }

    /**
     * The answer id is the given index, and its type defaults to the qbank_fenlu_borrow string.
     */
    final Title.FenluAnswer createAnswer(int index) {
        Title.FenluAnswer answer = new Title.FenluAnswer();
        answer.setFenluAnswerId(index);
        answer.setFenluAnswerType(context.getString(R.string.qbank_fenlu_borrow));
        return answer;
    }

    /**
     * Receives the full group list, not a single changed entry.
     */
    public interface FenLuAnswerChangeListener {
        void onGroupsChanged(List<Title.FenluGroup> groups);
    }
}
