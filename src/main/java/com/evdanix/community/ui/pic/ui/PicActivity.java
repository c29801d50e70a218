/*
 * A full-screen pager previews a list of images, lets the user check or uncheck each one up to a
 * cap, and then either returns the result to the caller or forwards the selection to one of three
 * editor screens. The launching Intent supplies every image, the chosen list, the added display
 * names, the removed images, the start page, the count, the type and the cap. The
 * initDataBeforeView, findView, initListener, initView and initDataAfterView overrides read these
 * extras, bind the views and attach PicAdapter. currentPos is kept by onPageSelected and decides
 * which image a tap on the check icon toggles. Each toggle updates the image's flag, checkedCount,
 * the counter text and the three tracking lists together.
 */
package com.evdanix.community.ui.pic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.community.ui.answer.view.AnswerActitivty;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.adapter.PicAdapter;
import com.evdanix.community.ui.post.view.PostActivity;
import com.evdanix.community.ui.question.view.QuestionActvity;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;

@NBSInstrumented
public class PicActivity extends DActivity implements ViewPager.OnPageChangeListener  {

    private ViewPager viewPager;
    //是否选中的图片
    private SimpleDraweeView checkedImage;
    //返回按钮
    private SimpleDraweeView backImage;
    //完成按钮
    private TextView checkedNumText;
    /**
     * The adapter is built from the support fragment manager when the activity object is
     * constructed, but it receives its images only in initView.
     */
    private PicAdapter picAdapter = new PicAdapter(getSupportFragmentManager());
    //所有图片集合
    private ArrayList<Img> images=new ArrayList<>();
    //选中图片集合
    private ArrayList<Img> chosenImages=new ArrayList<>();
    //新添加图片集合
    private ArrayList<String> addedPaths=new ArrayList<>();
    //删除图片集合
    private ArrayList<Img> removedImages=new ArrayList<>();
    //当前位置
    private int currentPos=0;
    //选中个数
    private int checkedCount=0;
    //类别：1（版块选择），2（问题选择），3（答案选择）
    private int type=0;
    //图片最大值
    private int maxCount=0;
    //默认图片个数20
    private int defaultPhotoNum=20;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_activity_pic;
    }

    /**
     * Each list extra replaces the empty list the field started with, so the caller is expected to
     * supply the extras bundle and all four lists; only photonum has a fallback.
     */
    @Override
    public void initDataBeforeView() {
        //信息
        Bundle bundle =getIntent().getExtras();
        //总图片
        images= bundle.getParcelableArrayList("imglist");
        //选择图片
        chosenImages= bundle.getParcelableArrayList("chooselist");
        //当前位置
        currentPos=bundle.getInt("currentpos");
        //选中图片个数
        checkedCount=bundle.getInt("checkednum");
        //新添加图片
        addedPaths=bundle.getStringArrayList("addlist");
        //删除图片集合
        removedImages=bundle.getParcelableArrayList("reducelist");
        //1（版块选择），2（问题选择），3（答案选择）
        type=bundle.getInt("type");
        // Without a photonum extra the cap is 20; defaultPhotoNum is then overwritten, so both
        // fields hold the same cap.
        maxCount=bundle.getInt("photonum",defaultPhotoNum);
        defaultPhotoNum=maxCount;
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        viewPager = (ViewPager) this.FBIA(R.id.vp);
        checkedImage=(SimpleDraweeView)FBIA(R.id.sdv_checked);
        checkedNumText=(TextView)FBIA(R.id.tv_checkednum);
        backImage=(SimpleDraweeView)FBIA(R.id.sdv_back);
    }

    @Override
    public void initListener() {
        // All three clickable views send their taps to this activity's onClick, which tells them
        // apart by view id.
        BindingClickHelper.bindClick(checkedImage,this);
        BindingClickHelper.bindClick(backImage,this);
        BindingClickHelper.bindClick(checkedNumText,this);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // The list is handed over before setAdapter so the pager sees the full count when it first
        // asks; setCurrentItem then opens on the image chosen in the caller.
        picAdapter.setImages(images);
        viewPager.setAdapter(picAdapter);
        viewPager.setCurrentItem(currentPos);
        viewPager.addOnPageChangeListener(this);
        // For 3 chosen images and a cap of 9 this reads "(完成3/9)"; every toggle in onClick
        // rebuilds the text in the same format.
        checkedNumText.setText("(完成" + checkedCount + "/" + maxCount + ")");
    }

    @Override
    public void initDataAfterView() {
        // The page listener is added after setCurrentItem, so the starting page never reaches
        // onPageSelected, and the icon for it has to be set here.
        if(images.get(currentPos).isChecked()){
            checkedImage.setImageResource(R.drawable.community_fangdaselected);
        }else{
            checkedImage.setImageResource(R.drawable.community_fangdaunselected);
        }
    }

    @Override
    public void onBackPressed() {
        // This does not call super; returnResult sets the result and calls finish, which is what
        // closes the screen.
        returnResult();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Unchecking clears the flag, lowers the count, drops the image from chosenImages, records
        // a copy in removedImages and removes its display name from addedPaths. Checking does the
        // reverse, but only below the cap: at 9 of 9, a tap on an unchecked image shows the toast
        // and changes nothing.
        if(v.getId()==R.id.sdv_checked){
            //选中按钮
            if(images.get(currentPos).isChecked()){
                //选中改按钮
                images.get(currentPos).setChecked(false);
                checkedImage.setImageResource(R.drawable.community_fangdaunselected);
                //选中图片-个数
                checkedCount--;
                checkedNumText.setText("(完成"+checkedCount+"/"+maxCount+")");
                //选中图片集合-去除
                chosenImages.remove(images.get(currentPos));
                //删除图片集合
                Img temp=new Img();
                // The copy is a new Img made after the flag was cleared, so the recorded removed
                // image carries checked set to false.
                temp.setDisplayName(images.get(currentPos).getDisplayName());
                temp.setPath(images.get(currentPos).getPath());
                temp.setChecked(images.get(currentPos).isChecked());
                removedImages.add(temp);
                //新添加图片路径-去除
                addedPaths.remove(images.get(currentPos).getDisplayName());
            }else{
                //未选中该按钮
                if(checkedCount>=maxCount){
                    // checkedCount has reached maxCount, so no state changes.
                    showMaxToast();
                }else{
                    //新添加图片路径-添加
                    addedPaths.add(images.get(currentPos).getDisplayName());
                    //删除图片集合-去除
                    removedImages.remove(images.get(currentPos));
                    //选中该按钮
                    images.get(currentPos).setChecked(true);
                    // The icon and counter change only after the cap check passed, so the count
                    // never goes above maxCount through this button.
                    checkedImage.setImageResource(R.drawable.community_fangdaselected);
                    checkedCount++;
                    checkedNumText.setText("(完成"+checkedCount+"/"+maxCount+")");
                    chosenImages.add(images.get(currentPos));
                }
            }
        }else if(v.getId()==R.id.sdv_back){
            //返回处理
            returnResult();
        }else if(v.getId()==R.id.tv_checkednum){
            //根据类别，打开不同的页面
            if(type==1){
                //版块页面
                Intent intent = new Intent(this, PostActivity.class);
                // Each of the three branches starts its editor screen with the same "choosebundle"
                // of chosen images, added names and removed images, without the full image list
                // and without finishing this screen. A type other than 1, 2 or 3 makes the counter
                // button do nothing.
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", chosenImages);
                bundle.putStringArrayList("addlist",addedPaths);
                bundle.putParcelableArrayList("reducelist", removedImages);
                intent.putExtra("choosebundle", bundle);
                startActivity(intent);
            }else if(type==2){
                //提问页面
                Intent intent = new Intent(this, QuestionActvity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("list", chosenImages);
                bundle.putStringArrayList("addlist",addedPaths);
                bundle.putParcelableArrayList("reducelist", removedImages);
                intent.putExtra("choosebundle", bundle);
                startActivity(intent);
            }else if(type==3){
                //回答页面
                Intent intent=new Intent(this,AnswerActitivty.class);
                Bundle bundle=new Bundle();
                bundle.putParcelableArrayList("list", chosenImages);
                bundle.putStringArrayList("addlist",addedPaths);
                bundle.putParcelableArrayList("reducelist", removedImages);
                intent.putExtra("choosebundle", bundle);
                startActivity(intent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // Keeping currentPos equal to the visible page matters because onClick toggles
        // images.get(currentPos); the icon is then refreshed from that image's flag.
        currentPos=position;
        if(images.get(position).isChecked()){
            checkedImage.setImageResource(R.drawable.community_fangdaselected);
        }else{
            checkedImage.setImageResource(R.drawable.community_fangdaunselected);
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //选择照片信息，返回到选择照片页面
    public void returnResult(){
        // Sends back all images with their current flags, the chosen list, the count and both
        // tracking lists under "picbundle". The result is always RESULT_OK, and it uses different
        // keys from the forward bundle: choose, picaddlist and picreducelist instead of list,
        // addlist and reducelist.
        Intent intent=new Intent();
        Bundle bundle=new Bundle();
        //全部图片
        bundle.putParcelableArrayList("list",images);
        //选择图片
        bundle.putParcelableArrayList("choose",chosenImages);
        //选中图片个数
        bundle.putInt("num",checkedCount);
        //新添加图片路径
        bundle.putStringArrayList("picaddlist",addedPaths);
        //删除图片集合
        bundle.putParcelableArrayList("picreducelist", removedImages);
        intent.putExtra("picbundle",bundle);
        setResult(RESULT_OK,intent);
        finish();
    }
    //最多选择照片提示
    public void showMaxToast(){
        // The toast view is inflated from the application context and filled with the cap, for
        // example "最多只能选择9张照片" for a cap of 9, then shown centred with no offset.
        LayoutInflater inflater = (LayoutInflater) AppContextHolder.get().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.community_toast_maxpic,null);
        TextView text =(TextView)view.findViewById(R.id.tv_maxnum);
        text.setText("最多只能选择"+maxCount+"张照片");
        ToastUtils2.setCustomView(view);
        ToastUtils2.setPosition(Gravity.CENTER, 0, 0);
        ToastUtils2.postShortToast("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the agent's timing covers the superclass's
        // creation work. The other lifecycle overrides below likewise wrap their super calls in
        // instrumentation calls.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
