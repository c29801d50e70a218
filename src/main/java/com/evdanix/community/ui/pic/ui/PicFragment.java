/*
 * Shows one image filling the screen width at the image's own aspect ratio. newInstance stores the
 * Img in the fragment arguments and initDataBeforeView reads it back. initView then measures the
 * file by decoding only its bounds, sizes the view's height to match and loads the file through
 * Fresco.
 */
package com.evdanix.community.ui.pic.ui;

import app.util.DensityUtils;
import app.util.FrescoUtils;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.tool_core.base.DFragment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;


@NBSInstrumented
public class PicFragment extends DFragment {
    private Img img;
    private int width;
    private int height;
    private SimpleDraweeView picView;

    // 只解码边界，获取图片宽高
    public static int[] getImageSize(String path) {
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded. If decoding fails, BitmapFactory leaves the width at -1, which initView
        // handles.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(path,options);
        return new int[]{options.outWidth, options.outHeight};
    }

    public static PicFragment newInstance(Img img) {
        PicFragment items = new PicFragment();
        Bundle bundle = new Bundle();
        // The key must match the one initDataBeforeView reads.
        bundle.putParcelable("args_item",img);
        items.setArguments(bundle);

        return items;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_pic;
    }

    @Override
    public void initDataBeforeView() {
        img=getArguments().getParcelable("args_item");
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        picView=(SimpleDraweeView)FBIF(R.id.sdv_pic);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        //获取图片大小
        int[] size=getImageSize(img.getPath());
        //图片宽度
        width=size[0];
        //图片高度
        height=size[1];
        //屏幕宽度
        int screenWidth= DensityUtils.getScreenWidth(getContext());
        //根据屏幕宽度，按图片比例计算高度
        int screenHeight=width>0?screenWidth*height/width:screenWidth;
        //Fresco特有的显示图片方法,调整图片高度
        ViewGroup.LayoutParams layoutParams=picView.getLayoutParams();
        // The height is screenWidth*height/width using integer division, so a 1000x1500 image on a
        // 1080-wide screen gives 1620. A non-positive width gives a square of the screen width.
        // The same size goes to loadImageSized with CENTER_CROP.
        layoutParams.height=screenHeight;
        FrescoUtils.loadImageSized(getContext(),picView,screenWidth,screenHeight, FrescoUtils.fileUri(img.getPath()), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, null);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
}
