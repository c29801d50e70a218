/*
 * Fills one page of the emoji picker. The page index from the arguments selects a slice of
 * numbered emoji drawables, whose resource ids are found by reflection on R.drawable and stored
 * one per map in faceData. FaceAdapter shows each id as an image through EmojiUtils.getEmojiUri. A
 * tap converts the chosen id to a SpannableString with EmojiUtils.getEmojiSpan and passes it to
 * the listener set by setListener. The grid is built in onActivityCreated, after onCreateView has
 * read the page index.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.adapter.BaseListAdapter;
import com.evdanix.duiba.kjb_lib.util.EmojiUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceFragment extends BaseFragment {

    private int pageIndex;
    private View rootView;
    private GridView gridView;
    /**
     * Emojis per page; also the capacity of emojiIds, so one page can never load more than this
     * many.
     */
    private int pageSize = 24;
    int pageStart, pageEnd;
    /**
     * Write index into emojiIds for loadEmoji; the caller increments it after each load.
     */
    int loadedCount = 0;
    int[] emojiIds;
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private List<Map<String, Object>> faceData;
    OnFaceSelectedListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        /**
         * 第一步获取表情页索引
         */
        pageIndex = getArguments().getInt("facePageIndex");
        Log.i("pageIndex", "pageIndex == " + pageIndex);
        // fragment布局:
        rootView = LayoutInflater.from(context).inflate(R.layout.kjb_lib_fragment_face, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        /*
         * 第二步动态添加绘制emoji表情的索引
         */
        gridView = (GridView) rootView.findViewById(R.id.face_frag_gv);
        gridView.setSelector(new ColorDrawable(0));
        // Only pages 0 to 4 load emojis. Example: page 0 loads numbers 1 to 24; page 4 starts at
        // 97, its end of 121 is capped to 104, and since the loop stops before pageEnd it loads 97
        // to 103, which is seven emojis.
        if (pageIndex <= 4) {
            // 第一页从1到24, 步长为1
            pageStart = pageIndex * pageSize + 1;
            pageEnd = pageStart + pageSize;
            // 每一页展示24个表情
            if (pageEnd > 104) {
                // 截至页的最大值
                pageEnd = 104;
            }
            // Reset before the loop because loadEmoji writes emojiIds[loadedCount] and appends to
            // faceData in the same order.
            loadedCount = 0;
            faceData = new ArrayList<Map<String, Object>>();
            emojiIds = new int[pageSize];

            for (int i = pageStart; i < pageEnd; i++) {
                loadEmoji(i);
                loadedCount++;
            }
        }

        FaceAdapter adapter = new FaceAdapter(context, (ArrayList<Map<String, Object>>) faceData);
        // 为grid布局的item绑定数据
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row id is used as the index into faceData, so it must equal the item's
                // position in that list.
                Map<String, Object> layout = faceData.get((int) id);

                int imageId = (Integer) layout.get("image");
                final SpannableString string = EmojiUtils.getEmojiSpan(imageId);

                /**
                 * 将表情回调给listener
                 */
                if (listener != null) {
                    listener.onFaceSelected(string);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(bitmaps!=null&&bitmaps.size()>0){
            for(Bitmap bitmap:bitmaps){
                if(bitmap!=null){
                    if(!bitmap.isRecycled()){
                        bitmap.recycle();
                    }
                }
            }

        }
    }

    /**
     * 加载表情数据(通过资源名反射获取资源id)
     */
    private void loadEmoji(int i) {
        Field field;
        StringBuilder builder = new StringBuilder("emoji_");
        String sname;

        // Pads the number to three digits to match the drawable names: 7 gives emoji_007, 42 gives
        // emoji_042, 103 gives emoji_103.
        if (i < 10) {
            sname = builder.append("00").append(i).toString();

        } else if (i < 100) {
            sname = builder.append("0").append(i).toString();

        } else {
            sname = builder.append(i).toString();
        }

        try {
            field = R.drawable.class.getDeclaredField(sname);
            // Reads the static int field of R.drawable through its string form. If the field is
            // missing, the catch leaves emojiIds[loadedCount] at 0, and that 0 is still added to
            // faceData below.
            String image = field.get(null).toString();
            emojiIds[loadedCount] = Integer.parseInt(image);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("image", emojiIds[loadedCount]);
        faceData.add(map);
    }

    /**
     * 设置表情点击回调
     */
    public void setListener(OnFaceSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 点击表情的回调接口
     */
    public interface OnFaceSelectedListener {
        public void onFaceSelected(SpannableString str);
    }

    /**
     * 表情网格适配器
     */
    public class FaceAdapter extends BaseListAdapter<Map<String, Object>> {

        private Context context;

        public FaceAdapter(Context context, ArrayList<Map<String, Object>> data) {
            super(data);
            this.context = context;
        }

        /**
         * Reuses convertView and its ViewHolder when the grid recycles a cell, and inflates a new
         * cell only when none is given.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.kjb_lib_item_face_gv, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.image);

                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            int imageId = (Integer) getDataList().get(position).get("image");

            /**
             * 将imageId转换成uri,再填充到view中
             */
            viewHolder.image.setImageURI(EmojiUtils.getEmojiUri(imageId));
            return convertView;
        }

        class ViewHolder {
            SimpleDraweeView image;
        }
    }


}
