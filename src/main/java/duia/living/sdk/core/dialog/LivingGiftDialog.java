/*
 * Shows a gift picker as a dialog that sits at the bottom in portrait and on the right in
 * landscape, handed out as one shared instance by getInstance. onActivityCreated binds the views,
 * builds one entry per drawable in the chat resource gift map and shows them in a grid. Tapping a
 * cell stores its position in giftIndex, and the 1, 5 and 10 buttons set giftNum. Send passes the
 * chosen entry with its count to the living control callback. A successful send starts a 60-second
 * CodeTimer whose ticks come back through TimerCallBack to draw a countdown ring over that cell.
 * onStart resets the count to 1 and sizes and colours the window for the current orientation.
 */
package duia.living.sdk.core.dialog;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.base.BaseViewImpl;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BaseDialogHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.CommonUtils;
import duia.living.sdk.core.helper.common.LoggerHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.utils.CodeTimer;
import duia.living.sdk.core.utils.NotchUtils;
import duia.living.sdk.core.view.control.living.LivingControlCallBack;
import duia.living.sdk.core.view.control.living.LivingControlViewImpl;
import duia.living.sdk.core.view.control.living.LivingGiftTimeCallBack;
import duia.living.sdk.core.widget.CircleProgressbar;
import duia.living.sdk.living.chat.kit.ChatContract;

import java.util.ArrayList;
import java.util.Map;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 * Description:礼物弹窗
 */
@NBSInstrumented
public class LivingGiftDialog extends BaseDialogHelper implements BaseViewImpl.OnClickListener, LivingGiftTimeCallBack {
    /**
     * Rebuilt on each onActivityCreated; send reads the chosen entry from it by giftIndex.
     */
    ArrayList<LivingSendGiftEntity> mGiftEntitys;
    CommonAdapter<LivingSendGiftEntity> mCommonAdapter;
    RecyclerView rv_living_gift;
    TextView mTv_lv_send_gift;
    /**
     * Count sent per gift; the code only ever sets 1, 5 or 10, and onStart puts it back to 1.
     */
    private int giftNum = 1;
    private TextView mTv_lv_gift_count1;
    private TextView mTv_lv_gift_count5;
    private TextView mTv_lv_gift_count10;
    private RelativeLayout rl_gift_count_group;
    private RelativeLayout mRl_gift_rootView;
    private TextView mTv_gift_title;
    private View mV_gift_line;
    private ImageView mIv_gift_close;
    private View mV_gift_line3;
    /**
     * Shared instance; getInstance creates it on first use and returns the same object after that.
     */
    public static LivingGiftDialog dialogFragment;
    protected ImmersionBar mImmersionBar;
    /**
     * Source of the action callback used on send; setParam must be called before the send button
     * is pressed, because send dereferences it without a check.
     */
    private LivingControlViewImpl mParam;
    /**
     * -1 means no gift has been picked yet; send refuses with a toast while it stays -1.
     */
    int giftIndex = -1;

    /**
     * 获取frgment实例
     */
    public static LivingGiftDialog getInstance() {
        // Because the instance is reused, gravity is reapplied on every call so it follows the
        // orientation at the time of the call.
        if (null == dialogFragment) {
            dialogFragment = new LivingGiftDialog();
        }
        //底部模式
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            dialogFragment.setGravity(Gravity.BOTTOM); // 底部
        } else {
            dialogFragment.setGravity(Gravity.RIGHT); // 右侧
        }
        return dialogFragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.lv_dialog_gift;
    }


    public void setParam(LivingControlViewImpl param) {
        this.mParam = param;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as
        // mCommonAdapter and giftIndex survive a rotation.
        setRetainInstance(true);
        View mView = getView();
        DisplayMetrics dm = new DisplayMetrics();
        // The display width captured here later picks the stroke width of each countdown ring.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidthPixels = dm.widthPixels;
        mHeightPixels = dm.heightPixels;
        // Index 2 of the current stack trace is the frame of this method, so the log carries the
        // calling line number.
        LoggerHelper.e("onActivityCreated>>[savedInstanceState]>>当前手机的分辨率宽" + mWidthPixels + "高度" + mHeightPixels, "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        rv_living_gift = (RecyclerView) mView.findViewById(R.id.rv_living_gift);
        mTv_gift_title = (TextView) mView.findViewById(R.id.tv_gift_title);
        mTv_lv_gift_count1 = (TextView) mView.findViewById(R.id.tv_lv_gift_count1);
        mTv_lv_gift_count5 = (TextView) mView.findViewById(R.id.tv_lv_gift_count5);
        mTv_lv_gift_count10 = (TextView) mView.findViewById(R.id.tv_lv_gift_count10);
        rl_gift_count_group = (RelativeLayout) mView.findViewById(R.id.rl_gift_count_group);
        mTv_lv_send_gift = (TextView) mView.findViewById(R.id.tv_lv_send_gift);
        mRl_gift_rootView = (RelativeLayout) mView.findViewById(R.id.rl_gift_rootView);
        mV_gift_line = mView.findViewById(R.id.v_gift_line);
        mV_gift_line3 = mView.findViewById(R.id.v_gift_line3);
        mIv_gift_close = (ImageView) mView.findViewById(R.id.iv_gift_close);
        BindingClickHelper.setOnClickListener(mTv_lv_gift_count1, this);
        BindingClickHelper.setOnClickListener(mTv_lv_gift_count5, this);
        BindingClickHelper.setOnClickListener(mTv_lv_gift_count10, this);
        BindingClickHelper.setOnClickListener(mTv_lv_send_gift, this);
        BindingClickHelper.setOnClickListener(mIv_gift_close, this);
        // Portrait uses a 4-column grid and turns dimming on; landscape uses 3 columns and leaves
        // it off.
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            rv_living_gift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            isDimEnabled = true;
        } else {
            rv_living_gift.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            isDimEnabled = false;
        }
        //封装数据
        Map<String, Drawable> giftMap = ChatResourceManager.get().getGiftMap();
        mGiftEntitys = new ArrayList<>();
        for (Map.Entry<String, Drawable> entry : giftMap.entrySet()) {
            LivingSendGiftEntity livingSendGiftEntity = new LivingSendGiftEntity();
            livingSendGiftEntity.setGiftName(entry.getKey().replace("【礼物_", "").replace("】", ""));
            livingSendGiftEntity.setGiftDrawable(entry.getValue());
            livingSendGiftEntity.setUsername(LVDataTransfer.getInstance().getLvData().username);
            livingSendGiftEntity.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
            mGiftEntitys.add(livingSendGiftEntity);
        }
        // The adapter is built only once; later runs reuse it together with the list it was first
        // given.
        if (mCommonAdapter == null) {
            mCommonAdapter = new CommonAdapter<LivingSendGiftEntity>(getActivity(), mGiftEntitys, R.layout.lv_living_gift_item_layout) {
                @Override
                public void convert(ViewHolder holder, LivingSendGiftEntity livingSendGiftEntity) {
                    // The ring counts down over 60 000 ms, which matches the CodeTimer started on
                    // send. Its stroke width depends on the screen width: screens 720 px wide or
                    // narrower use px2dip(15), and wider screens use 11.
                    CircleProgressbar gift_progress = (CircleProgressbar) holder.getView(R.id.gift_progress);
                    gift_progress.setOutLineColor(0);//进度条轮廓颜色
                    gift_progress.setInCircleColor(Color.parseColor("#77000000"));//内圆空心部分颜色
                    gift_progress.setProgressColor(Color.parseColor("#7ED8AD"));//进度颜色
                    if (mWidthPixels <= 720) {
                        gift_progress.setProgressLineWidth(CommonUtils.px2dip(15));//进度路径的宽度
                    } else {
                        gift_progress.setProgressLineWidth(11);//路径的宽度
                    }
                    gift_progress.setProgressType(CircleProgressbar.ProgressType.COUNT_BACK);//进度显示类型：顺时针加载和逆时针减少
                    gift_progress.setTimeMillis(60 * 1000);//环形进度模式下总时长 ms
                    // Name text is black in portrait and white in landscape, which matches the
                    // white or dark root background that onStart sets.
                    if (ApplicationsHelper.context().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
                        ((TextView) holder.getView(R.id.tv_living_gift_name)).setTextColor(ContextCompat.getColor(getContext(), R.color.cl_000000));
                    } else {
                        ((TextView) holder.getView(R.id.tv_living_gift_name)).setTextColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
                    }
                    holder.setImageDrawable(R.id.iv_living_gift_res, livingSendGiftEntity.getGiftDrawable());
                    holder.setText(R.id.tv_living_gift_name, livingSendGiftEntity.getGiftName());
                }
            };
        }
        rv_living_gift.setAdapter(mCommonAdapter);
        // Re-registered on every onActivityCreated, replacing any earlier listener.
        mCommonAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object itemView, int pos) {
                // After any pick, the send button switches to its filled green style with light
                // text.
                mTv_lv_send_gift.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_shape_oval_green3));
                mTv_lv_send_gift.setTextColor(Color.parseColor("#FEFEFE"));
                // Clears the highlight on every attached child so that only the tapped cell keeps
                // it; cells scrolled out of view are not touched here.
                if (rv_living_gift.getChildCount() > 0) {
                    for (int i = 0; i < rv_living_gift.getChildCount(); i++) {
                        if (rv_living_gift.getChildAt(i) != null) {
                            rv_living_gift.getChildAt(i).setBackground(null);
                        }

                    }
                }
                // Stores the adapter position; later lookups go through the layout manager.
                giftIndex = pos;
                view.setBackground(getActivity().getResources().getDrawable(R.drawable.lv_shape_greenline_gift_item_bg));
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object itemView, int position) {
                // Long presses are not consumed.
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInanceState) {
        // isImmersionBarEnabled returns true, so initImmersionBar runs on every view creation.
        super.onViewCreated(view, savedInanceState);
        if (isImmersionBarEnabled())
            initImmersionBar();
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置尺寸
        giftNum = 1;
        setGiftCountBg(mTv_lv_gift_count1);//初始化赠送一个礼物默认选中
        if (ApplicationsHelper.context().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            //底部模式
            isDimEnabled = true;
            // Portrait uses the full screen width and a height of 273 dp, with a bottom slide
            // animation, a white theme and the close icon visible.
            mWindow.setLayout(DensityUtils.getScreenWidth(ApplicationsHelper.context()), CommonUtils.dip2px(273));
            mWindow.setWindowAnimations(R.style.BottomDialogAnim);
            mRl_gift_rootView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cl_ffffff));
            mV_gift_line.setBackgroundColor(CommonUtils.getColor(R.color.cl_dcdcdc));
            mV_gift_line3.setBackgroundColor(CommonUtils.getColor(R.color.cl_dcdcdc));
            mIv_gift_close.setVisibility(View.VISIBLE);
            mTv_gift_title.setTextColor(CommonUtils.getColor(R.color.cl_333333));
        } else {
            //右侧模式
            isDimEnabled = false;
            // Landscape uses a 280 dp panel at full screen height with a translucent dark
            // background, and the close icon is hidden.
            mWindow.setWindowAnimations(R.style.RightDialog);
            mWindow.setLayout(CommonUtils.dip2px(280), DensityUtils.getScreenHeight(ApplicationsHelper.context()));
            mRl_gift_rootView.setBackgroundColor(Color.parseColor("#cc252525"));
            mIv_gift_close.setVisibility(View.GONE);
            mV_gift_line.setBackgroundColor(Color.parseColor("#444444"));
            mV_gift_line3.setBackgroundColor(Color.parseColor("#444444"));
            mTv_gift_title.setTextColor(CommonUtils.getColor(R.color.cl_ffffff));
        }
    }


    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler; no branch returns early, so exit
        // always runs.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_lv_gift_count1) {
            giftNum = 1;
            setGiftCountBg(mTv_lv_gift_count1);
        } else if (id == R.id.tv_lv_gift_count5) {
            giftNum = 5;
            setGiftCountBg(mTv_lv_gift_count5);
        } else if (id == R.id.tv_lv_gift_count10) {
            giftNum = 10;
            setGiftCountBg(mTv_lv_gift_count10);
        } else if (id == R.id.tv_lv_send_gift) {
            // Send checks, in order, the network, that a gift is picked, that its cell is not
            // still counting down, and that the count is positive. Each check that fails shows its
            // own toast and leaves the dialog open.
            if (CommonUtils.hasNetWorkConection()) {
                if (giftIndex != -1) {
                    // A null view means the cell is off-screen, and it is treated as not counting
                    // down. A visible gift_panel means a countdown is still running, because
                    // TimerCallBack hides it only when the count reaches 0.
                    View giftView = rv_living_gift.getLayoutManager().findViewByPosition(giftIndex);
                    if (giftView == null || giftView.findViewById(R.id.gift_panel).getVisibility() == View.GONE) {
                        if (giftNum > 0) {
                            // The count is written onto the list's own entry object before it is
                            // handed to the callback.
                            LivingSendGiftEntity livingSendGiftEntity = mGiftEntitys.get(giftIndex);
                            livingSendGiftEntity.setGiftNum(giftNum);
                            ((LivingControlCallBack) (mParam.getActionCallBack())).onGift(livingSendGiftEntity, new ChatContract.ChatSendCallBack() {
                                @Override
                                public void sendMsgCallBack(DuiaChatMessage duiaChatMessage, boolean isSendSucess, boolean isCanSend) {
                                    if (isSendSucess) {
                                        // Runs for 60 000 ms with a tick every 500 ms, reports
                                        // back to TimerCallBack with the gift position, and only
                                        // starts when the send succeeds.
                                        new CodeTimer(60 * 1000, 500, giftIndex, LivingGiftDialog.this).start();//启动计时器
                                    }
                                }
                            });
                            // Dismisses straight after the handoff, without waiting for the send
                            // result.
                            dismiss();
                        } else {
                            ToastHelper.showCenterMessage("请选择礼物数量~");
                        }
                    } else {
                        ToastHelper.showCenterMessage("操作太快了,请稍后重试~");
                    }
                } else {
                    ToastHelper.showCenterMessage("请选择礼物样式~");
                }
            } else {
                ToastHelper.showCenterMessage(ApplicationsHelper.context().getResources().getString(R.string.net_error_tip));
            }
        } else if (id == R.id.iv_gift_close) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //设置礼物数量选中
    private void setGiftCountBg(TextView mTv) {
        // Resetting first leaves the tapped button as the only highlighted one among those that
        // the reset covers.
        resetCountBg();
        mTv.setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_shape_greenline_gift_item_bg));
    }

    private void resetCountBg() {
        // Resets only children at index 1 through childCount-2, so the first and last children of
        // the group keep their backgrounds. Portrait uses the light-grey outline and landscape
        // uses the dark-grey one.
        if (rl_gift_count_group.getChildCount() > 0) {
            if (ApplicationsHelper.context().getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
                for (int i = 1; i < rl_gift_count_group.getChildCount() - 1; i++) {
                    rl_gift_count_group.getChildAt(i).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_shape_oval_line_cldc));
                }
            } else {
                for (int i = 1; i < rl_gift_count_group.getChildCount() - 1; i++) {
                    rl_gift_count_group.getChildAt(i).setBackground(ApplicationsHelper.context().getResources().getDrawable(R.drawable.lv_shape_oval_line_cl444));
                }
            }
        }
    }

    /**
     * 沉浸式处理双重保险
     */
    protected boolean isImmersionBarEnabled() {
        // Always true, so onViewCreated always reaches initImmersionBar.
        return true;
    }


    protected void initImmersionBar() {
        if (NotchUtils.hasNotchScreen(getActivity())) {
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // ImmersionBar.destroy is called only if mImmersionBar has been assigned.
        if (mImmersionBar != null) {
            ImmersionBar.destroy(this);
        }
    }

    /**
     * Filled from the display metrics in onActivityCreated; the adapter reads mWidthPixels to
     * choose the ring stroke width.
     */
    int mWidthPixels;
    int mHeightPixels;


    @Override
    public void TimerCallBack(int pos, int timeString) {
        // The cell is looked up by position, and a tick is dropped when the cell is off-screen or
        // the list is not set up. A value of 42 shows "42s" with progress 42. At 0 the panel is
        // hidden, which makes that gift sendable again.
        View item = rv_living_gift != null ? rv_living_gift.getLayoutManager().findViewByPosition(pos) : null;
        if (item != null) {
            CircleProgressbar gift_progress = (CircleProgressbar) item.findViewById(R.id.gift_progress);
            gift_progress.setText(timeString + "s");
            gift_progress.setProgress(timeString);
            if (timeString == 0) {
                item.findViewById(R.id.gift_panel).setVisibility(View.GONE);

            } else {
                item.findViewById(R.id.gift_panel).setVisibility(View.VISIBLE);
            }
        }
    }

}
