/*
 * Shows one finished recording ready for sharing: a cover image sized to the screen width, the
 * English text and its duration, all taken from intent extras. initView reads the extras and binds
 * click actions for back, playback and sharing. share() sends the "shareUrl" extra with a title
 * and description from online config, or from bundled strings when either config value is empty.
 * onDestroyView stops audio that is still playing, on both the player reached through AudioPlayer
 * and this activity's own player.
 */
package com.evdanix.cet4.activity.speak;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.evdanix.cet4.activity.BaseActivity;
import com.evdanix.cet4.util.AudioPlayer;
import com.evdanix.cet4.util.DensityUtils;
import com.evdanix.cet4.util.ImageLoader;
import com.evdanix.cet4.util.ShareUtil;
import com.evdanix.cet4.util.StringUtils;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.facebook.drawee.view.SimpleDraweeView;

import okhttp3.ResponseBody;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import retrofit2.Call;

@EActivity(R.layout.activity_onerecordshare)
public class OneRecordShareActivity extends BaseActivity{

    @ViewById(R.id.img_action_back)
    RelativeLayout backLayout;

    @ViewById(R.id.textview_action_title)
    TextView titleText;

    @ViewById(R.id.tv_onerecortime)
    TextView timeText;

    @ViewById(R.id.sdv_onerecord)
    SimpleDraweeView coverImage;

    @ViewById(R.id.tv_onerecord)
    TextView englishText;

    @ViewById(R.id.rl_onerecord)
    RelativeLayout recordLayout;

    @ViewById(R.id.tv_onrecordsharebuttom)
    TextView shareText;


    @ViewById(R.id.iv_zanting)
    ImageView playImage;


    private int recordSeconds;
    private String formattedTime;
    private String shareUrl;
    private String english;
    private String shareImage;//分享图片
    String recordPath;
    int oralId;

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        // The cover keeps a 62:49 width to height ratio. For example, a 1080-pixel-wide screen
        // gives 1080 * 49 / 62 = 853 pixels high after integer division.
        RelativeLayout.LayoutParams linearParam = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        linearParam.width = DensityUtils.getScreenWidth(OneRecordShareActivity.this);
        linearParam.height = DensityUtils.getScreenWidth(OneRecordShareActivity.this) * 49 / 62;
        titleText.setText(getString(R.string.kouyuonerecord));
        shareUrl = getIntent().getStringExtra("shareUrl");//分享地址
        // Defaults to 0 when absent, which formats as "0' 0".
        recordSeconds = getIntent().getIntExtra("recordseconds", 0);//录制时间
        english = getIntent().getStringExtra("english");//英文
        shareImage = getIntent().getStringExtra("shareimg");//分享图片
        recordPath = getIntent().getStringExtra("recordpath");//录制地址
        // -1 when the extra is absent.
        oralId = getIntent().getIntExtra("oralId", -1);
        formattedTime = formatDuration(recordSeconds);
        if (!StringUtils.isEmpty(formattedTime)) {
            timeText.setText(formattedTime);
        }
        if (!StringUtils.isEmpty(shareImage))
            ImageLoader.loadImage(coverImage, ImageLoader.getImageUri(shareImage), R.drawable.kouyulibiao_zhanwei);
        if (!StringUtils.isEmpty(english))
            englishText.setText(english);
        bindClickListeners();
    }


    private void bindClickListeners(){
        com.jakewharton.rxbinding2.view.RxView.clicks(backLayout).subscribe(new RecordBackClickAction(this));


        com.jakewharton.rxbinding2.view.RxView.clicks(recordLayout).subscribe(new PlayClickAction(this));


        com.jakewharton.rxbinding2.view.RxView.clicks(shareText).subscribe(new RecordShareClickAction(this));

    }

    MediaPlayer mediaPlayer;
    boolean playing;
    private String formatDuration(int duration) {
        // Minutes, an apostrophe and a space, then seconds without zero padding. For example, 125
        // becomes "2' 5" and 65 becomes "1' 5".
        return duration / 60 + "\' " + duration % 60;
    }

    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }

    @Override
    public void onStopView() {

    }

    @Override
    public void onDestroyView() {
        stopPlayers();
    }

    Call<ResponseBody> requestCall;

    Handler handler = new PlayProgressHandler(OneRecordShareActivity.this);

    /**
     * Each player is stopped, released and set to null only while it is playing.
     * AudioPlayer.mediaPlayer is a static field, so setting it to null is seen wherever that field
     * is read. An exception from one player is caught and ignored, so the second player is still
     * checked.
     */
    private void stopPlayers() {
        if (AudioPlayer.mediaPlayer != null) {
            try {
                if (AudioPlayer.mediaPlayer.isPlaying()) {
                    AudioPlayer.mediaPlayer.stop();
                    AudioPlayer.mediaPlayer.release();
                    AudioPlayer.mediaPlayer = null;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            }
        }
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalStateException e) {
            }
        }
    }


    final void share(){

    // If either value is empty, both fall back to the bundled strings, so a remote title is never
    // paired with a local description.
    String title = OnlineConfig.getInstance().getConfigValue(context, "cet_one_oral_share_title");
    String desc = OnlineConfig.getInstance().getConfigValue(context, "cet_one_oarl_share_des");

    if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc)){
            title = getString(R.string.cet_one_oral_share_title);
            desc = getString(R.string.cet_one_oral_share_des);
            }
    ShareUtil.share(context, title, desc, "", shareUrl);
    }

}
