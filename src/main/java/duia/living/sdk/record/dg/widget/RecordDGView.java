/*
 * Shows a replay's chapter list as a panel over the player. setData stores the chapters and, on
 * the RecyclerView's next message, builds or refreshes a CommonAdapter; showDG and hide open and
 * close the panel, and refreshLayout restyles it for portrait or landscape. onPageChanges and
 * onPageChangesCC set each ChapterInfo's play state (3 for earlier chapters, 2 for the current
 * one, 1 for later ones), notify the adapter and scroll toward the current row. The adapter
 * colours rows from those states, and a row click reports the chapter time to the listener and
 * then runs the same state update here.
 */
package duia.living.sdk.record.dg.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.living.sdk.R;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.LivingDateUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.record.dg.entity.ChapterInfo;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;
import duia.living.sdk.skin.load.SkinManager;

import app.helper.StringUtils2;

import java.util.List;

/**
 * 目录
 */
public class RecordDGView extends RelativeLayout implements ClickListener {

    private Context context;
    private RecyclerView rv_dg_content;

    private TextView tv_record_dg_title;
    private ImageView iv_close;
    RelativeLayout dg_layout;
    /**
     * Layout params of dg_layout as inflated from XML, kept so refreshLayout can restore them in
     * portrait after landscape has replaced them with a half-width layout.
     */
    ViewGroup.LayoutParams mXmlLayoutParams;

    CommonAdapter<ChapterInfo> mAdapter;
    IOnDGItemClickListener mItemClickListener;

    public RecordDGView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public RecordDGView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecordDGView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the panel into this view and sets up a vertical list whose removals are instant and
     * additions animate in 50 ms. It then styles for the current orientation and starts hidden;
     * hide must run after the view lookups because it touches dg_layout.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.lv_view_dg, this);
        rv_dg_content = findViewById(R.id.rv_dg_content);
        iv_close = findViewById(R.id.iv_close);
        dg_layout=findViewById(R.id.dg_layout);
        mXmlLayoutParams = dg_layout.getLayoutParams();
        tv_record_dg_title = findViewById(R.id.tv_record_dg_title);
        rv_dg_content.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setRemoveDuration(0);
        itemAnimator.setAddDuration(50);
        rv_dg_content.setItemAnimator(itemAnimator);
        LinearLayoutManager Manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_dg_content.setLayoutManager(Manager);
        //判断横竖屏
        refreshLayout();

        // The close icon reports to onClick on this view, which checks the id before hiding.
        BindingClickHelper.bindClick(iv_close, this);
        hide();
    }



    /**
     * 根据屏幕方向刷新
     */
    private void refreshLayout() {
        // Orientation is read from the application context's resources, not from this view's own
        // context.
        Configuration configuration = AppContextHolder.getContext().getResources().getConfiguration();
        //竖屏
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            tv_record_dg_title.setTextColor(SkinManager.getInstance().getColor(R.color.skin_333333_nffffff));
            iv_close.setVisibility(View.VISIBLE);
            if (mXmlLayoutParams != null) {
                dg_layout.setLayoutParams(mXmlLayoutParams);
            }
            // Portrait colours come from SkinManager so they follow the active skin, while the
            // landscape branch below uses fixed resource colours.
            dg_layout.setBackgroundColor(SkinManager.getInstance().getColor(R.color.skin_ffffff_n000000));
        } else {
            tv_record_dg_title.setTextColor(StringUtils2.getColor(R.color.cl_ffffff));
            iv_close.setVisibility(View.GONE);
            // In landscape the panel takes the right half of the screen at full height; portrait
            // restores the layout params from the inflated XML.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(StringUtils2.getScreenWidth()*1/2,RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
            dg_layout.setLayoutParams(layoutParams);
            dg_layout.setBackgroundColor(StringUtils2.getColor(R.color.cl_252525));
        }
    }
    /**
     * 滑到指定位置  RecyclerView  item点击跳转
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));

        // Works from the first and last attached children. Example: children show positions 5 to 9
        // and position 7 is asked for; movePosition is 2, and the list scrolls by that child's top
        // so it lands at the top edge. Targets outside that range use smoothScrollToPosition,
        // which only scrolls until the item is in view.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前，使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后，使用smoothScrollToPosition
            mRecyclerView.smoothScrollToPosition(position);

        }
    }

    /**
     * Closing the panel calls addAura on the builder's other anim view, and showDG calls stopAura,
     * so that effect tracks the panel being closed. init calls this before any builder is set,
     * hence the null checks.
     */
    public void hide() {
        dg_layout.setVisibility(View.GONE);
        if(mViewBuilder!=null&&mViewBuilder.getOtherAnimView()!=null) {
            mViewBuilder.getOtherAnimView().addAura();
        }

    }

    RecordViewBuilder mViewBuilder;

    /**
     * Chapters last given to setData; both page-change methods change play states on these objects
     * in place, and rows show them on the next rebind.
     */
    List<ChapterInfo> mInfoArrayListi;
    /**
     * List the current adapter was built with; setData compares it by reference to choose between
     * refreshing and rebuilding.
     */
    List<ChapterInfo> mAdapterList;

    public void setViewBuilder(RecordViewBuilder builder) {
        mViewBuilder = builder;
    }

    /**
     * The upward layout animation replays only when there are chapters. refreshLayout runs on
     * every show so the panel matches the orientation at the moment it opens.
     */
    public void showDG() {
        dg_layout.setVisibility(View.VISIBLE);
        if (mInfoArrayListi != null && mInfoArrayListi.size() > 0) {
            LayoutAnimationController controller = AnimationUtils
                    .loadLayoutAnimation(context, R.anim.layout_animation_up_fill);
            rv_dg_content.setLayoutAnimation(controller);
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            rv_dg_content.scheduleLayoutAnimation();
        }
        if(mViewBuilder!=null&&mViewBuilder.getOtherAnimView()!=null) {
            mViewBuilder.getOtherAnimView().stopAura();
        }
        refreshLayout();
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is bound to this listener, and refreshLayout hides it in landscape.
        if (view.getId() == R.id.iv_close) {
            hide();
        }

    }

    /**
     * Any configuration change, rotation included, closes the panel; the next showDG applies the
     * new orientation's layout.
     */
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hide();
    }
    /**
     * 回放
     *  根据页面开始时间戳刷新目录的播放状态
     * @param pageTimeStamp
     */
    public void onPageChanges( long pageTimeStamp) {

        // Needs both the adapter and the list, so calls made before setData's posted runnable has
        // built the adapter do nothing.
        if (mAdapter == null || mInfoArrayListi == null) return;

        int size = mInfoArrayListi.size();
        // Index of the last chapter starting before the page time; it decides the scroll target at
        // the end.
        int lastPlayedIndex = 0;
        // Everything runs inside try, so an exception stops the update part way and skips the
        // notify and the scroll.
        try {

            // A single chapter is always marked current, whatever the time.
            if (size == 1) {
                mInfoArrayListi.get(0).setPlayState(2);
            } else if (size > 1) {
                for (int i = 0; i < size; i++) {
                    // The long time is cast to int, so values outside int range wrap before
                    // comparing. Example with stamps 0, 60, 120, 180 and time 120: items 0 and 1
                    // become 3 and lastPlayedIndex is 1. Item 2 is not earlier and equals
                    // lastPlayedIndex + 1, so it becomes 2, and item 3 becomes 1; the list then
                    // scrolls to position 0.
                    if (mInfoArrayListi.get(i).getPageTimeStamp() < (int)pageTimeStamp) {
                        mInfoArrayListi.get(i).setPlayState(3);
                        lastPlayedIndex = i;

                    } else {
                        if (pageTimeStamp > 0) {
                            if (size > i) {
                                if (i == lastPlayedIndex + 1) {
                                    //第一个
                                    mInfoArrayListi.get(i).setPlayState(2);
                                } else {
                                    mInfoArrayListi.get(i).setPlayState(1);
                                }
                            } else if (size == i) {
                                mInfoArrayListi.get(size).setPlayState(1);
                            }
                        } else {
                            // With a time of zero or below, chapter 0 is current, each later
                            // chapter reaching this branch becomes 1, and lastPlayedIndex is reset
                            // so the scroll goes to the top.
                            mInfoArrayListi.get(0).setPlayState(2);
                            if (i > 0) {
                                mInfoArrayListi.get(i).setPlayState(1);
                            }
                            lastPlayedIndex = 0;
                        }
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            if (lastPlayedIndex > 0) {
                smoothMoveToPosition(rv_dg_content, lastPlayedIndex - 1);
            } else {
                smoothMoveToPosition(rv_dg_content, lastPlayedIndex);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Variant chosen by row clicks when the live data holds action 256 or 64. The first loop
     * counts chapters starting before the time and notes an exact match. It stops at the first
     * later chapter, so it expects chapters in ascending time order.
     */
    public void onPageChangesCC( long pageTimeStamp) {
        if (mInfoArrayListi == null) return;
        long playedTimeStamp = 0;
        int playedCount = 0;
        boolean matched = false;
        for (ChapterInfo info : mInfoArrayListi) {
            if (info.getPageTimeStamp() == (int)pageTimeStamp) {
                matched = true;
            } else if (info.getPageTimeStamp() < (int)pageTimeStamp) {
                // playedTimeStamp only ever becomes the requested time. It stays 0 when no chapter
                // is earlier, and then the second loop marks every chapter with a non-negative
                // time as 1.
                playedTimeStamp = pageTimeStamp;
                playedCount++;
            } else {
                break;
            }
        }
        if (ToolUtils.NonNull(mAdapter,mInfoArrayListi)) {
            if (mInfoArrayListi.size() > 0) {
                // Earlier chapters become 3 and the rest 1; the block below then raises one index
                // to 2.
                for (ChapterInfo info : mInfoArrayListi) {
                    if (info.getPageTimeStamp() < playedTimeStamp) {
                        info.setPlayState(3);
                    } else {
                        info.setPlayState(1);
                    }
                }
            }else if(mInfoArrayListi.size() == 1){
                mInfoArrayListi.get(0).setPlayState(2);
            }

        }
        try {
            if (mInfoArrayListi.size() > 1) {
                // Example with stamps 0, 60, 120, 180: time 120 matches with playedCount 2, so
                // chapter 2 is current. Time 130 gives playedCount 3 with no match, so chapter 2
                // is current again. A time before every chapter gives index -1; get throws, and
                // the catch skips the refresh and the scroll.
                mInfoArrayListi.get(matched ? playedCount : playedCount - 1).setPlayState(2);
            }
            if (mAdapter != null)
                mAdapter.notifyDataSetChanged();
            if (mInfoArrayListi.size() > 1) {
                smoothMoveToPosition(rv_dg_content, matched ? playedCount : playedCount - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the list at once but builds the adapter through rv_dg_content.post, so that work runs
     * after the current call returns. A null list clears the stored chapters and returns before
     * the listener and adapter are touched.
     */
    public void setData(List<ChapterInfo> ListInfo, IOnDGItemClickListener Listener) {
        mInfoArrayListi = ListInfo;
        if (mInfoArrayListi == null) return;
        mItemClickListener = Listener;
        rv_dg_content.post(new Runnable() {
            @Override
            public void run() {
                // The same list instance means only its contents changed, so the existing adapter
                // is refreshed rather than rebuilt.
                if (mAdapter != null && mAdapterList == ListInfo) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    // A new adapter is built whenever setData passes a different list, so the
                    // shown items always match the list that clicks read from.
                    mAdapterList = ListInfo;
                    mAdapter = new CommonAdapter<ChapterInfo>(context, ListInfo, R.layout.lv_layout_record_dg_item) {
                        @Override
                        public void convert(ViewHolder holder, ChapterInfo ChapterInfo, int position) {
                            //播放状态修改
                            int textColor;
                            // Row styling follows the orientation at bind time. Portrait uses skin
                            // colours and picks the number dot drawable from the skin status flag;
                            // landscape uses fixed colours and drawables. Play state 3 colours
                            // text cl_999999, state 2 colours it lv_cl_47c88a, and any other state
                            // uses the default text colour.
                            if (LivingUtils.isPortrait()) {
                                ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(getResources().getDrawable(R.drawable.ly_drawble_dg_point));
                                holder.getView(R.id.v_cutline).setBackground(getResources().getDrawable(R.drawable.lv_icon_cutline));
                                if (ChapterInfo.getPlayState() == 3) {
                                    textColor = AppContextHolder.getContext().getResources().getColor( R.color.cl_999999);
                                    ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(AppContextHolder.getContext().getResources().getDrawable(LVDataTransfer.getInstance().getDataBean().isSkinStatus ? R.drawable.ly_drawble_dg_point:R.drawable.ly_drawble_dg_point_night));
                                } else if (ChapterInfo.getPlayState() == 2) {
                                    textColor = AppContextHolder.getContext().getResources().getColor( R.color.lv_cl_47c88a);
                                    ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(AppContextHolder.getContext().getResources().getDrawable(LVDataTransfer.getInstance().getDataBean().isSkinStatus ? R.drawable.ly_drawble_dg_point:R.drawable.ly_drawble_dg_point_night));
                                } else {
                                    textColor = SkinManager.getInstance().getColor(R.color.skin_333333_nffffff);
                                    ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(AppContextHolder.getContext().getResources().getDrawable(LVDataTransfer.getInstance().getDataBean().isSkinStatus ? R.drawable.ly_drawble_dg_point:R.drawable.ly_drawble_dg_point_night));
                                }
                            } else {
                                ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(getResources().getDrawable(R.drawable.ly_drawble_dg_l_point));
                                holder.getView(R.id.v_cutline).setBackground(getResources().getDrawable(R.drawable.lv_icon_l_cutline));
                                if (ChapterInfo.getPlayState() == 3) {
                                    textColor = AppContextHolder.getContext().getResources().getColor( R.color.cl_999999);
                                    ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_dg_point));
                                } else if (ChapterInfo.getPlayState() == 2) {
                                    textColor = AppContextHolder.getContext().getResources().getColor( R.color.lv_cl_47c88a);
                                    ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_dg_point));
                                } else {
                                    textColor = AppContextHolder.getContext().getResources().getColor( R.color.cl_ffffff);
                                    ((TextView) holder.getView(R.id.tv_dg_no)).setBackground(AppContextHolder.getContext().getResources().getDrawable(R.drawable.ly_drawble_dg_point));
                                }
                            }

                            (( TextView ) holder.getView( R.id.tv_record_dg_item_time ) ).setTextColor( textColor );
                            (( TextView ) holder.getView( R.id.tv_record_dg_item_title ) ).setTextColor( textColor );
                            (( TextView ) holder.getView( R.id.tv_dg_no ) ).setTextColor( textColor );
                            holder.setText( R.id.tv_record_dg_item_time, LivingDateUtils.getChapterTime(ChapterInfo.getPageTimeStamp()) );
                            holder.setText( R.id.tv_record_dg_item_title, ChapterInfo.getPageTitle() + "" );
                            // The number shown is the adapter position, so rows are numbered from
                            // 0.
                            holder.setText( R.id.tv_dg_no, holder.getAdapterPosition() + "" );

                        }
                    };
                }

                // The click listener is set again on every setData and captures that call's list,
                // so clicks read from the list passed most recently.
                mAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(ViewGroup parent, View view, Object o, int position) {
                        // Position 0 always uses onPageChanges. Later rows pick onPageChangesCC
                        // when the live data contains action 256 or 64. In both cases the external
                        // listener is told first, then this panel updates its own states from the
                        // clicked chapter's time.
                        if (position > 0) {
                            if(mItemClickListener!=null) {
                                mItemClickListener.OnDGItemClickListener(ListInfo.get(position).getPageTimeStamp());
                            }
                            if (LVDataTransfer.getInstance().getLvData().containAction(256) || (LVDataTransfer.getInstance().getLvData().containAction(64))) {
                                onPageChangesCC(ListInfo.get(position).getPageTimeStamp());
                            } else {
                                onPageChanges(ListInfo.get(position).getPageTimeStamp());
                            }

                        } else {
                            if(mItemClickListener!=null) {
                                mItemClickListener.OnDGItemClickListener(ListInfo.get(0).getPageTimeStamp());
                            }
                            onPageChanges(ListInfo.get(0).getPageTimeStamp());
                        }
                    }

                    @Override
                    public boolean onItemLongClick(ViewGroup parent, View view, Object o, int position) {
                        return false;
                    }
                });
                rv_dg_content.setAdapter(mAdapter);
            }
        });


    }

    /**
     * Receives the clicked chapter's start time exactly as stored in ChapterInfo.
     */
    public interface IOnDGItemClickListener {
        void OnDGItemClickListener(int time);
    }
}
