/*
 * Keeps a grid of up to three chosen pictures, with an add-photo placeholder entry at the end
 * while the limit has not been reached. Pictures come from the camera or the gallery. Each one is
 * decoded scaled to 180×250 and saved as a copy, so its entity carries both the original path and
 * the copy path. After every change, refreshPicCount rewrites the remaining-count text, drops the
 * placeholder once three pictures exist and reports the original paths to PicSelectListener.
 * setPaths rebuilds the list from outside paths, and like every change it needs the views made in
 * onCreateView.
 */
package com.evdanix.duiba.kjb_lib.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evdanix.duiba.kjb_lib.R;
import com.evdanix.duiba.kjb_lib.util.BitmapUtil;
import com.facebook.drawee.drawable.ScalingUtils;

import app.helper.ImageLoadHelper;
import app.media.ImageLoader;
import com.evdanix.duiba.kjb_lib.util.ScanUtil;
import com.evdanix.duiba.kjb_lib.util.StorageUtil;
import com.evdanix.duiba.luntan.sendtopic.entity.SendPicEntity;
import com.evdanix.duiba.kjb_lib.view.IconTextView;
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog;
import com.evdanix.duiba.melvavik_core.view.ActionSheetDialog.SheetItemColor;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 根据传入的地址生成gridview，传出图片绝对 路径添加图片+
 */
public class SelPicFragment extends BaseFragment {

    /**
     * Caps the number of real pictures. The list can briefly hold maxPics + 1 entries until
     * refreshPicCount removes the trailing placeholder.
     */
    public final int maxPics = 3;
    public final int thumbWidth = 88;
    public final int thumbHeight = 125;

    public interface PicSelectListener {
        void onPathsChanged(boolean hasPic, ArrayList<String> picPaths);
    }

    View rootView;
    /**
     * Numbers camera shots as photo1.jpg, photo2.jpg and so on. The camera result handler rebuilds
     * the same name from this value.
     */
    private int photoIndex = 0;

    /**
     * Real pictures come first. A placeholder with an empty picPath sits last while fewer than
     * maxPics pictures are held.
     */
    ArrayList<SendPicEntity> picEntities = new ArrayList<SendPicEntity>();
    private TextView countText;
    private GridView gridView;
    private PicAdapter picAdapter;

    private PicSelectListener pickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.kjb_lib_fragment_sel_pic, container, false);

        initViews();
        initGrid();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initState() {

    }

    private void initViews() {
        countText = (TextView) rootView.findViewById(R.id.send_news_photo_gv_ll_tv);
        gridView = (GridView) rootView.findViewById(R.id.noScrollgridview);
    }

    private void initGrid() {
        // When the view is rebuilt but the adapter survives, the existing list is reattached to
        // the new grid instead of adding a second placeholder.
        if (picAdapter != null) {
            gridView.setAdapter(picAdapter);
            gridView.setOnItemClickListener(new GridItemClickListener(this));
            refreshPicCount();
            return;
        }
        addPlaceholder();
    }

    /**
     * Runs a media scan before offering the camera/gallery choice.
     */
    final void prepareStorage() {
        ScanUtil.scan(activity);
        showPickDialog();
    }

    /**
     * Requires a non-empty list, since the last entry is read unconditionally. For example, with
     * two pictures plus the placeholder, size is 3, the last path is empty, count is 2 and the
     * text shows 1 remaining. With three pictures plus the placeholder, size is 4, the placeholder
     * is removed, count is 3 and 0 remain.
     */
    final void refreshPicCount() {

        // Exactly maxPics real pictures plus a trailing entry means the limit is reached, so that
        // last entry, the placeholder, is removed.
        if (picEntities.size() - 1 == maxPics) {
            picEntities.remove(picEntities.size() - 1);
        }
        int count;
        // A trailing entry with an empty path is the placeholder and is not counted.
        if (TextUtils.isEmpty(picEntities.get(picEntities.size() - 1).getPicPath())) {
            count = picEntities.size() - 1;
        } else {
            count = picEntities.size();
        }
        // The number shown is how many more pictures may be added: maxPics minus count.
        countText.setText(context.getString(R.string.kjb_lib_text_send_pic_alert_num) + (maxPics - count) + context.getString(R.string.kjb_lib_text_send_pic_alert_num_sub));

        if (pickListener != null) {
            // With no pictures the listener gets false and null rather than an empty list.
            if (count == 0) {
                pickListener.onPathsChanged(false, null);
            } else {
                pickListener.onPathsChanged(true, collectPaths());
            }
        }
    }

    /**
     * The first call creates the adapter and attaches it to the grid, and later calls only ask the
     * grid to redraw.
     */
    private void refreshAdapter() {
        if (picEntities != null) {
            if (picAdapter == null) {
                picAdapter = new PicAdapter(context);
                gridView.setAdapter(picAdapter);
            } else {
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reads picEntities directly, so any change to the list shows up after notifyDataSetChanged.
     */
    public class PicAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public PicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return picEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return picEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated for every position and convertView is not reused.
            View view = inflater.inflate(R.layout.kjb_lib_item_published_grida, null);

            SimpleDraweeView pic = (SimpleDraweeView) view.findViewById(R.id.item_grida_image);
            IconTextView remove = (IconTextView) view.findViewById(R.id.item_grida_bt);

            final SendPicEntity sendPic = picEntities.get(position);
            // The placeholder shows the add-photo drawable stretched to fit and has no remove
            // button. A real picture loads its saved scaled copy, center-cropped to the cell size.
            if (TextUtils.isEmpty(sendPic.getPicPath())) {
                remove.setVisibility(View.GONE);
                ImageLoadHelper.loadImageWithScale(context, pic, ImageLoadHelper.resourceUri(sendPic.getResId()), 0, 0, null, null,
                        false, 0, 0, 0, ScalingUtils.ScaleType.FIT_XY);
            } else {
                remove.setVisibility(View.VISIBLE);
                ImageLoadHelper.loadImageWithScale(context, pic, ImageLoader.toFileUri(sendPic.getPicCatePath()),
                        pic.getLayoutParams().width, pic.getLayoutParams().height, null, null, false, 0,
                        0, 0, ScalingUtils.ScaleType.CENTER_CROP);
            }


            // Each cell's remove button gets a listener that holds that cell's position.
            remove.setOnClickListener(new RemovePicListener(SelPicFragment.this, position));
            return view;
        }

    }


    /**
     * Appends the placeholder and refreshes the count and grid. Because the list is then
     * non-empty, the precondition of refreshPicCount holds, and setPaths relies on this call to do
     * its refresh.
     */
    public void addPlaceholder() {
        SendPicEntity sendPic = new SendPicEntity("", "", R.drawable.kjb_lib_kjb_add_photo);

        // Inserting at size() is the same as appending, which puts the placeholder after all real
        // pictures.
        picEntities.add(picEntities.size(), sendPic);
        refreshPicCount();
        refreshAdapter();
        gridView.setOnItemClickListener(new GridItemClickListener(this));
        ScanUtil.scan(activity);
    }


    /**
     * The sheet's two items, camera and gallery, are handed listener objects built around this
     * fragment.
     */
    private void showPickDialog() {
        new ActionSheetDialog(activity).builder().setCancelable(false).setCanceledOnTouchOutside(true)
                .addSheetItem(context.getString(R.string.kjb_lib_text_tale_picture), SheetItemColor.Blue,
                        new TakePhotoListener(this))
                .addSheetItem(context.getString(R.string.kjb_lib_text_get_photo_by_xiangce), SheetItemColor.Blue,
                        new PickFromGalleryListener(this)).show();
    }


    /**
     * Request code 1 is routed to the gallery branch of onActivityResult.
     */
    public void launchGalleryPicker() {
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, 1);
    }

    /**
     * The index is bumped before naming, so the first shot is written to photo1.jpg. Request code
     * 0 routes the result to the camera branch.
     */
    public void takePhoto() {
        photoIndex++;
        String photoName = "photo" + photoIndex;
        String path = StorageUtil.getImageDir(context);
        StorageUtil.makeDirs(path);
        File photo = new File(StorageUtil.getImageDir(context) + photoName + ".jpg");

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the camera result and code 1 the gallery result, matching takePhoto and
        // launchGalleryPicker.
        switch (requestCode) {
            case 0:
                // 拍照
                if (resultCode == activity.RESULT_OK && picEntities.size() <= maxPics) {
                    // The name is rebuilt from photoIndex, so the index must not change between
                    // takePhoto and this result.
                    String photoName = "photo" + photoIndex;
                    // The scaled copy is named after the current time to the second, which keeps
                    // it apart from the original camera file.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
                    String photoFileName = dateFormat.format(new Date());
                    String path = StorageUtil.getImageDir(context) + photoName + ".jpg";
                    File photo = new File(path);
                    if (!photo.exists()) {
                        showToast(context.getString(R.string.kjb_lib_paizhao_exception));
                        return;
                    }
                    // The image is decoded scaled to 180×250. If decoding fails, a toast is shown
                    // and nothing is added.
                    Bitmap image = BitmapUtil.decodeScaledBitmap(path, 180, 250);
                    if (null == image) {
                        showToast(context.getString(R.string.kjb_lib_paizhao_exception));
                        return;
                    }
                    // After the copy is saved, the bitmap is recycled because only the file is
                    // used from here on.
                    StorageUtil.saveBitmap(context, image, photoFileName + ".jpg");
                    if (null != image && !image.isRecycled()) {
                        image.recycle();
                    }
                    SendPicEntity sendPic = new SendPicEntity(path, StorageUtil.getImageDir(context)
                            + photoFileName + ".jpg", 0);
                    // Inserting at size() - 1 places the new picture just before the trailing
                    // placeholder.
                    picEntities.add(picEntities.size() - 1, sendPic);
                    refreshPicCount();
                    refreshAdapter();
                }
                break;
            case 1:
                // 相册
                if (resultCode == activity.RESULT_OK && data != null && data.getData() != null && picEntities.size() <= maxPics) {
                    Uri mediaUri = data.getData();
                    if (mediaUri != null) {
                        addPickedImage(mediaUri);
                    }
                }

                break;
            default:
                break;
        }

    }

    /**
     * Resolves the picked URI to a file path, saves a scaled copy and inserts the picture before
     * the placeholder. A decode failure only raises a toast.
     */
    private void addPickedImage(Uri uri) {
        // The list must already hold the placeholder, because the insert index is size() - 1.
        if (picEntities.size() > 0 && uri != null) {
            photoIndex = photoIndex + 1;
            String photoPath = resolveImagePath(uri);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
            String photoFileName = dateFormat.format(new Date());

            Bitmap image = BitmapUtil.decodeScaledBitmap(photoPath, 180, 250);
            if (null == image) {
                showToast(context.getString(R.string.kjb_lib_paizhao_exception));
            } else {
                StorageUtil.saveBitmap(context, image,
                        photoFileName + ".jpg");
                if (null != image && !image.isRecycled()) {
                    image.recycle();
                }
                SendPicEntity sendPic = new SendPicEntity(photoPath, StorageUtil.getImageDir(context)
                        + photoFileName + ".jpg", 0);
                picEntities.add(picEntities.size() - 1, sendPic);
                refreshPicCount();
                refreshAdapter();
            }
        }
    }

    /**
     * Turns a picked URI into a file system path, either by stripping the file URI prefix or by
     * reading the MediaStore DATA column of the first row returned for the URI.
     */
    public String resolveImagePath(Uri uri) {
        String path;
        if (uri.toString().contains("file://")) {
            path = uri.toString().substring(7);
        } else {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.managedQuery(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            String selectedImagePath = cursor.getString(column_index);
            path = selectedImagePath;
        }
        return path;
    }

    public void setPickListener(PicSelectListener pickListener) {
        this.pickListener = pickListener;
    }

    /**
     * Collects the original paths and skips entries with an empty path, which leaves the
     * placeholder out.
     */
    public ArrayList<String> collectPaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (SendPicEntity entity : picEntities) {
            String path = entity.getPicPath();
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }
        return paths;
    }

    /**
     * Replaces the whole list with the given paths, making a scaled copy of each, and then lets
     * addPlaceholder append the placeholder and refresh. With three paths, the placeholder is
     * removed again at once.
     */
    public void setPaths(List<String> paths) {
        picEntities.clear();
        if (paths != null && paths.size() > 0) {
            for (String path : paths) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
                // The index suffix keeps copies made within the same second apart. indexOf returns
                // the first match, so duplicate paths get the same name, and the later copy
                // overwrites the earlier one.
                String photoFileName = dateFormat.format(new Date()) + "_" + paths.indexOf(path);
                Bitmap image = BitmapUtil.decodeScaledBitmap(path, 180, 250);
                StorageUtil.saveBitmap(context, image, photoFileName + ".jpg");
                if (null != image && !image.isRecycled()) {
                    image.recycle();
                }
                SendPicEntity sendPic = new SendPicEntity(path, StorageUtil.getImageDir(context)
                        + photoFileName + ".jpg", 0);
                picEntities.add(sendPic);
            }
        }
        // This runs even for a null or empty list, leaving only the placeholder and reporting no
        // pictures.
        addPlaceholder();
    }
}
