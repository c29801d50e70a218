/*
 * Builds and runs a gift-sending panel for a live session: it inflates its layout, arranges a gift
 * grid and count buttons for the current orientation, and handles taps. Tapping a grid item stores
 * its adapter position in giftIndex, and the 1, 5 and 10 buttons set giftNum. The send button
 * checks the network, the selection and the item's cooldown panel, then hands the entity with its
 * count to the control view's action callback. When that callback reports a successful send, a
 * CodeTimer is started for the selected position and reports back through TimerCallBack, which
 * draws the countdown ring on that item. setLivingControlView must be called before sending, and
 * dismiss hides the container that matches the orientation.
 */
package duia.living.sdk.core.functionview;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.utils.CodeTimer;
import duia.living.sdk.core.view.control.living.LivingControlCallBack;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.living.LivingGiftTimeCallBack;
import duia.living.sdk.core.widget.CircleProgressbar;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.skin.load.SkinManager;

import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.Map;

/*
 * 送礼物界面
 *
 * */
@NBSInstrumented
public class LivingGiftView extends FrameLayout implements ClickListener, LivingGiftTimeCallBack {
    public static LivingGiftView dialogFragment;
    RecyclerView rv_living_gift;
    CommonAdapter<LivingSendGiftEntity> mCommonAdapter;
    /**
     * Rebuilt on every updaView call from the chat resource map, and giftIndex indexes into it
     * when sending.
     */
    ArrayList<LivingSendGiftEntity> mGiftEntitys;
    /**
     * Set only by the count buttons and reset to 1 by updaView.
     */
    private int giftNum = 1;//默认数量
    private TextView mTv_lv_gift_count1, mTv_lv_gift_count5, mTv_lv_gift_count10;
    private ImageView mIv_gift_close;
    private RelativeLayout rl_gift_count_group;
    private TextView mTv_lv_send_gift;
    private RelativeLayout mRl_gift_rootView;
    private View mV_gift_line, mV_gift_line3;
    private TextView mTv_gift_title;
    /**
     * Stays -1 until a grid item is tapped, and the send button refuses to send while it is -1;
     * updaView does not reset it.
     */
    private int giftIndex = -1;
    protected ImmersionBar mImmersionBar;
    /**
     * Read once in initView from the default display in pixels, and used in convert to pick the
     * progress ring width.
     */
    int mWidthPixels;
    int mHeightPixels;
    LivingControlView mLivingControlView;
    LivingFunctionLayout mLivingFunctionLayout;
    private Context mContext;


    /**
     * Each constructor stores the context before initView runs, because updaView builds the grid
     * layout manager and adapter from mContext.
     */
    public LivingGiftView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initView(context);

    }

    public LivingGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    public LivingGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView(context);
    }

    /***
     * 礼物倒计时
     */
    @Override
    public void TimerCallBack(int pos, int prog) {
        // pos is an adapter position, looked up through the layout manager. A null view means the
        // item is not attached, and the tick is then dropped.
        View item = rv_living_gift != null ? rv_living_gift.getLayoutManager().findViewByPosition(pos) : null;
        if (item != null) {
            // The item layout must contain gift_progress and gift_panel, or these lookups fail.
            CircleProgressbar circleProgressbar = (CircleProgressbar) item.findViewById(R.id.gift_progress);
            circleProgressbar.setText(prog + "s");
            circleProgressbar.setProgress(prog);
            // A tick of 0 ends the countdown, and hiding gift_panel is what lets onClick accept a
            // send for this position again.
            if (prog == 0) {
                item.findViewById(R.id.gift_panel).setVisibility(GONE);
            } else {
                item.findViewById(R.id.gift_panel).setVisibility(VISIBLE);
            }
        }

    }

    public void initView(Context context) {
        // Passing this as the root attaches the inflated layout as a child of this FrameLayout.
        View rootview = LayoutInflater.from(context).inflate(R.layout.lv_dialog_gift, this);
        DisplayMetrics dm = new DisplayMetrics();
        // The metrics come from the application context's default display, so they reflect the
        // screen at construction time and are not refreshed on rotation.
        WindowManager windowMgr = (WindowManager) AppContextHolder.get().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowMgr.getDefaultDisplay();
        display.getMetrics(dm);
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
        LoggerHelper.e("onActivityCreated>>[savedInstanceState]>>当前手机的分辨率宽" + mWidthPixels + "高度" + mHeightPixels, "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());

        rv_living_gift = (RecyclerView) rootview.findViewById(R.id.rv_living_gift);
        mTv_gift_title = (TextView) rootview.findViewById(R.id.tv_gift_title);
        mTv_lv_gift_count1 = (TextView) rootview.findViewById(R.id.tv_lv_gift_count1);
        mTv_lv_gift_count5 = (TextView) rootview.findViewById(R.id.tv_lv_gift_count5);
        mTv_lv_gift_count10 = (TextView) rootview.findViewById(R.id.tv_lv_gift_count10);
        rl_gift_count_group = (RelativeLayout) rootview.findViewById(R.id.rl_gift_count_group);
        mTv_lv_send_gift = (TextView) rootview.findViewById(R.id.tv_lv_send_gift);
        mRl_gift_rootView = (RelativeLayout) rootview.findViewById(R.id.rl_gift_rootView);
        mV_gift_line = rootview.findViewById(R.id.v_gift_line);
        mV_gift_line3 = rootview.findViewById(R.id.v_gift_line3);
        mIv_gift_close = (ImageView) rootview.findViewById(R.id.iv_gift_close);
        // Routes the three count buttons, the send button and the close icon to onClick below.
        BindingClickHelper.bindClick(mTv_lv_gift_count1, this);
        BindingClickHelper.bindClick(mTv_lv_gift_count5, this);
        BindingClickHelper.bindClick(mTv_lv_gift_count10, this);
        BindingClickHelper.bindClick(mTv_lv_send_gift, this);
        BindingClickHelper.bindClick(mIv_gift_close, this);
        // Applies the orientation-specific layout and fills the grid; without this call the list
        // and adapter stay null.
        updaView();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Each count button sets giftNum and, through setGiftCountBg, leaves only itself
        // highlighted.
        if (v.getId() == R.id.tv_lv_gift_count1) {
            giftNum = 1;
            setGiftCountBg(mTv_lv_gift_count1);
        } else if (v.getId() == R.id.tv_lv_gift_count5) {
            giftNum = 5;
            setGiftCountBg(mTv_lv_gift_count5);
        } else if (v.getId() == R.id.tv_lv_gift_count10) {
            giftNum = 10;
            setGiftCountBg(mTv_lv_gift_count10);
        } else if (v.getId() == R.id.tv_lv_send_gift) {
            // The checks run in the order network, selection, cooldown, count, and each failure
            // shows its own centered toast.
            if (StringUtils2.isNetworkAvailable()) {
                if (giftIndex != -1) {
                    // This is the cooldown gate. Sending is blocked while the selected item's
                    // countdown panel is visible. The lookup uses the adapter position, as
                    // TimerCallBack does, and a view that is not attached shows no panel.
                    View giftView = rv_living_gift.getLayoutManager().findViewByPosition(giftIndex);
                    if (giftView == null || giftView.findViewById(R.id.gift_panel).getVisibility() == GONE) {
                        if (giftNum > 0) {
                            // The entity stored in the list is changed in place to carry the
                            // chosen count before it is handed on.
                            LivingSendGiftEntity livingSendGiftEntity = mGiftEntitys.get(giftIndex);
                            livingSendGiftEntity.setGiftNum(giftNum);
                            //礼物回调
                            ((LivingControlCallBack) mLivingControlView.getActionCallBack()).onGift(livingSendGiftEntity, new ChatContract.ChatSendCallBack() {
                                @Override
                                public void sendMsgCallBack(DuiaChatMessage message, boolean isSend, boolean showSystemMsg) {
                                    if (isSend) {
                                        // Starts a 60000 ms countdown with a 300 ms step for
                                        // giftIndex, which is read when this callback runs, so it
                                        // targets whatever item is selected at that moment.
                                        new CodeTimer(60000, 300, giftIndex, LivingGiftView.this).start();
                                    }

                                }
                            });

                            // Runs right after onGift returns, without waiting for
                            // sendMsgCallBack.
                            dismiss();
                        } else {
                            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请选择礼物数量~");
                        }
                    } else {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "操作太快了,请稍后重试~");
                    }

                } else {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "请选择礼物样式~");
                }
            } else {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.get().getResources().getString(R.string.net_error_tip));
            }
        } else if (v.getId() == R.id.iv_gift_close) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void dismiss() {
        // Portrait hides the function layout and landscape hides the control view, and each call
        // is skipped if that reference was never set.
        if (LivingUtils.isPortrait()) {
            if (mLivingFunctionLayout != null)
                mLivingFunctionLayout.hideFunctionLayout();
        } else {
            if (mLivingControlView != null)
                mLivingControlView.hideFunctionLayout();
        }
        //恢复底部
        mTv_lv_send_gift.setTextColor(StringUtils2.getColorCompat(R.color.cl_999999));
        mTv_lv_send_gift.setBackgroundResource(R.drawable.lv_shape_oval_eee3);
    }

    /**
     * 重置礼物数量背景
     */
    private void resetCountBg() {
        // Resets every child except the first and the last, so a group of five children resets
        // indexes 1 to 3.
        if (rl_gift_count_group.getChildCount() > 0) {
            if (AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                for (int i = 1; i < rl_gift_count_group.getChildCount() - 1; i++) {
                    // In portrait the skin flag picks the light drawable when true and the night
                    // drawable when false; landscape always uses the dark outline.
                    if (LVDataTransfer.getInstance().getDataBean().isSkinStatus) {
                        rl_gift_count_group.getChildAt(i).setBackground(AppContextHolder.get().getResources().getDrawable(R.drawable.lv_shape_oval_line_cldc));//光源
                    } else rl_gift_count_group.getChildAt(i).setBackground(AppContextHolder.get().getResources().getDrawable(R.drawable.lv_shape_oval_line_cldc_night));
                }
            } else {
                for (int i = 1; i < rl_gift_count_group.getChildCount() - 1; i++) {
                    rl_gift_count_group.getChildAt(i).setBackground(AppContextHolder.get().getResources().getDrawable(R.drawable.lv_shape_oval_line_cl444));
                }
            }


        }
    }

    /**
     * 设置礼物数量背景
     */
    private void setGiftCountBg(TextView tv_lv_gift_count) {
        // Resetting first matters, because the reset loop would otherwise overwrite the new
        // highlight.
        resetCountBg();
        tv_lv_gift_count.setBackground(SkinManager.getInstance().getDrawable(R.drawable.lv_shape_greenline_gift_item_bg));
    }


    /**
     * 横竖屏切换页面回调
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Rotation only hides both containers; it does not call updaView, so the panel keeps its
        // old layout until updaView is called again.
        super.onConfigurationChanged(newConfig);
        if (mLivingFunctionLayout != null)
            mLivingFunctionLayout.hideFunctionLayout();
        if (mLivingControlView != null)
            mLivingControlView.hideFunctionLayout();
    }

    /**
     * Needed for sending, because onClick uses it without a null check to reach the gift callback;
     * dismiss also uses it in landscape.
     */
    public void setLivingControlView(LivingControlView mLivingControlView) {
        this.mLivingControlView = mLivingControlView;
    }

    /**
     * Used by dismiss in portrait and hidden on rotation.
     */
    public void setLivingFunctionLayout(LivingFunctionLayout mLivingFunctionLayout) {
        this.mLivingFunctionLayout = mLivingFunctionLayout;
    }


    public void updaView() {
        // Each refresh starts from a count of 1 with the first count button highlighted.
        setGiftCountBg(mTv_lv_gift_count1);
        giftNum = 1;
        if (AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait uses a four-column grid in a panel 273dp tall aligned to the bottom, with
            // skin-driven colors.
            rv_living_gift.setLayoutManager(new GridLayoutManager(mContext, 4));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils2.dp2px(273.0F));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mRl_gift_rootView.setLayoutParams(params);
            mRl_gift_rootView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_ffffff_n000000));//背景色
            mV_gift_line.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_dcdcdc_1F1E1E));//线色
            mV_gift_line3.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_dcdcdc_1F1E1E));//下面线色
            mTv_gift_title.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nffffff));//标题
            mTv_lv_gift_count1.setTextColor(SkinManager.getInstance().getColor(R.color.skin_999999_nffffff));
            mTv_lv_gift_count5.setTextColor(SkinManager.getInstance().getColor(R.color.skin_999999_nffffff));
            mTv_lv_gift_count10.setTextColor(SkinManager.getInstance().getColor(R.color.skin_999999_nffffff));

            mIv_gift_close.setVisibility(VISIBLE);

        } else {
            // Landscape uses a three-column grid in a panel 280dp wide aligned to the right, with
            // fixed dark colors, and hides the close icon.
            rv_living_gift.setLayoutManager(new GridLayoutManager(mContext, 3));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(StringUtils2.dp2px(280.0F), RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            mRl_gift_rootView.setLayoutParams(params);
            mRl_gift_rootView.setBackgroundColor(Color.parseColor("#cc252525"));//背景色
            mIv_gift_close.setVisibility(GONE);
            mV_gift_line.setBackgroundColor(Color.parseColor("#444444"));//线色
            mV_gift_line3.setBackgroundColor(Color.parseColor("#444444"));//下面线色
            mTv_gift_title.setTextColor(StringUtils2.getColorCompat(R.color.cl_ffffff));//标题
        }

        // Gift names come from the map keys with the "【礼物_" prefix and "】" suffix removed, so
        // "【礼物_rose】" becomes "rose"; the grid order follows the map's iteration order.
        Map<String, Drawable> map = ChatResourceManager.get().getShowSendGiftMap();
        mGiftEntitys = new ArrayList<>();
        for (Map.Entry<String, Drawable> entry : map.entrySet()) {
            LivingSendGiftEntity livingSendGiftEntity = new LivingSendGiftEntity();
            livingSendGiftEntity.setGiftName(entry.getKey().replace("【礼物_", "").replace("】", ""));
            livingSendGiftEntity.setGiftDrawable(entry.getValue());
            // Each entity carries the current user's name and avatar taken from the transfer data.
            livingSendGiftEntity.setUsername(LVDataTransfer.getInstance().getLvData().username);
            livingSendGiftEntity.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
            mGiftEntitys.add(livingSendGiftEntity);
        }
        // The adapter is built only on the first call, with the list that existed at that time.
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<LivingSendGiftEntity>(mContext, mGiftEntitys, R.layout.lv_living_gift_item_layout) {
                @Override
                public void convert(ViewHolder holder, LivingSendGiftEntity livingSendGiftEntity, int position) {
                    CircleProgressbar circleProgressbar = (CircleProgressbar) holder.getView(R.id.gift_progress);
                    circleProgressbar.setOutLineColor(Color.TRANSPARENT);
                    circleProgressbar.setInCircleColor(Color.parseColor("#77000000"));
                    circleProgressbar.setProgressColor(Color.parseColor("#7ED8AD"));
                    // Screens 720 px wide or narrower get a ring 15dp wide converted to pixels;
                    // wider screens get a fixed 11.
                    if (mWidthPixels <= 720) {
                        circleProgressbar.setProgressLineWidth((int) StringUtils2.dp2pxFloat(15.0F));
                    } else {
                        circleProgressbar.setProgressLineWidth(11);
                    }
                    circleProgressbar.setProgressType(CircleProgressbar.ProgressType.COUNT_BACK);
                    // This 60000 ms matches the duration of the CodeTimer started after a send, so
                    // ring progress and timer ticks cover the same span.
                    circleProgressbar.setTimeMillis(60000);
                    if (AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ((TextView) holder.getView(R.id.tv_living_gift_name)).setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nffffff));//礼物名称颜色
                    } else
                        ((TextView) holder.getView(R.id.tv_living_gift_name)).setTextColor(ContextCompat.getColor(LivingGiftView.this.getContext(), R.color.cl_ffffff));//礼物名称颜色
                    holder.setImageDrawable(R.id.iv_living_gift_res, livingSendGiftEntity.getGiftDrawable());
                    holder.setText(R.id.tv_living_gift_name, livingSendGiftEntity.getGiftName());
                }
            };

        }
        rv_living_gift.setAdapter(mCommonAdapter);
        // The listener is replaced on every call, so only the newest one handles taps.
        mCommonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object t, int pos) {
                mTv_lv_send_gift.setBackground(AppContextHolder.get().getResources().getDrawable(R.drawable.lv_shape_oval_green3));
                mTv_lv_send_gift.setTextColor(Color.parseColor("#FEFEFE"));
                // Clears the highlight from every attached grid child, so only the tapped item
                // stays outlined.
                if (rv_living_gift.getChildCount() > 0) {
                    for (int i = 0; i < rv_living_gift.getChildCount(); i++) {
                        if (rv_living_gift.getChildAt(i) != null) {
                            rv_living_gift.getChildAt(i).setBackground(null);
                        }
                    }
                }
                // This adapter position is what the send path uses both to index mGiftEntitys and
                // to find the item for the cooldown check and the timer.
                giftIndex = pos;
                if (AppContextHolder.get().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    view.setBackground(SkinManager.getInstance().getDrawable(R.drawable.lv_shape_greenline_gift_item_bg));
                } else {
                    view.setBackground(AppContextHolder.get().getResources().getDrawable(R.drawable.lv_shape_greenline_gift_item_bg));
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object t, int pos) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }
}
