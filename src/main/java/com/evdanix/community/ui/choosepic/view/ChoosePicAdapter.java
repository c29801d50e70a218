/*
 * Binds Img items to grid cells and keeps the picker's selection state: the running checked count,
 * the chosen images, the display names added and copies of images unchecked during this session.
 * Tapping a cell's icon toggles its selection within the cap and posts the new count over
 * EventBus. Tapping the picture opens PicActivity with all of this state, and ChoosePicActivity
 * feeds the preview's result back through the setters.
 */
package com.evdanix.community.ui.choosepic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.community.ui.pic.ui.PicActivity;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import app.media.ImageLoader;
import app.state2.IntValueHolder;

import java.util.ArrayList;

public class ChoosePicAdapter extends BaseRecyclerAdapter<Img, ChoosePicAdapter.ChoosePicHolder> {
    /**
     * The current selected total, seeded by the activity and kept in step with each toggle. It is
     * compared against maxNum before any new check.
     */
    private int checkedCount = 0;
    private ArrayList<Img> chosenImgs = new ArrayList<>();
    private ArrayList<String> addedPaths = new ArrayList<>();
    private ArrayList<Img> removedImgs = new ArrayList<>();//被删除的照片集合
    private Context context;
    private int type = 0;//要存取的图片类型
    private int maxNum = 0;//能选中的最大数量
    private int photoNum;


    /**
     * num is both the selection cap and the photonum value passed on to the preview.
     */
    public ChoosePicAdapter(Context context, int type, int num) {
        super(context);
        this.context = context;
        this.type = type;
        photoNum = num;
        maxNum = num;
    }

    public void setAddedPaths(ArrayList<String> addedPaths) {
        this.addedPaths = addedPaths;
    }

    public void setCheckedCount(int checkedCount) {
        this.checkedCount = checkedCount;
    }

    public void setChosenImgs(ArrayList<Img> chosenImgs) {
        this.chosenImgs = chosenImgs;
    }

    public void setRemovedImgs(ArrayList<Img> removedImgs) {
        this.removedImgs = removedImgs;
    }

    /**
     * Inflates a custom toast view that states the cap, so 9 gives 最多只能选择9张照片, and shows it
     * centered.
     */
    public void showMaxPicToast(){
        LayoutInflater inflater = (LayoutInflater)AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View toastRoot = inflater.inflate(R.layout.community_toast_maxpic, null);
        TextView wrapName = (TextView) toastRoot.findViewById(R.id.tv_maxnum);
        wrapName.setText("最多只能选择"+maxNum+"张照片");

        ToastUtils2.setCustomView(toastRoot);
        ToastUtils2.setPosition(Gravity.CENTER, 0, 0);
        ToastUtils2.postShortToast("");
    }

    public ArrayList<String> getAddedPaths() {
        return addedPaths;
    }

    public ArrayList<Img> getChosenImgs() {
        return chosenImgs;
    }

    public ArrayList<Img> getRemovedImgs() {
        return removedImgs;
    }

    @Override
    protected void onBindItem(ChoosePicHolder holder, int position) {
        // Loads the file URI at the cell's layout size with center crop, and the icon drawable
        // reflects the checked flag.
        ImageLoader.loadImage(context, holder.pic, holder.pic.getLayoutParams().width, holder.pic.getLayoutParams().height,
                ImageLoader.toFileUri(items.get(position).getPath()), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP, null);
        if (items.get(position).isChecked()) {
            holder.chooseIcon.setImageResource(R.drawable.community_xuanzhuang);
        } else {
            holder.chooseIcon.setImageResource(R.drawable.community_gouxuan);
        }
        BindingClickHelper.bindClick(holder.chooseIcon, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Unchecking decrements the count, drops the image from chosenImgs by path
                // equality, drops its display name from addedPaths and records a fresh copy in
                // removedImgs, unchecked because the flag was cleared first.
                if (items.get(position).isChecked()) {
                    checkedCount--;
                    items.get(position).setChecked(false);
                    chosenImgs.remove(items.get(position));
                    addedPaths.remove(items.get(position).getDisplayName());
                    Img img = new Img();
                    img.setDisplayName(items.get(position).getDisplayName());
                    img.setPath(items.get(position).getPath());
                    img.setChecked(items.get(position).isChecked());
                    removedImgs.add(img);
                } else {
                    // Checking is refused at the cap: with maxNum 9 and 9 already checked, only
                    // the toast appears and no state changes.
                    if (checkedCount >= maxNum) {
                        showMaxPicToast();
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    checkedCount++;
                    chosenImgs.add(items.get(position));
                    addedPaths.add(items.get(position).getDisplayName());
                    // Re-checking an image removes its earlier copy from removedImgs, because Img
                    // equality goes by path.
                    removedImgs.remove(items.get(position));
                    items.get(position).setChecked(true);
                }
                // Posts the new count, which ChoosePicActivity.receiveEvent shows, and then
                // redraws only this cell.
                IntValueHolder valueHolder = new IntValueHolder();
                valueHolder.setValue(checkedCount);
                EventBusHelper.post(valueHolder);
                notifyItemChanged(position);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        BindingClickHelper.bindClick(holder.pic, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Sends the full item list, the tapped position and all selection state to the
                // preview, using request code 1, which ChoosePicActivity.onActivityResult handles.
                Intent intent = new Intent(context, PicActivity.class);
                Bundle b = new Bundle();
                b.putParcelableArrayList("imglist", items);
                b.putInt("currentpos", position);
                b.putInt("checkednum", checkedCount);
                b.putParcelableArrayList("chooselist", chosenImgs);
                b.putStringArrayList("addlist", addedPaths);
                b.putParcelableArrayList("reducelist", removedImgs);
                b.putInt("type", type);
                b.putInt("photonum", photoNum);
                intent.putExtras(b);
                ((ChoosePicActivity) context).startActivityForResult(intent, 1);
                NBSActionInstrumentation.onClickEventExit();

            }
        });
    }

    @Override
    public ChoosePicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoosePicHolder(inflate2(R.layout.community_item_choosepic));

    }

    /**
     * Holds one cell's picture view and its selection icon.
     */
    public class ChoosePicHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView pic;
        public SimpleDraweeView chooseIcon;

        public ChoosePicHolder(View itemView) {
            super(itemView);
            pic = itemView.findViewById(R.id.sdv_pic);

            chooseIcon = itemView.findViewById(R.id.sdv_choose);
        }
    }
}
