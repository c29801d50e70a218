/*
 * A step in the placement-test flow that sends the user to WeChat and then moves on to
 * PersonFormulateActivity_. initData2 loads the PlacementTest row for the current user (or userId
 * -1 when logged out), sku and app type. When a row is found, initContent sets progress to 5,
 * saves it with a new update time and wires the copy-text and WeChat-button clicks. openWechat
 * launches WeChat and fills the clipboard, then sets copied so the next onResumeExtra forwards and
 * finishes this screen.
 */
package com.evdanix.cet.activity.placement_test;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evdanix.cet.activity.BaseActivity;
import app.db.DbManagerProvider;
import abtest.AbTestManager;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.cet.utils.AppTypeUtils;
import com.evdanix.cet4.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.ToastUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import duia.duiaapp.login.core.helper.LoginHelper;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_placementleadattention)
public class LeadAttentionActivity extends BaseActivity {

    @ViewById
    Button wechatButton;
    @ViewById
    ScrollView scrollView;
    @ViewById
    TextView copyText;
    PlacementTest placementTest;
    /**
     * Set by openWechat. onResumeExtra reads it to decide whether to leave this screen when the
     * user comes back.
     */
    boolean copied;
    final Context context = this;
    Handler handler=new Handler();
    private Runnable jumpTask=new JumpTaskRunnable(this);

    @Override
    public void initData2(Bundle savedInstanceState) {
        try {
            if(LoginHelper.getInstance().isLogin()){
                placementTest= DbManagerProvider.getDbUtils().findFirst(Selector.from(PlacementTest.class)
                        .where("userId","=", LoginHelper.getInstance().getUserId())
                        .and("skuId","=", AbTestManager.getInstance().getSkuId(true))
                        .and("appType","=", AppTypeUtils.getAppType(true)));
            }else{
                placementTest= DbManagerProvider.getDbUtils().findFirst(Selector.from(PlacementTest.class)
                        .where("userId","=", -1)
                        .and("skuId","=", AbTestManager.getInstance().getSkuId(true))
                        .and("appType","=", AppTypeUtils.getAppType(true)));
            }
        }catch (DbException e){

        }
    }
    @Override
    public void onResumeExtra() {
        // Forwarding on resume rather than at once lets the user switch to WeChat first. finish
        // removes this screen from the back stack.
        if(copied==true){
            Intent intent=new Intent(LeadAttentionActivity.this, PersonFormulateActivity_.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onPauseExtra() {

    }

    @Override
    public void releaseResources() {

    }

    @Override
    public void configImmersionBar() {
        scrollView.smoothScrollTo(0,220);
    }


    /**
     * placementTest must be non-null; initContent checks this before calling. The save also stores
     * any progress set just before.
     */
    private void saveUpdateTime(){
        try {
            placementTest.setUpdateTime(System.currentTimeMillis());
            DbManagerProvider.getDbUtils().saveOrUpdate(placementTest);
        }catch (DbException e){

        }
    }
    /**
     * 启动微信
     */
     final void openWechat() {
        if (check()) {
            Intent intent = new Intent();
            // Opens WeChat's launcher activity through an explicit component. NEW_TASK lets it
            // start in its own task.
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
            // The clipboard is filled right after launch so the user can paste the text into
            // WeChat's search.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", "sample_account");
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast(context, "微信公众号已经在您手机的剪贴板中,请在微信搜索搜索公众号处讲剪贴板中的内容粘贴过去",1);
            copied=true;
        } else {
            ToastUtil.showToast(context,"微信未安装");
            copied=true;
            Intent intent=new Intent(LeadAttentionActivity.this, PersonFormulateActivity_.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 判断是否安装微信
     */
    private boolean check() {
        // Only checks whether WeChat is installed; the API object is not kept.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        boolean isInstall = wxApi.isWXAppInstalled();
        return isInstall;
    }

    @Override
    public void initContent() {
        if(placementTest!=null){
            placementTest.setProgress(5);
            saveUpdateTime();
            RxView.clicks(copyText).subscribe(new CopyTextClickConsumer(this));
            RxView.clicks(wechatButton).subscribe(new WechatButtonClickConsumer(this));
        }
    }

}
