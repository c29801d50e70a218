/*
 * Activity shell with a toolbar title bar above a frame container. onCreate first lets the base
 * class set the title layout, then looks up the title views and inflates the subclass content
 * layout into the container. It then passes the inflated view to createContentHolder and the
 * result to bindContentHolder. Title bar look and click handling are configured afterwards through
 * applyOptions with a TitleOptions value, whose listener receives clicks on the back icon, left
 * text and right text. Visibility setters take the 0/1/other codes used by TitleOptions rather
 * than View constants.
 */
package com.bokecc.room.ui.view.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bokecc.room.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public abstract class TitleActivity<V extends TitleActivity.ContentHolder> extends CCBaseActivity implements View.OnClickListener {
    protected Toolbar toolbar;//头部布局
    /**
     * These views stay null until onCreate has looked them up, so calling the setters or
     * applyOptions earlier throws a NullPointerException.
     */
    ImageView leftIcon;//左边图标
    TextView titleText;//标题内容
    TextView rightText;//右边文字
    TextView leftText; //左边侧文字
    FrameLayout contentLayout;//内容布局容器
    private View contentView;
    protected V contentHolder;//泛型
    private TitleOptions.TitleListener titleListener;//接口

    protected abstract int getContentLayoutId();

    protected abstract V createContentHolder(View convertView);//创建V 类型的实例

    protected abstract void bindContentHolder(V contentHolder);//绑定数据到V类型中

    /**
     * Takes the TitleOptions code: 0 shows, 1 hides while keeping layout space, and any other
     * value removes the view; a View constant such as View.INVISIBLE (4) therefore ends up as
     * GONE.
     */
    protected void setLeftTextVisibility(int visibility){
        if (visibility == 0){
            leftText.setVisibility(View.VISIBLE);
        }else if(visibility == 1) {
            leftText.setVisibility(View.INVISIBLE);
        } else {
            leftText.setVisibility(View.GONE);
        }
    }

    protected void setLeftIconVisibility(int visibility){
        if (visibility == 0){
            leftIcon.setVisibility(View.VISIBLE);
        }else if(visibility == 1) {
            leftIcon.setVisibility(View.INVISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    protected void setRightTextEnabled(boolean enable){
        if (enable){
            // Enabled text gets the selector's color state list, so its color follows the press
            // state; disabled text is fixed to the pressed color, and setEnabled(false) stops it
            // reacting to taps.
            rightText.setTextColor(getResources().getColorStateList(R.drawable.title_right_selector));
        } else{
            rightText.setTextColor(getResources().getColor(R.color.colorTitleRightPressed));
        }
        rightText.setEnabled(enable);
    }

    protected void setRightTextVisibility(int visibility){
        if (visibility == 0){
            rightText.setVisibility(View.VISIBLE);
        }else if(visibility == 1) {
            rightText.setVisibility(View.INVISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    protected void setTitleVisibility(int visibility){
        if (visibility == 0){
            titleText.setVisibility(View.VISIBLE);
        }else if(visibility == 1) {
            titleText.setVisibility(View.INVISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onCreate. A zero resource id or empty string leaves that view's current
     * image, background or text unchanged. The four visibility codes and the listener are always
     * applied, so a null listener turns every title click into a no-op.
     */
    public void applyOptions(TitleOptions options){
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0);
        }
        // Zero elevation is set on the support action bar and, from API 21 where View.setElevation
        // exists, on the toolbar view itself, so no shadow is drawn under the title bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation((float) 0.0);
        }
        if (options.leftIconRes != 0){
            leftIcon.setImageResource(options.leftIconRes);
        }
        if (options.rightBackgroundRes!=0){
            rightText.setBackgroundResource(options.rightBackgroundRes);
        }
        if (!TextUtils.isEmpty(options.rightText)){
            rightText.setText(options.rightText);
        }
        if (!TextUtils.isEmpty(options.titleText)){
            titleText.setText(options.titleText);
        }
        if (!TextUtils.isEmpty(options.leftText)){
            leftText.setText(options.leftText);
        }
        setLeftIconVisibility(options.leftIconVisibility);
        setTitleVisibility(options.titleVisibility);
        setRightTextVisibility(options.rightTextVisibility);
        setLeftTextVisibility(options.leftTextVisibility);
        titleListener = options.listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_title;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit instrumentation calls bracket the whole dispatch, so any new branch
        // belongs between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.id_list_back){
            if (titleListener!=null){
                titleListener.onBackClick();
            }
        }else if(id == R.id.id_city_item_name){
            if (titleListener!=null){
                titleListener.onActionClick();
            }
        }else if (id == R.id.id_list_right){
            if (titleListener!=null){
                titleListener.onActionClick();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate sets the activity_title layout, which must happen before the
        // findViewById lookups below.
        super.onCreate(savedInstanceState);
        toolbar = (Toolbar) findViewById(R.id.id_title_tool_bar);
        leftIcon = (ImageView) findViewById(R.id.id_list_back);
        titleText = (TextView) findViewById(R.id.id_list_title);
        rightText = (TextView) findViewById(R.id.id_list_right);
        leftText = (TextView) findViewById(R.id.id_city_item_name);
        contentLayout = (FrameLayout) findViewById(R.id.id_title_content_layout);
        leftIcon.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        // Existing children of the container are cleared before the content view is added; the
        // holder is then created from that view and bound, in that order.
        contentLayout.removeAllViews();
        contentView = LayoutInflater.from(this).inflate(getContentLayoutId(), null);
        contentLayout.addView(contentView);
        contentHolder = createContentHolder(contentView);
        bindContentHolder(contentHolder);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the holder reference once the activity is destroyed, so code run after onDestroy
        // sees null.
        if (contentHolder!=null){
            contentHolder = null;
        }
    }
    /**
     * Base for the generic holder; its constructor ignores the view, so subclasses look up their
     * own views from convertView.
     */
    public static class ContentHolder{
        public ContentHolder(View convertView) {
        }
    }
}
