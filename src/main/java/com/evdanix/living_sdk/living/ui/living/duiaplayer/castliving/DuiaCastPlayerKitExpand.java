/*
 * Extends the cast kit as the main player component. It registers itself so the base
 * playerAudioLevel reaches playerAudioWave, it swaps the doc and video views between the main and
 * small containers, and it shows a mic bar that follows the mic state. Calls chain as follows:
 * playerHandup with isShowMsg calls playerInviteAck, which forwards to the base and then calls
 * playerOpenMic, which adds or removes mackBarView on the UI thread. A non-null mackBarView marks
 * that the bar is shown.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.castliving;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKBufferView;
import com.evdanix.living_sdk.living.ui.control.click.ClickExport;
import com.evdanix.living_sdk.living.ui.living.component.CmackCommand;
import com.evdanix.living_sdk.living.ui.living.component.view.DuiaSDKMackBarView;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.DuiaLivingContract;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.util.TimeCount;

public class DuiaCastPlayerKitExpand extends DuiaCastPlayerKit implements DuiaPlayerInterface.DuiaPlayingInterface, DuiaPlayerInterface.IPlayerMainComponentInterface  , TimeCount.onTimeListener{

    DuiaSDKMackBarView mackBarView;
    public DuiaCastPlayerKitExpand(Context context) {
        super(context);
        // Without this, the base playerAudioLevel would cast a null component.
        setIPlayerComponentInterface(this);
    }
    @Override
    public void duiaPlayStart(Activity activity, DuiaLivingContract.DuiaLivingPresenter mDuiaLivingPresenter) {
    }
    @Override
    public void duiaPlayFinish() {
    }


    //用户举手状态
    @Override
    public void playerHandup(boolean handup,boolean isShowMsg) {
        super.playerHandup(handup);
        // With isShowMsg, the call continues through playerInviteAck(1, false), which also runs
        // playerOpenMic(false) and removes any mic bar.
        if(isShowMsg)
            this.playerInviteAck(1,false);
    }
    //用户打开麦克
    @Override
    public void playerOpenMic( final boolean open) {
        super.playerOpenMic(open);
        if(open) {
            ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // This guard keeps repeated open calls from adding a second bar.
                    if (mackBarView != null) return;
                    mackBarView = new DuiaSDKMackBarView(MainContainer.getContext());
                    mackBarView.setDuiaSDKMackBarInterface(CmackCommand.cmackCommand);
                    ClickExport.getInstance(CmackCommand.cmackCommand);
                    ClickExport.changeViewKit(controlView.getLiving_mike(), LivingResources.drawable.living_icon_upmack_ing);
                    RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,MainContainer.getChildAt(0).getId());
                    ((ViewGroup) (MainContainer.getParent())).addView(mackBarView,layoutParams);
                }
            });
        }else {
            if(mackBarView!=null) {
                ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removal assumes the bar was appended as the third child of
                        // MainContainer's parent, so it only happens when at least three children
                        // exist; mackBarView is cleared only in that case.
                        if (((ViewGroup) (MainContainer.getParent())).getChildCount() >= 3) {
                            ClickExport.getInstance(CmackCommand.cmackCommand);
                            ClickExport.changeViewKit(controlView.getLiving_mike(), LivingResources.drawable.living_icon_upmack_before);
                            ((ViewGroup) (MainContainer.getParent())).removeViewAt(2);
                            mackBarView = null;
                        }
                    }
                });
            }
        }
    }
    //上麦状态改变
    @Override
    public void playerInviteAck(int mode,boolean open) {
        super.playerInviteAck(mode,open);
        // The mic bar follows the invite ack, added when open is true and removed when it is
        // false.
        this.playerOpenMic(open);
    }


    private void countHiden(int type) {
        // Lasts 3 seconds against the base's 2; both are private, so playerMainDoc uses this one
        // while the base playerPPTExist uses its own, and both end in the overridden itsTimeToDo.
        timeCount = new TimeCount(3 * 1000, 1000);
        timeCount.setOnTimeFinish(this,type);
        timeCount.start();
    }

    @Override
    public void itsTimeToDo(int tag) {
        if( MainContainer.getChildCount()>1){
            MainContainer  .removeViewAt(1);
        }
        timeCount = null;
    }


    @Override
    public void playerMainDoc() {
        // playerChange empties both containers first, so the doc and video views have no parent
        // when they are re-added.
        super.playerChange();
        MainContainer.addView(genseeControl.getDocView());
        MainContainer.addView(new DuiaSDKBufferView(context));
        countHiden(2);
        AuxiliaryContainer.addView(genseeControl.getVideoCasting());
        // If an earlier step hid the doc view, it is shown again and the video view is hidden.
        if (genseeControl.getDocView().getVisibility() == View.GONE) {
            genseeControl.getDocView().setVisibility(View.VISIBLE);
            genseeControl.getVideoCasting().setVisibility(View.GONE);
        }
    }

    @Override
    public void playerMainVideo() {
        super.playerChange();
        MainContainer.addView(genseeControl.getVideoCasting());
        AuxiliaryContainer.addView(genseeControl.getDocView());
        // This mirrors playerMainDoc: a hidden video view is shown again and the doc view is
        // hidden.
        if(genseeControl.getVideoCasting().getVisibility() == View.GONE) {
            genseeControl.getVideoCasting().setVisibility(View.VISIBLE);
            genseeControl.getDocView().setVisibility(View.GONE);
        }

    }
    @Override
    public void playerAudioWave(int level) {
        // Audio levels are dropped while no mic bar is shown.
        if(mackBarView!=null){
            mackBarView.setWaveAnim(level);
        }
    }
}
