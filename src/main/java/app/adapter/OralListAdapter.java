/*
 * Binds a list of OralListInfo entries to rows of an Android list, with one spealist_item row per
 * entry. getCount, getItem and getItemId let the list widget size and index the rows. getView
 * reuses recycled row views through a ViewHolder2 kept in the view tag, then copies the entry's
 * album image, title, English text, tester count and top-one picture into them. Each bound row
 * also gets click handling on its rank text and rank image, and both open the rank list for the
 * entry's id.
 */
package app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.OralListFirstoneInfo;
import com.evdanix.cet.entity.OralListInfo;
import com.evdanix.living_export.APPReflect;
import com.facebook.drawee.view.SimpleDraweeView;

import com.jakewharton.rxbinding2.view.RxView;
import app.helper.AppRouter;
import app.helper.FileUtils;
import app.helper.ImageLoadHelper;
import app.helper.StringUtils2;
import app.rx.ClickObserver;
import app.timer.VoicePlayer;

import io.reactivex.annotations.NonNull;

import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 说明 口语列表adapter
 */
public class OralListAdapter extends BaseAdapter {

    /**
     * Host activity, used both to inflate rows and as the context for opening the rank list.
     */
    private Activity activity;
    /**
     * The caller's list reference is stored as passed, so getView reads whatever that list holds
     * at the time.
     */
    private List<OralListInfo> items;

    public OralListAdapter(Activity activity, List<OralListInfo> items) {
        super();
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget never asks getView for a row in that
        // case.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The widget only passes positions below getCount, so the position indexes the list
        // directly.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow position rather than any particular
        // entry.
        return position;
    }

    /**
     * Caches a row's child views so that a recycled row skips the findViewById lookups; one holder
     * is attached to each inflated row through setTag.
     */
    public class ViewHolder2 {
        /**
         * 专辑图片
         */
        public SimpleDraweeView albumImage;
        /**
         * 名称
         */
        public TextView nameText;
        /**
         * 语音评测
         */
        public RelativeLayout testLayout;
        /**
         * 部分内容展示
         */
        public TextView contentText;
        /**
         * 测试人次
         */
        public TextView testNumText;
        /**
         * 查看比格榜
         */
        public TextView bigeText;
        /**
         * 榜单top1
         */
        public SimpleDraweeView bigeImage;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder2 viewHolder2 = null;
        // A null convertView means the widget has no row to recycle, so a fresh row is inflated
        // and its holder built; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewHolder2 = new ViewHolder2();
            convertView = LayoutInflater.from(activity).inflate(R.layout.spealist_item, null);
            viewHolder2.albumImage = convertView.findViewById(R.id.zhuanjiimage);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder2.albumImage.getLayoutParams();
            viewHolder2.nameText = convertView.findViewById(R.id.voicename);
            viewHolder2.testLayout = convertView.findViewById(R.id.rl_ceshi);
            viewHolder2.contentText = convertView.findViewById(R.id.voicecontent);
            viewHolder2.testNumText = convertView.findViewById(R.id.tv_testnum);
            viewHolder2.bigeText = convertView.findViewById(R.id.tv_bige);
            viewHolder2.bigeImage = convertView.findViewById(R.id.sdv_bigeimage);
            convertView.setTag(viewHolder2);
        } else {
            viewHolder2 = (ViewHolder2) convertView.getTag();
        }
        // info is final so the click observers below can still read it after getView returns.
        final OralListInfo info = items.get(position);
        if (info != null) {
            //专辑图片
            if (!StringUtils2.isEmptyString(info.getThemeImg())) {
                String url = FileUtils.completeUrl(info.getThemeImg());
                ImageLoadHelper.setImageOrResource(viewHolder2.albumImage, Uri.parse(url), R.drawable.kouyuliebiao);
            }
            //专辑名称
            if (!StringUtils2.isEmptyString(info.getTitle()))
                viewHolder2.nameText.setText(info.getTitle());
            //是否测试过
            if (info.getHasLog() == 0) {
                viewHolder2.testLayout.setVisibility(View.GONE);
            } else {
                viewHolder2.testLayout.setVisibility(View.VISIBLE);
            }
            //部分内容展示
            if (!StringUtils2.isEmptyString(info.getEnglish())) {
                viewHolder2.contentText.setText(info.getEnglish());
            }
            //测试人次
            viewHolder2.testNumText.setText(info.getTestNum() + "人测试过");
            // With a top-one entry, the picture loads only when its URL is non-empty; without one,
            // the rank image falls back to the kouyuliebiao_bigebang drawable.
            if (info.getFirst() != null) {
                OralListFirstoneInfo firstoneInfo = info.getFirst();
                //top1图片
                if (firstoneInfo != null && !StringUtils2.isEmptyString(firstoneInfo.getPicUrl())) {
                    ImageLoadHelper.setImageOrResource(viewHolder2.bigeImage, ImageLoadHelper.toUri(firstoneInfo.getPicUrl()), R.drawable.kouyuliebiao_bigebang);
                }
            } else {
                ImageLoadHelper.setImageOrResource(viewHolder2.bigeImage, null, R.drawable.kouyuliebiao_bigebang);
            }
        }
        //查看比格榜
        RxView.clicks(viewHolder2.bigeText).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onClick() {
                // With no entry there is no id to open, so the tap is ignored.
                if (info == null) {
                    return;
                }
                //停止音频播放
                if (VoicePlayer.Companion.getInstance().getMediaPlayer() != null && VoicePlayer.Companion.getInstance().getMediaPlayer().isPlaying()) {
                    VoicePlayer.Companion.getInstance().getMediaPlayer().pause();
                }
                AppRouter.openBiGeRankList(activity, info.getId());
                APPReflect.shutLivingActivity();
            }

            @Override
            public void onComplete() {

            }
        });
        //查看比格榜
        RxView.clicks(viewHolder2.bigeImage).subscribe(new ClickObserver() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onClick() {
                if (info == null) {
                    return;
                }
                AppRouter.openBiGeRankList(activity, info.getId());
                APPReflect.shutLivingActivity();
            }

            @Override
            public void onComplete() {

            }
        });
        return convertView;
    }

}
