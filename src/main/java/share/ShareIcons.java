/*
 * Drawable resource ids for the share buttons, one per platform: QQ, WeChat, WeChat Moments, Sina
 * Weibo, QZone and WeChat Favorites.
 */
package share;

import com.evdanix.library.share.R;

public class ShareIcons {
    //QQ
    public static final int qqIcon = R.drawable.duia_share_lv_icon_shre_qq;
    //微信
    public static final int wechatIcon = R.drawable.duia_share_lv_icon_share_weixin;
    //微信朋友圈
    public static final int wechatMomentsIcon = R.drawable.duia_share_lv_icon_share_moments;
    //微博
    public static final int sinaIcon = R.drawable.duia_share_lv_icon_shre_sina;
    //QQ空间
    public static final int qzoneIcon = R.drawable.duia_share_lv_icon_share_qzone;
    //微信收藏
    public static final int wechatFavoriteIcon = R.drawable.duia_share_lv_icon_share_wxfavorite;
}
