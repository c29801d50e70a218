/*
 * Shows a fixed list of recommended apps, each as an icon, a name and a one-line introduction, and
 * opens the store page of whichever entry is tapped. Three parallel arrays, iconResIds,
 * productNames and introductions, hold the row data by index, and ProductAdapter reads all three
 * at the same position. The switch in the item click listener maps that same position to a store
 * link, so any change to one array's order must be made in the other two and in the switch.
 * onCreate has to run initView before setupContent, because setupContent uses the views and the
 * adapter that initView assigns. Every lifecycle and input override wraps its super call in the
 * NBS instrumentation hooks.
 */
package com.evdanix.cet.activity.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.activity.LchiBaseActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 产品推荐界面
 */
@NBSInstrumented
public class ProductActivity extends LchiBaseActivity {
    /**
     * Built in initView rather than here, because three of its entries splice in the current
     * four-digit year, which is known only at run time. It holds 21 entries, one per row; it stays
     * null until initView runs.
     */
    private String[] introductions;

    /**
     * 图标资源id
     */
    private int[] iconResIds = new int[]{R.drawable.ssx_duiaapp, R.drawable.ssx_kjbicon, R.drawable.ssx_teaicon, R.drawable.kjssx,
            R.drawable.ssx_zcicon, R.drawable.zkicon, R.drawable.ssx_zjicon, R.drawable.zqssx_icon, R.drawable.ssj_icon,
            R.drawable.ssx_jszgzssx, R.drawable.ssx_sixicon, R.drawable.ssx_tiku, R.drawable.olqbank_zaizhi_tiku,
            R.drawable.olqbank_zhicheng, R.drawable.zq_icon, R.drawable.jjssx_icon, R.drawable.yhssx_icon, R.drawable
            .xfssx_icon, R.drawable.gwyssx_icon, R.drawable.jijin, R.drawable.yinhang};
    /**
     * 产品名称
     */
    private String[] productNames = {"优学课堂", "会计帮", "教师帮", "会计随身学", "会计职称随身学", "注册会计师随身学", "建造师随身学", "证券随身学", "设计君", "教师资格证随身学",
            "英语六级君", "会计从业对题库", "会计职称对题库", "教师资格证对题库", "证券从业资格对题库", "基金从业随身学", "银行随身学", "消防随身学", "公务员随身学", "基金对题库","银行对题库",};

    /**
     * The four view fields below are assigned in initView and stay null until then, so only code
     * that runs after initView may use them.
     */
    private ListView listView;
    /**
     * A single adapter instance is created in initView and attached to listView in setupContent.
     */
    private ProductAdapter adapter;
    private RelativeLayout backButton;
    private TextView titleView;

    /**
     * Lifecycle entry point; the NBS trace starts before super.onCreate and the create-end hook
     * runs after all setup, so the timing covers the whole screen build.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        // Must run first: it fills the view fields, introductions and adapter, which setupContent
        // dereferences on the next line.
        initView();
        setupContent();
        initListener();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private void initListener() {

    }

    /**
     * Sets the title, binds the adapter and installs both click listeners; it relies on initView
     * having assigned titleView, listView, adapter and backButton.
     */
    private void setupContent() {
        titleView.setText("优学精品推荐");
        // Setting the adapter makes the list call getView for the visible rows, and getView reads
        // introductions, which initView has already filled.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // arg2 is the tapped row's position, the same index the adapter used to pick the icon,
            // name and introduction, so position 3 shows the fourth icon and name and opens the
            // fourth store link below. The enter and exit hooks bracket the whole switch.
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                NBSActionInstrumentation.onItemClickEnter(arg1, arg2, this);
                // One case per row, 0 through 20, matching the 21 array entries; a position with
                // no case falls through the switch and the tap does nothing but the
                // instrumentation calls.
                switch (arg2) {
                    case 0:
                        // Each case follows the same pattern: parse a market scheme link, wrap it
                        // in an ACTION_VIEW intent and start it. Only the package id in the link
                        // differs between cases.
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.duiaapp");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            // Adds the NEW_TASK flag, so the store page is started as a new task.
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 1:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.duiba");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.duiba.teacherCard");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.KJZ");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 4:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.KJZC");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 5:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.ZKSSX");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 6:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.JZSSX");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 7:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.ZQSSX");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 8:
                        try {
                            Uri localUri = Uri.parse("market://details?id=duia.com.shejijun");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 9:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.jsssx");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 10:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.cet6");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 11:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.offlineqbank");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 12:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.offline_zc_qbank");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 13:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.offline_tc_qbank");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 14:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.offline_zq_qbank");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 15:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.JJSSX");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 16:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.YHSSX");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 17:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.XFSSX");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 18:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.onesoft.app.Tiiku.Duia.GWYSSX");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 19:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.offline_jijin_qbank");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                    case 20:
                        try {
                            Uri localUri = Uri.parse("market://details?id=com.evdanix.offline_yh_qbank");
                            Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(localIntent);
                        } catch (Exception localException3) {
                            localException3.printStackTrace();
                        }
                        break;
                }
                // Runs after every case, including the failed ones, because each case catches its
                // own exception and ends with break.
                NBSActionInstrumentation.onItemClickExit();
            }
        });

        // The back button in the action bar closes this screen with finish, returning to whatever
        // screen started it.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                finish();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

    }

    /**
     * Computes the year string, builds the introductions array and looks up the views; it also
     * creates the adapter, which is only attached later in setupContent.
     */
    private void initView() {
        //获取当前年
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // SimpleDateFormat with the pattern "yyyy" turns the current time into a four-digit year
        // string in the device's default time zone.
        Date curDate = new Date(System.currentTimeMillis());
        String year = sdf.format(curDate);
        // Entries 5, 9 and 13 concatenate that year into their text, so those introductions change
        // with the calendar year without a code change. The order here must match productNames and
        // iconResIds index for index; with the year from the previous line, entry 5 ends with that
        // year followed by the words for exam questions, videos and forum.
        introductions = new String[]{"优学网唯一官方公开课上课平台", "方便考生学习会计证，通过会计考试的神器", "提问答疑，经验分享，做题晒证，职业沟通的交流平台", "会计随身学,随时随地学会计。"
                , "想一次通过会计初级中级职称考试？那就快点下载啊。", "注册会计师CPA会计" + year + "考试题库、视频、论坛", "建造师资格证考试，免费视频，免费真题，赶快下载吧", "证券从业资格证考试，免费，离线下载，可视化离线题库", "免费学设计-UI\\平面\\视觉\\网页",
                "教师资格考试" + year + "新大纲、视频、题库、答疑。", "海量课程，核心单词，即时互动;学六级，从此不再花钱!", "会计从业对题库-离线智能题库，告别题海战术，助你快速通过考试！", "会计职称对题库-零流量的真题密卷，新大纲，全题型，快来下载吧！", "全面覆盖教师资格证" + year + "新教材及往年真题的考点、章节各题型练习",
                "免费、离线、智能题库，证券从业资格考试必备利器！", "基金从业考试，教、学，练，问，一套最完整、最佳的免费学习解决方案。", "题库、视频整个学习过程中，有问题，随时提问", "消防考试轻松飘过，精准消防习题，互动教学辅导，考消防，用优学就对了","行测、申论、面试，全新真题深度解析，专业教师面对面辅导",
                "零流量，最新最多最全面，为您打造最全的基金题库练习","银行从业历年真题模拟题一题不落，只需刷刷题，考试快速通过" };
        // 获取控件
        backButton = (RelativeLayout) findViewById(R.id.img_action_back);
        // The title and back views come from the shared action-bar layout ids, and the list from
        // product_lv in activity_product; a missing id would leave the field null and crash in
        // setupContent.
        titleView = (TextView) findViewById(R.id.textview_action_title);
        listView = (ListView) findViewById(R.id.product_lv);
        // Created here so that setupContent can attach it; ProductAdapter is an inner class, so it
        // reads the activity's arrays directly rather than copying them.
        adapter = new ProductAdapter();
    }

    /**
     * Supplies one row per icon, filling each row from the three parallel arrays at the same index
     * and reusing rows through a ViewHolder2 stored as the view tag.
     */
    private class ProductAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes from iconResIds alone, so productNames and introductions must
            // have at least as many entries; with 21 icons, a shorter name or introduction array
            // would throw ArrayIndexOutOfBoundsException in getView.
            return iconResIds.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a data object; nothing in this class reads
            // the item back.
            return position;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so the arg3 handed to onItemClick is the row index as
            // well.
            return position;
        }

        /**
         * Standard view recycling: a new row is inflated only when the list passes no convertView,
         * and a recycled row gets its child views back from the tag instead of calling
         * findViewById again.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder2 holder2 = null;
            if (convertView == null) {
                holder2 = new ViewHolder2();
                // Inflated with a null parent, so the list later supplies the row's layout
                // parameters.
                view = View.inflate(ProductActivity.this, R.layout.product_lv_item, null);
                holder2.icon = (ImageView) view.findViewById(R.id.iv_icon);
                holder2.name = (TextView) view.findViewById(R.id.tv_name);
                holder2.introduce = (TextView) view.findViewById(R.id.tv_introduce);
                // The holder is stored on the view so that the else branch can recover it when
                // this row is recycled for another position.
                view.setTag(holder2);
            } else {
                view = convertView;
                // Valid only because every row this adapter hands out had a ViewHolder2 set as its
                // tag in the branch above.
                holder2 = (ViewHolder2) view.getTag();
            }
            // The icon is set as the background, not the image source; every field is rewritten on
            // each call, so a recycled row never keeps the previous position's data.
            holder2.icon.setBackgroundResource(iconResIds[position]);
            holder2.name.setText(productNames[position]);
            holder2.introduce.setText(introductions[position]);
            return view;
        }
    }

    /**
     * Static, so it holds no reference to the activity; it caches a row's three child views
     * between getView calls.
     */
    private static class ViewHolder2 {
        ImageView icon;
        TextView name;
        TextView introduce;
    }

    /**
     * Reports the key code to the instrumentation, then returns whatever the base class returns,
     * so back-key handling is left to LchiBaseActivity and its parents.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The begin hook runs before super.onRestart and the end hook after it, so the pair spans only
     * the platform's restart work.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Same bracketing pattern as onRestart, around the resume step.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Tells the NBS application state monitor that this activity started before calling super,
     * then marks the end of the start step.
     */
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * Reports the stop to the same state monitor before super.onStop; unlike the other lifecycle
     * methods, no end hook follows.
     */
    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
