package com.evdanix.cyleria.ui.textdown.ui;

import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.ShareLockEntity;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtil2;
import com.evdanix.tool_core.view.TitleView;

import app.util2.NetworkUtils2;
import getExamState.DownloadEvent;

/**
 * Shows the textbook download list in a fragment under a title bar whose right icon opens a popup
 * for filtering by read or unread state.
 */
public class TextbookActivity extends DActivity {

    private String skuId;
    private String classTypeId;
    private String coverUrl;
    private String title;
    private String classNo;
    private int classId;
    private int vipStatus;
    private ShareLockEntity shareLock;

    private TitleView titleView;
    private PopupWindow popupWindow;

    private RelativeLayout readTsLayout;
    private LinearLayout hasReadLayout, unreadLayout;

    /**
     * Read filter sent with DownloadEvent: 0 means no filter, 1 unread, 2 read. Tapping the active
     * option again sets it back to 0.
     */
    private int filterState = 0;

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);

        View popView = View.inflate(this, R.layout.ai_pop_tbook_read, null);

        readTsLayout = findViewById(R.id.rl_layout_readts);
        hasReadLayout = popView.findViewById(R.id.tv_text_hasread);
        unreadLayout = popView.findViewById(R.id.tv_text_unread);

        //第一个参数为view，第二个为宽高
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set on the popup so that touches outside it can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置是否可触
        popupWindow.setTouchable(true);
        //设置点击外部可消失
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        BindingClickHelper.bindClick(hasReadLayout, this);
        BindingClickHelper.bindClick(unreadLayout, this);
        View tv_m = findViewById(R.id.tv_content);
        BindingClickHelper.bindClick(tv_m, this);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_classdown_activity_textbook;
    }

    @Override
    public void initDataAfterView() {
        Fragment fragment = new TextbookDownFragment();
        Bundle bundle = new Bundle();
        bundle.putString("skuId", skuId);
        bundle.putString("classTypeId", classTypeId);
        bundle.putString("title", title);
        bundle.putString("classNo", classNo);
        bundle.putString("coverUrl", coverUrl);
        bundle.putInt("classId", classId);
        bundle.putInt("vipStatus", vipStatus);
        bundle.putSerializable("shareLock", shareLock);
        fragment.setArguments(bundle);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
        // The read-state hint layout is shown once the fragment is added. Tapping tv_content hides
        // it again.
        readTsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDataBeforeView() {
        skuId = getIntent().getStringExtra("skuId");
        classTypeId = getIntent().getStringExtra("classTypeId");
        coverUrl = getIntent().getStringExtra("coverUrl");
        title = getIntent().getStringExtra("title");
        classNo = getIntent().getStringExtra("classNo");
        // classId and vipStatus default to 0 when the intent lacks them.
        classId = getIntent().getIntExtra("classId", 0);
        vipStatus = getIntent().getIntExtra("vipStatus", 0);
        shareLock = (ShareLockEntity) getIntent().getSerializableExtra("shareLock");
    }

    @Override
    public void initListener() {
        // A missing network only shows a toast. Setup of the screen goes on regardless.
        boolean connected = NetworkUtils2.isNetworkAvailable(this);
        if (!connected) {
            ToastUtil2.showCenter("当前网络不可用");
        }
    }

    @Override
    public void initView(View inflateView, Bundle savedInstanceState) {
        titleView.setBackgroundColorRes(R.color.white)
                .setTitleText("教材", com.evdanix.cyleria.R.color.cl_333333)
                .setLeftImage(com.evdanix.cyleria.R.drawable.ai_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightImageView(com.evdanix.cyleria.R.drawable.ai_v3_0_yidu_showfl, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                // The check stops a second showAsDropDown while the popup is already open.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(titleView.getRightImg(), 0, 10);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_content) {
            readTsLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tv_text_hasread) {
            // Choosing "read" while it is already active clears the filter (2 -> 0). Otherwise it
            // switches to 2.
            if (filterState == 2) {
                filterState = 0;
            } else {
                filterState = 2;
            }
            // The new filter state is sent on every tap, including when it returns to 0.
            EventBusHelper.post(new DownloadEvent(filterState));
            popupWindow.dismiss();
        } else if (v.getId() == R.id.tv_text_unread) {
            // Same toggle as above for "unread": 1 -> 0, otherwise 1.
            if (filterState == 1) {
                filterState = 0;
            } else {
                filterState = 1;
            }
            EventBusHelper.post(new DownloadEvent(filterState));
            popupWindow.dismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
