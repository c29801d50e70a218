/*
 * Shows a panel of question posts for the current live lesson and lets the viewer post a new
 * question or "ask too" on an existing one. init inflates the layout and loads the list at once
 * when the shared data bean already holds nonzero bbsId and bbsCateId. Otherwise it first calls
 * requestBbsId, which writes both ids back to that bean and then loads the list. Loaded posts
 * replace list and are bound by a lazily built adapter, and the empty view is shown whenever a
 * request fails or returns nothing. Posting and "ask too" both check the network and the community
 * close time, and the owner is told to close the panel through the callback given to closeView.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.living.sdk.R;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.dialog.LivingPublicDialog;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.GbbsChildsEntity;
import duia.living.sdk.core.model.LivingQuestionEntity;
import duia.living.sdk.core.model.SameQuestionEntity;
import duia.living.sdk.core.presenter.QuestionPresenter;
import duia.living.sdk.core.utils.SchemeUtils;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.view.control.publicdialogcallback.PublicDialogRightBtnCallBack;
import duia.living.sdk.skin.load.SkinManager;

import utils.ImageUrlHelper;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ClickListener so the close icon and the ask button, both bound in init, are handled
 * by onClick.
 */
public class QuestionPostsView extends FrameLayout implements ClickListener {
    /**
     * Every constructor ends in init, so requests start as soon as the view is created, whether in
     * code or from XML.
     */
    public QuestionPostsView(@NonNull Context context) {
        super(context);
        init(context);

    }

    public QuestionPostsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public QuestionPostsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Runs the three network calls; it is created in init before any request is made.
     */
    QuestionPresenter presenter;
    RecyclerView question_rv;
    Context mContext;
    TextView empty_tv;
    View emptyView;
    ImageView close_iv;
    ImageView question_empty_iv;
    TextView question_title;
    ConstraintLayout question_cl;
    View question_line;
    Button question_dialog_btn;

    /**
     * Rows shown by the adapter. requestQuestionList replaces it as a whole on a non-empty
     * response, and item clicks and sameQuestion index into it by position.
     */
    List<LivingQuestionEntity> list;
    /**
     * Set only by closeView and may be null, so every close path checks it first.
     */
    LivingQuestionCloseCallBack callback;
    /**
     * Taken from LVDataTransfer once in init; it supplies the class, user and course ids for the
     * requests.
     */
    LivingVodBean livingVodBean;

    /**
     * Styles the panel for the current orientation. When isOrientation() is true it uses skin
     * colours and shows the close icon. Otherwise it uses fixed dark colours, hides the close icon
     * and pins the panel to the right at half the screen width, for example 540 px on a 1080 px
     * wide screen.
     */
    public void changesView() {
        if (ScreenUtils.isOrientation()) {
            question_cl.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_ffffff_n000000));
            question_title.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nffffff));
            question_line.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_dcdcdc_1F1E1E));
            close_iv.setVisibility(View.VISIBLE);
        } else {
            close_iv.setVisibility(View.GONE);
            question_cl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.question_dialog_back));
            question_title.setTextColor(Color.WHITE);
            question_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.cl_444444));

            //横屏模式默认展示右侧
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    StringUtils2.getScreenWidth() / 2, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            question_cl.setLayoutParams(params);

        }
    }

    /**
     * Only stores the callback, which is later invoked on a close click, on any configuration
     * change and after a jump to the question page.
     */
    public void closeView(LivingQuestionCloseCallBack callback) {
        this.callback = callback;
    }

    public void init(Context context) {
        this.mContext = context;

        presenter = new QuestionPresenter();
        LayoutInflater.from(context).inflate(R.layout.lv_question_posts_layout, this);
        question_rv = findViewById(R.id.question_dialog_rv);
        empty_tv = findViewById(R.id.question_empty_tv);
        emptyView = findViewById(R.id.question_dialog_empty);
        close_iv = findViewById(R.id.question_dialog_close);
        question_empty_iv = findViewById(R.id.question_empty_iv);
        question_title = findViewById(R.id.question_dialog_title);
        question_cl = findViewById(R.id.question_dialog_constraintlayout);
        question_line = findViewById(R.id.question_dialog_line);
        question_dialog_btn = findViewById(R.id.question_dialog_btn);

        question_rv.setLayoutManager(new LinearLayoutManager(context));
        // Must be read before the requests below, because they take their ids from it.
        livingVodBean = LVDataTransfer.getInstance().getLvData();
        // The empty-state image is chosen by orientation only here; changesView does not update
        // it.
        if (!ScreenUtils.isOrientation())
            question_empty_iv.setImageResource(R.drawable.lv_question_empty_o);
        else
            question_empty_iv.setImageResource(R.drawable.lv_question_empty);
        empty_tv.setText("听课有问题在这里提问,\n  老师课后为你解答哦!");
        BindingClickHelper.bindClick(close_iv, this);
        BindingClickHelper.bindClick(question_dialog_btn, this);
        list = new ArrayList<>();
        // Both ids must be nonzero to skip the lookup; if either is 0, requestBbsId fetches them
        // first.
        if (LVDataTransfer.getInstance().getDataBean().bbsId != 0 && LVDataTransfer.getInstance().getDataBean().bbsCateId != 0) {
            //展示问答所需的接口
            requestQuestionList(LVDataTransfer.getInstance().getDataBean().bbsId, LVDataTransfer.getInstance().getDataBean().bbsCateId);

        } else {
            requestBbsId();

        }
        // Runs right after the requests are started, so the styling does not wait for any
        // response.
        changesView();

    }

    /**
     * Created once by resetAdapter and reused after that.
     */
    CommonAdapter<LivingQuestionEntity> commonAdapter;

    /**
     * Builds the adapter on the first call only, capturing the list held at that moment. Every
     * call then reattaches the adapter to the RecyclerView and sets a new item-click listener.
     */
    void resetAdapter(Context context) {
        if (commonAdapter == null) {
            commonAdapter = new CommonAdapter<LivingQuestionEntity>(context, list, R.layout.item_question_dialog_rv) {
                @Override
                public void convert(final ViewHolder holder, LivingQuestionEntity livingQuestionEntity, int position) {
                    // For a null entity the recycled row keeps whatever an earlier bind left in
                    // it.
                    if (livingQuestionEntity == null)
                        return;
                    //头像
                    SimpleDraweeView headIv = holder.getView(R.id.item_question_iv);
                    View segmentingLineView = holder.getView(R.id.item_question_segmenting_line);
                    // The placeholder is set on every bind, so rows without a user still show the
                    // default head.
                    headIv.getHierarchy().setPlaceholderImage(R.drawable.lv_icon_defaulthead);
                    if (livingQuestionEntity.getUser() != null)
                        headIv.setImageURI(ImageUrlHelper.getFullUrl(livingQuestionEntity.getUser().getPicUrl()));

                    // Name and content are written only when both the user and the topic content
                    // exist and both texts are non-empty. Otherwise the row's text and colours are
                    // left unchanged.
                    if (livingQuestionEntity.getTopicContent() != null
                            && livingQuestionEntity.getUser() != null
                            && !TextUtils.isEmpty(livingQuestionEntity.getTopicContent().getContent())
                            && !TextUtils.isEmpty(livingQuestionEntity.getUser().getUsername())) {
                        TextView name_tv = holder.getView(R.id.item_question_name);
                        TextView qcont_tv = holder.getView(R.id.item_question_content);
                        qcont_tv.setText(livingQuestionEntity.getTopicContent().getContent());
                        name_tv.setText(livingQuestionEntity.getUser().getUsername());
                        if (ScreenUtils.isOrientation()) {
                            qcont_tv.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nffffff));
                            name_tv.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nffffff));
                            segmentingLineView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_dcdcdc_1F1E1E));
                        } else {
                            // In the other orientation the content is white, the name grey and the
                            // separator fully transparent.
                            qcont_tv.setTextColor(Color.parseColor("#FFFFFF"));
                            name_tv.setTextColor(Color.parseColor("#999999"));
                            segmentingLineView.setBackgroundColor(Color.parseColor("#00000000"));
                        }
                    }


                    // An isSameQuestion of 0 means not yet asked, so the button stays enabled with
                    // the "ask too" label. Any other value disables it and shows the "already
                    // asked" label.
                    Button btn = holder.getView(R.id.item_question_btn);
                    //是否已同问:0为未同问

                    if (livingQuestionEntity.getIsSameQuestion() == 0) {
                        btn.setEnabled(true);
                        btn.setText("同问");
                    } else {
                        btn.setEnabled(false);
                        btn.setText("已同问");
                    }
                    // The listener is rebound on every convert, so it always refers to the holder
                    // currently showing this row.
                    BindingClickHelper.bindClickWithNetworkCheck(btn, new ClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LivingUtils.hasNetWorkConection(mContext)) {
                                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "当前网络不可用");
                                return;
                            }
                            // The index comes from getPosition(holder) at click time, and it is
                            // used later both for list and for findViewByPosition.
                            sameQuestion(getPosition(holder));
                        }
                    });
                }
            };

        }
        question_rv.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object o, final int position) {
                // When isOrientation() is false, the user must confirm a dialog before the post
                // detail opens. position is final so that the dialog callback can still read it.
                if(!ScreenUtils.isOrientation()){
                    // The adapter's context must be a DActivity for the cast that shows this
                    // dialog.
                    LivingPublicDialog.getInstance().setContent("查看问题需要切换竖屏模式").setLeftButton("取消", null)
                            .setRightButton("继续查看", new PublicDialogRightBtnCallBack() {
                                @Override
                                public void rightButtonClick() {
                                    SchemeUtils.schemeJumpPastedetail(mContext, list.get(position).getId());
                                }
                            })
                            .show(((DActivity) context).getSupportFragmentManager(), null);
                }else {
                    SchemeUtils.schemeJumpPastedetail(mContext, list.get(position).getId());
                }

            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }




    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Any configuration change, not only rotation, asks the owner to close the panel; nothing
        // happens when no callback was set.
        super.onConfigurationChanged(newConfig);
        //屏幕配置改变时关闭问题弹框界面
        if (callback != null) {
            callback.QuestionPostsClose();
        }
    }

    /**
     * 查询bbsId和bbsCateId
     */
    public void requestBbsId() {

        // The 0 argument is passed unchanged to the presenter. On success, only the first entry is
        // used.
        presenter.getGbbsChilds(livingVodBean.classID, livingVodBean.userID, 0, new MVPModelCallbacks<List<GbbsChildsEntity>>() {
            @Override
            public void onSuccess(List<GbbsChildsEntity> data) {
                if (data != null && data.size() > 0) {
                    // The first entry's bbsId and its own id become bbsId and bbsCateId in the
                    // shared data bean, so the next init skips this lookup.
                    LVDataTransfer.getInstance().getDataBean().bbsId = data.get(0).getBbsId();
                    LVDataTransfer.getInstance().getDataBean().bbsCateId = data.get(0).getId();
                    emptyView.setVisibility(GONE);
                    // 如果获取到了bbsid  直接用其进行查询问答然后展示
                    requestQuestionList(data.get(0).getBbsId(), data.get(0).getId());
                } else {
                    emptyView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors and exception results both show the empty view and do not retry.
                emptyView.setVisibility(VISIBLE);
            }

            @Override
            public void onException(BaseModel result) {
                emptyView.setVisibility(VISIBLE);
            }
        });


    }

    /**
     * 根据bbsId和分类id查询问题列表
     */
    public void requestQuestionList(int bbsId, int bbsCouType) {
        // On a non-empty response, list is replaced by data before resetAdapter runs. An empty or
        // failed response only shows the empty view and leaves any rows already shown in place.
        presenter.getQuestionPosts(10L, bbsId, bbsCouType, livingVodBean.courseId, livingVodBean.userID, 0, new MVPModelCallbacks<List<LivingQuestionEntity>>() {
            @Override
            public void onSuccess(List<LivingQuestionEntity> data) {
                if (data != null && data.size() > 0) {
                    list = data;
                    emptyView.setVisibility(GONE);
                    resetAdapter(mContext);
                } else {
                    emptyView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                emptyView.setVisibility(VISIBLE);
            }

            @Override
            public void onException(BaseModel result) {
                emptyView.setVisibility(VISIBLE);
            }
        });

    }


    @Override
    public void onClick(View v) {
        // The close icon closes the panel only when a callback is set.
        if (v.getId() == R.id.question_dialog_close) {
            if (callback != null) {

                callback.QuestionPostsClose();

            }
        } else if (v.getId() == R.id.question_dialog_btn) {
            // Checked before any dialog, so an offline user gets a toast saying the network is
            // unavailable instead.
            if (!LivingUtils.hasNetWorkConection(mContext)) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "当前网络不可用");
                return;
            }
            if (!ScreenUtils.isOrientation()) {
                // The confirmation dialog is shown through mContext cast to DActivity, so the view
                // must live in such an activity.
                LivingPublicDialog.getInstance().setContent("提问需要切换竖屏模式").setLeftButton("取消", null)
                        .setRightButton("继续提问", new PublicDialogRightBtnCallBack() {
                            @Override
                            public void rightButtonClick() {
                                // submitQuestion runs before the portrait request. Any exception
                                // from the cast or from the orientation change is swallowed.
                                submitQuestion();

                                try {
                                    if (null != mContext) {
                                        ((DActivity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

                                    }

                                } catch (Exception e) {
                                }

                            }
                        })
                        .show(((DActivity) mContext).getSupportFragmentManager(), null);
            } else {
                submitQuestion();

            }


        }
    }


    /***
     * 去提问社区
     */
    void submitQuestion() {
        // Refreshes the helper's clock before reading it, then compares the result with
        // bBsCloseTime. With a close time of 2000 and now at 1500 the jump happens; with now at
        // 2000 or later, a toast says the community is not open.
        TimeHelper.refresh();
        long now = TimeHelper.currentTimeMillis();
        if (LVDataTransfer.getInstance().getDataBean().bBsCloseTime > now) {
            // Reads the ids fresh from LVDataTransfer rather than from livingVodBean. bbsId and
            // bbsCateId come from the data bean, which requestBbsId may have filled.
            SchemeUtils.schemeJumpQuestion(mContext, LVDataTransfer.getInstance().getLvData().classID, LVDataTransfer.getInstance().getDataBean().bbsId, LVDataTransfer.getInstance().getLvData().userID, 0, LVDataTransfer.getInstance().getLvData().classTypeId, LVDataTransfer.getInstance().getDataBean().bbsCateId, LVDataTransfer.getInstance().getLvData().skuID, LVDataTransfer.getInstance().getLvData().courseId);
            // The panel is closed only on the open-time branch, right after the jump call.
            if (callback != null) {
                callback.QuestionPostsClose();
            }
        } else {
            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "当前不在答疑社区开放时间");
        }


    }


    /***
     * 同问
     */
    void sameQuestion(final int position) {
        // Uses the same open-time gate as submitQuestion. position indexes list, so it must lie
        // within list's current size.
        TimeHelper.refresh();
        long now = TimeHelper.currentTimeMillis();
        if (LVDataTransfer.getInstance().getDataBean().bBsCloseTime > now) {
            commitSameQuestion(list.get(position).getId(), position);
        } else {
            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "当前不在答疑社区开放时间");
        }


    }

    /**
     * 同问
     */
    public void commitSameQuestion(long id, final int position) {
        // The post id is sent as its decimal string, together with the class and user ids from
        // livingVodBean.
        presenter.bbsSameQuestion(id + "", livingVodBean.classID, livingVodBean.userID, new MVPModelCallbacks<SameQuestionEntity>() {
            @Override
            public void onSuccess(SameQuestionEntity data) {
                //更新界面
                 /*同问成功 去更新界面 改button状态
                 同问后默认改变按钮状态
                 */
                View childAt = question_rv.getLayoutManager().findViewByPosition(position);
                // Updates the row view found at position directly instead of going through the
                // adapter.
                childAt.findViewById(R.id.item_question_btn).setEnabled(false);

                ((Button) question_rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_question_btn)).setText("已同问");
            }

            @Override
            public void onError(Throwable e) {
                //请求失败时也按已同问改变按钮状态
                try {

                    // A failed request still marks the button as already asked, and the try block
                    // catches any failure to reach the row.
                    View childAt = question_rv.getLayoutManager().findViewByPosition(position);
                    childAt.findViewById(R.id.item_question_btn).setEnabled(false);

                    ((Button) question_rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.item_question_btn)).setText("已同问");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onException(BaseModel result) {
                // An exception result shows the server's state info as a toast and leaves the
                // button enabled.
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, result.getStateInfo());

            }
        });
    }
}
