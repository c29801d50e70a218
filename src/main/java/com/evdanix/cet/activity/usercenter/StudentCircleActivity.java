package com.evdanix.cet.activity.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.duiba.luntan.reply.MyReplyActivity;
import com.evdanix.duiba.luntan.topiclist.ui.collect.MyCollectActivity;
import com.evdanix.duiba.luntan.topiclist.ui.post.MyPostTopicActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import app.presenter.MonsterHurtPresenter;

import contract.MonsterHurtView;

import app.rx.ClickObserver;

import app.helper.ExamTypeHelper;
import app.helper.AppRouter;

import abtest.AbTestManager;

import rxview.RxViewClicks;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_studentcircle)
public class StudentCircleActivity extends BaseActivity implements MonsterHurtView {

    @ViewById(R.id.tv_myreply)
    TextView replyTextView;

    @ViewById(R.id.tv_mytiezi)
    TextView postTextView;

    @ViewById(R.id.tv_mysotore)
    TextView collectTextView;

    @ViewById(R.id.textview_action_title)
    TextView titleTextView;

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.sdv_reddot)
    SimpleDraweeView redDotView;

    private MonsterHurtPresenter presenter;


    private void requestCircleData() {
        presenter = new MonsterHurtPresenter(this, this);
        Map<String, String> map = new HashMap<>();
        map.put("userId", "" + LoginUserInfoHelper.getInstance().getUserId());
        map.put("groupIds", "" + ExamTypeHelper.getVersionCode());
        presenter.submitParams(map);
    }


    private void bindClickListeners() {
        RxViewClicks.clicks(replyTextView).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                MobclickAgent.onEvent(StudentCircleActivity.this, "wodehuifu_" + AbTestManager.getInstance().getGroupName(true));
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    startActivity(new Intent(getApplicationContext(),MyReplyActivity.class));
                } else {
                    AppRouter.openLoginOther(StudentCircleActivity.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });

        RxViewClicks.clicks(backLayout).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                finish();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });

        RxViewClicks.clicks(postTextView).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                MobclickAgent.onEvent(StudentCircleActivity.this, "wodetiezi_" + AbTestManager.getInstance().getGroupName(true));
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    startActivity(new Intent(getApplicationContext(),MyPostTopicActivity.class));
                } else {
                    AppRouter.openLoginOther(StudentCircleActivity.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });

        RxViewClicks.clicks(collectTextView).subscribe(new ClickObserver() {
            @Override
            public void onClick() {
                MobclickAgent.onEvent(StudentCircleActivity.this, "wodeshoucang_" + AbTestManager.getInstance().getGroupName(true));
                if (LoginUserInfoHelper.getInstance().isLogin()) {
                    MyCollectActivity.Companion.start(getApplicationContext(), 0L);
                }else {
                    AppRouter.openLoginOther(StudentCircleActivity.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }
        });

    }


    @Override
    protected void onResume() {
        requestCircleData();
        super.onResume();
    }

    @Override
    public void configImmersionBar() {
        titleTextView.setText("同学圈");
        bindClickListeners();
    }

    @Override
    public void initContent() {

    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void onResumeExtra() {

    }



    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void onMonsterHurtEmpty() {

    }

    @Override
    public void showUnreadCount(int count) {
        if (count > 0) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMonsterHurtLoaded(BaseModle<MonsterHurtEntity> t) {

    }

    @Override
    public void onRequestFailed(Throwable e, int code) {

    }
}
