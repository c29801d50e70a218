/*
 * Builds a share panel for the player that shows either a portrait bottom sheet or a landscape
 * side panel, picked from the app's orientation when the view is created. A click on a share
 * button sets the channel field and checks the network. It may then force the hosting activity to
 * portrait, and it calls the static onShare either at once or after one second. onShare reads
 * course data from the LVDataTransfer singleton to build the link, share type, chat name and
 * shortened title, then sends them through LivingBroadcastElement.sendShareBroadcast. dismiss
 * hides whichever of the function layout and control view were injected through the setters.
 */
package duia.living.sdk.core.functionview;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import com.evdanix.tool_core.base.DActivity;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.view.control.ControlView;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.skin.load.SkinManager;

import pay.freelogin.NewWapLoginUrlUtil;
import app.helper.StringUtils2;

@NBSInstrumented
public class LivingShareView extends FrameLayout implements ClickListener {

    /**
     * Landscape panel; updataView shows it only when the orientation is not portrait.
     */
    private LinearLayout mLl_share_l;
    /**
     * Portrait panel; updataView shows it only in portrait, and it is the only panel skinUpdate
     * recolors.
     */
    private LinearLayout mLl_share_p;


    /**
     * Optional holder that dismiss hides; it is set through setLivingFunctionLayout and may stay
     * null.
     */
    private LivingFunctionLayout mLivingFunctionLayout;
    /**
     * Player control view. In onShare it picks the live or record branch, it supplies the activity
     * that gets forced to portrait, and dismiss hides it. It may be null.
     */
    private ControlView mControlView;
    Context context;
    /**
     * Last chosen channel. The delayed share reads this field when its runnable runs, not when it
     * was posted, so whatever value the field holds at that moment is what gets shared.
     */
    String channel = "";//当前点击的渠道
    TextView tv_share_weixin_p;
    TextView tv_share_sina_p;
    TextView tv_share_moments_p;
    TextView tv_share_qq_p;
    TextView tv_cancel_p;
    private LinearLayout ll_layout_p;
    View view_line_p;
    protected ImmersionBar mImmersionBar;

    public LivingShareView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public LivingShareView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LivingShareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Static, so it needs no instance. All data comes from the LVDataTransfer singleton, and the
     * control view only picks the branch. shareType starts at 1 and the URL starts as the share
     * base plus skuID, a slash and courseId. In each chain the first matching action flag wins and
     * may change both values.
     */
    public static void onShare(ControlView mControlView,String channel) {

        String shareUrl = "";
        int shareType = 1;
        String toChatUsername = "";
        String title ="";
        // A LivingControlView uses flags 1, 2 and 524288 with chat name live_broadcast. Anything
        // else, null included, falls to the record branch, which uses flags 4, 16 and 1048576.
        if(mControlView instanceof LivingControlView) {
            shareUrl = ServerUrls.getShareUrl() + LVDataTransfer.getInstance().getLvData().skuID + "/" + LVDataTransfer.getInstance().getLvData().courseId;
            toChatUsername = "live_broadcast";
            if (LVDataTransfer.getInstance().getLvData().containAction(1)) {
                shareType = 2;
            } else if (LVDataTransfer.getInstance().getLvData().containAction(2)) {
                // Flag 2 replaces the URL with the mlist base plus live/ and skuID. Its share type
                // is 3 if flag 16384 is also set, and otherwise stays 1.
                shareUrl = NewWapLoginUrlUtil.getBaseUrl("mlist") + "live/" + LVDataTransfer.getInstance().getLvData().skuID;
                if (LVDataTransfer.getInstance().getLvData().containAction(16384)) {
                    shareType = 3;
                } else {
                    shareType = 1;
                }
            } else if (LVDataTransfer.getInstance().getLvData().containAction(524288)) {
                shareUrl = NewWapLoginUrlUtil.getBaseUrl("mlist") + "live/" + LVDataTransfer.getInstance().getLvData().skuID;
                shareType = 4;
            }
        }else {
            shareUrl = ServerUrls.getShareUrl() + LVDataTransfer.getInstance().getLvData().skuID + "/" + LVDataTransfer.getInstance().getLvData().courseId;
            toChatUsername = "record";
            if (LVDataTransfer.getInstance().getLvData().containAction(4)) {
                shareType = 2;
            } else if (LVDataTransfer.getInstance().getLvData().containAction(16)) {
                shareUrl = NewWapLoginUrlUtil.getBaseUrl("mlist") + "live/" + LVDataTransfer.getInstance().getLvData().skuID;
                if (LVDataTransfer.getInstance().getLvData().containAction(16384)) {
                    shareType = 3;
                } else {
                    shareType = 1;
                }
            } else if (LVDataTransfer.getInstance().getLvData().containAction(1048576)) {
                shareUrl = NewWapLoginUrlUtil.getBaseUrl("mlist") + "live/" + LVDataTransfer.getInstance().getLvData().skuID;
                shareType = 4;
            }
        }
        title = LVDataTransfer.getInstance().getLvData().title;
        // Only a non-empty title longer than nine characters is cut. A twelve-character title
        // becomes its first nine characters plus three dots, twelve characters in all, while a
        // nine-character title is sent unchanged.
        if (StringUtils.subStrNull(title).length() > 0){
            if (title.length() > 9){
                title = title.substring(0,9) +"...";
            }
        }
        // skuName and className are passed straight from the singleton data, with no checks.
        LivingBroadcastElement.sendShareBroadcast(AppContextHolder.getContext(), channel,
                toChatUsername ,title,
                LVDataTransfer.getInstance().getLvData().skuName,
                shareUrl,
                shareType,
                LVDataTransfer.getInstance().getLvData().className);
    }
    /**
     * Either holder may be null. Each holder that is set is hidden on its own, so with neither set
     * this does nothing.
     */
    public void dismiss() {
        if (mLivingFunctionLayout != null){
            mLivingFunctionLayout.hideFunctionLayout();
        }if (mControlView != null){
            mControlView.hideFunctionLayout();
        }

    }


    /**
     * Inflates the layout into this FrameLayout, so both orientation panels become children of
     * this view. The landscape buttons are kept only as locals because skinUpdate never touches
     * them. Every share button in both panels, plus the portrait cancel button, routes to onClick,
     * and the panel for the current orientation is then chosen once.
     */
    public void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.lv_dialog_share, this);
        TextView tv_share_weixin_l = (TextView) view.findViewById(R.id.tv_share_weixin);
        TextView tv_share_sina_l = (TextView) view.findViewById(R.id.tv_share_sina);
        TextView tv_share_moments_l = (TextView) view.findViewById(R.id.tv_share_moments);
        TextView tv_share_qq_l = (TextView) view.findViewById(R.id.tv_share_qq);

        tv_share_weixin_p = (TextView) view.findViewById(R.id.tv_share_weixin_p);
        tv_share_sina_p = (TextView) view.findViewById(R.id.tv_share_sina_p);
        tv_share_moments_p = (TextView) view.findViewById(R.id.tv_share_moments_p);
        tv_share_qq_p = (TextView) view.findViewById(R.id.tv_share_qq_p);
        tv_cancel_p = (TextView) view.findViewById(R.id.tv_cancel_p);

        mLl_share_p = (LinearLayout) view.findViewById(R.id.ll_share_p);

        ll_layout_p = (LinearLayout) view.findViewById(R.id.ll_layout_p);
        mLl_share_l = (LinearLayout) view.findViewById(R.id.ll_share_l);

        view_line_p = view.findViewById(R.id.view_line_p);

        BindingClickHelper.bindClick(tv_share_weixin_l, this);
        BindingClickHelper.bindClick(tv_share_qq_l, this);
        BindingClickHelper.bindClick(tv_share_moments_l, this);
        BindingClickHelper.bindClick(tv_share_sina_l, this);


        BindingClickHelper.bindClick(tv_cancel_p, this);


        BindingClickHelper.bindClick(tv_share_weixin_p, this);
        BindingClickHelper.bindClick(tv_share_qq_p, this);
        BindingClickHelper.bindClick(tv_share_moments_p, this);
        BindingClickHelper.bindClick(tv_share_sina_p, this);


        updataView();

    }


    /**
     * Every return path calls onClickEventExit to match the onClickEventEnter call at the top.
     * Cancel is handled before the network check so it works offline. With no network a toast is
     * shown and the panel stays open.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if(id == R.id.tv_cancel_p){
            //竖屏取消
            dismiss();
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Reads the skin flag from the singleton so the toast matches the current skin.
        if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())){
            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "当前网络不可用");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (id == R.id.tv_share_weixin || id == R.id.tv_share_weixin_p) {
            //微信好友
            channel = "duia.share.WECHAT";
            // When ScreenUtils.isOrientation returns false, the hosting activity is asked for
            // portrait. The cast requires the control root view's context to be a DActivity.
            if (!ScreenUtils.isOrientation()){
                if (mControlView != null){
                    ((DActivity)(mControlView.getControlRootView().getContext())).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else if (id == R.id.tv_share_sina || id == R.id.tv_share_sina_p) {
            //新浪微博
            channel = "duia.share.sina";
        } else if (id == R.id.tv_share_qq || id == R.id.tv_share_qq_p) {
            //qq
            channel = "duia.share.QQ";
        } else if (id == R.id.tv_share_moments || id == R.id.tv_share_moments_p) {
            //朋友圈
            channel = "duia.share.FRIENDCIRCLE";
            if (!ScreenUtils.isOrientation()){
                if (mControlView != null){
                    ((DActivity)(mControlView.getControlRootView().getContext())).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }

        }

        // The weixin and moments buttons share after 1000 ms through a Handler bound to the
        // current thread's looper, while sina and QQ share at once. In both cases dismiss runs
        // right away, so the panel is already hidden when the delayed share fires.
        if(id == R.id.tv_share_weixin || id == R.id.tv_share_weixin_p ||
                id == R.id.tv_share_moments || id == R.id.tv_share_moments_p){
            //微信和朋友圈延迟1秒后分享
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onShare(mControlView,channel);
                }
            }, 1000);
        }else {
            onShare(mControlView,channel);
        }
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The panel chosen in updataView is not recomputed here; any configuration change, such as a
     * rotation, just hides the view.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }



    /**
     * Reads the orientation from the application context rather than from this view. Portrait
     * shows a full-width bottom sheet 188 dp tall; any other orientation shows a full-height panel
     * 280 dp wide on the right. The RelativeLayout rules take effect only when the panel's parent
     * is a RelativeLayout.
     */
    public void updataView() {

        int mOrientation = AppContextHolder.getContext().getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            mLl_share_p.setVisibility(View.VISIBLE);
            mLl_share_l.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StringUtils2.dp2px(188.0F));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mLl_share_p.setLayoutParams(layoutParams);
        } else {
            //横屏
            mLl_share_p.setVisibility(View.GONE);
            mLl_share_l.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StringUtils2.dp2px(280.0F), ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mLl_share_l.setLayoutParams(layoutParams);
        }
    }


    /**
     * Changes only the portrait views, and only while the app is in portrait, so in landscape
     * nothing is recolored. Colors and icons come from SkinManager so that they follow the active
     * skin.
     */
    public void skinUpdate() {
        int mOrientation = AppContextHolder.getContext().getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT){
            mLl_share_p.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_ffffff_n000000));
            ll_layout_p.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_f6f6f6_n000000));
            tv_share_weixin_p.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nf7f8f9));
            tv_share_sina_p.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nf7f8f9));
            tv_share_moments_p.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nf7f8f9));
            tv_share_qq_p.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nf7f8f9));
            tv_cancel_p.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_ffffff_n000000));
            tv_cancel_p.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nffffff));
            view_line_p.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_f6f6f6_n212222));

            tv_share_moments_p.setCompoundDrawablesWithIntrinsicBounds(null, SkinManager.getInstance().getDrawable(R.drawable.lv_icon_share_moments), null, null);
            tv_share_weixin_p.setCompoundDrawablesWithIntrinsicBounds(null, SkinManager.getInstance().getDrawable(R.drawable.lv_icon_share_weixin), null, null);
            tv_share_sina_p.setCompoundDrawablesWithIntrinsicBounds(null, SkinManager.getInstance().getDrawable(R.drawable.lv_icon_shre_sina), null, null);
            tv_share_qq_p.setCompoundDrawablesWithIntrinsicBounds(null, SkinManager.getInstance().getDrawable(R.drawable.lv_icon_shre_qq), null, null);
        }
    }


    /**
     * Must be set for the portrait switch and for dismiss to reach the control view; both paths
     * skip it when it is null.
     */
    public void setControlView(ControlView controlView) {
        mControlView = controlView;
    }

    public void setLivingFunctionLayout(LivingFunctionLayout functionLayout) {
        mLivingFunctionLayout = functionLayout;
    }

}
