/*
 * Binds one chat list row according to its view type: two notice types whose banner can be hidden,
 * and a common type that shows text, gift or badge rows. bindView must run first for a given type,
 * because it looks up the child views that bindData then fills; views of other types stay null.
 * For common rows, msgType 0, 2 and 3 build a line with an optional level icon and a role-colored
 * sender name, msgType 1 shows a gift image and sentence, and avatars are shown only above API 23.
 * The constructor loads session headers into map and falls back to an empty map.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.FrescoImageHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.living.sdk.R;
import duia.living.sdk.chat.adapter.DuiaChatMessageAdapter;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.LevelImageSpan;
import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

import java.util.HashMap;
import java.util.Map;

import app.account.SessionUtils;

public class TextViewHolder extends ChatBaseViewHolder<DuiaChatMessage> {

    private TextView tv_warntop;
    private TextView tv_warntoprv;
    private SimpleDraweeView iv_chat_headimg;
    private TextView tv_chat_message;
    boolean lowPhone = false; // API 23 and below: no level icons and no avatars

    private TextView tv_chat_message_gift;
    private SimpleDraweeView iv_chat_gift;
    private SimpleDraweeView iv_chat_kou;

    /**
     * Session headers, never null after construction.
     */
    Map<String, String> map;

    public TextViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);

        map = SessionUtils.getHeaders(AppContextHolder.getContext());
        if (map == null) {
            map = new HashMap<>();
        }

        if (Build.VERSION.SDK_INT <= 23) {
            lowPhone = true;
        }
    }

    /**
     * Nothing is reset here. Each common-type branch of bindData sets the visibility of all five
     * views it uses.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void bindView(int viewType) {
        // This lookup is a separate if. The else-if chain below chooses between the toprv and
        // common lookups independently of it.
        if (viewType == DuiaChatMessageAdapter.VIEW_TYPE_TOP) {
            tv_warntop = itemView.findViewById(R.id.tv_warntop);
        }
        if (viewType == DuiaChatMessageAdapter.VIEW_TYPE_TOPRV) {
            tv_warntoprv = itemView.findViewById(R.id.tv_warntoprv);
        } else if (viewType == DuiaChatMessageAdapter.VIEW_TYPE_COMMON) {
            iv_chat_headimg = itemView.findViewById(R.id.iv_chat_headimg);
            tv_chat_message = itemView.findViewById(R.id.tv_chat_message);
            tv_chat_message_gift = itemView.findViewById(R.id.tv_chat_message_gift);
            iv_chat_gift = itemView.findViewById(R.id.iv_chat_gift);
            iv_chat_kou = itemView.findViewById(R.id.iv_chat_kou);
        }
    }

    @Override
    public void bindData(DuiaChatMessage data, Map<String, Drawable> giftMap, int viewType) {
        Log.e("level", "message.getLevel():" + data.getLevel());
        if (viewType == DuiaChatMessageAdapter.VIEW_TYPE_TOP) {
            // An "inrecord" rich string hides the top banner with INVISIBLE, which keeps its
            // space, whereas the toprv banner below uses GONE and collapses.
            if (StringUtils.subStrNull(data.getStrRich()).equals("inrecord")) {
                tv_warntop.setVisibility(View.INVISIBLE);
            }
        } else if (viewType == DuiaChatMessageAdapter.VIEW_TYPE_TOPRV) {
            if (StringUtils.subStrNull(data.getStrRich()).equals("inrecord")) {
                tv_warntoprv.setVisibility(View.GONE);
            }
        } else if (viewType == DuiaChatMessageAdapter.VIEW_TYPE_COMMON) {

            // msgType 0 is a plain text row: gift and badge views are hidden, and the text line
            // and avatar are shown.
            if (data.getMsgType() == 0) {

                tv_chat_message_gift.setVisibility(View.GONE);
                iv_chat_gift.setVisibility(View.GONE);
                iv_chat_kou.setVisibility(View.GONE);
                tv_chat_message.setVisibility(View.VISIBLE);

                SpannableStringBuilder message = new SpannableStringBuilder();
                SpannableString spannableString = null;
                // A level of zero or below shows the name without a level icon.
                if (data.getLevel() <= 0) {
                    spannableString = new SpannableString(data.getSendName() + ": ");
                } else if (data.getLevel() > 0) {
                    try {
                        if (!lowPhone) {
                            // The two placeholder characters carry the level ImageSpan, so on
                            // screen they are replaced by the icon.
                            SpannableStringBuilder stringBuilderbefore = new SpannableStringBuilder("ab");
                            // Level icons are keyed by the level number as a string; for example,
                            // level 3 uses key "3".
                            Drawable drawable = LVDataTransfer.getInstance().getDataBean().levelDrawable.get(data.getLevel() + "");
                            if (drawable != null) {
                                // The bounds move the top up 15 px and cut 10 px from the bottom.
                                // A 40 by 40 drawable gets top -15 and bottom 30, so it is drawn
                                // higher against the text.
                                drawable.setBounds(0, -15, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 10);
                                ImageSpan what = new LevelImageSpan(drawable);
                                stringBuilderbefore.setSpan(what, 0, stringBuilderbefore.length(), 1);
                            }
                            message.append(stringBuilderbefore);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    spannableString = new SpannableString(data.getSendName() + ": ");
                }
                // The sender name color depends on the role string: "self", "publisher" and every
                // other value each get their own color.
                if (StringUtils.subStrNull(data.getUserRole()).equals("self")) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8C469")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (StringUtils.subStrNull(data.getUserRole()).equals("publisher")) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#05D380")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                message.append(spannableString);
                if (data.getSSBContent() != null) {
                    SpannableString spannableString1 = new SpannableString(data.getSSBContent());
                    // The content color follows the skin flag: #333333 when isSkinStatus is true
                    // and #FFFFFF otherwise.
                    spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(LVDataTransfer.getInstance().getDataBean().isSkinStatus ? "#333333" : "#FFFFFF")), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    message.append(spannableString1);
                    tv_chat_message.setText(message, TextView.BufferType.SPANNABLE);
                }
                // Publishers always get the built-in teacher avatar. Other users get the default
                // avatar first, and then the encoded headImg URL is set, or an empty string when
                // there is no image.
                if (!lowPhone) {
                    iv_chat_headimg.setVisibility(View.VISIBLE);
                    if (StringUtils.subStrNull(data.getUserRole()).equals("publisher")) {
                        iv_chat_headimg.setActualImageResource(R.drawable.lv_icon_teacher_head_default);
                    } else {
                        iv_chat_headimg.setActualImageResource(R.drawable.lv_icon_defaulthead);
                        String headImg = "";
                        if (!TextUtils.isEmpty(data.getHeadImg())) {
                            headImg = ServerUrls.encodeUrl(data.getHeadImg());
                        }
                        iv_chat_headimg.getHierarchy().setPlaceholderImage(R.drawable.lv_icon_defaulthead);
                        iv_chat_headimg.setImageURI(headImg);
                    }
                } else {
                    iv_chat_headimg.setVisibility(View.GONE);
                }
            } else if (data.getMsgType() == 1) {
                tv_chat_message_gift.setVisibility(View.VISIBLE);
                iv_chat_gift.setVisibility(View.VISIBLE);
                iv_chat_headimg.setVisibility(View.GONE);
                iv_chat_kou.setVisibility(View.GONE);
                tv_chat_message.setVisibility(View.GONE);

                // The gift drawable is looked up by the message text. A missing map, a null
                // message or a missing entry all fall back to the empty-background drawable.
                if (giftMap != null) {
                    if (data.getMessage() != null) {
                        Drawable giftimg = giftMap.get(data.getMessage().toString());
                        if (giftimg != null) {
                            iv_chat_gift.setImageDrawable(giftimg);
                        } else {
                            iv_chat_gift.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.lv_icon_emptybg));
                        }
                    } else {
                        iv_chat_gift.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.lv_icon_emptybg));
                    }
                } else {
                    iv_chat_gift.setImageDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.lv_icon_emptybg));
                }

                // Strips the VIP marker from the name and the gift bracket wrapper from the
                // message; a null message shows as empty gift text.
                tv_chat_message_gift.setText(data.getSendName().replace(ChatResourceManager.VIP, "") + "  给老师送了" + (data.getMessage() != null ? data.getMessage().toString() : "").replace("【礼物_", "").replace("】", ""), TextView.BufferType.SPANNABLE);

            } else if (data.getMsgType() == 2 || data.getMsgType() == 3) {
                // Types 2 and 3 show the name line and the badge image but no message content.
                // They differ only in the placeholder resource given to iv_chat_kou: type 2 uses
                // lv_icon_show_kou1 and type 3 uses lv_icon_show_kou2.
                tv_chat_message_gift.setVisibility(View.GONE);
                iv_chat_gift.setVisibility(View.GONE);
                iv_chat_kou.setVisibility(View.VISIBLE);
                tv_chat_message.setVisibility(View.VISIBLE);

                SpannableStringBuilder message = new SpannableStringBuilder();
                SpannableString spannableString = null;
                // The level icon and name coloring repeat the text-row logic exactly, so any
                // change must be made in both places.
                if (data.getLevel() <= 0) {
                    spannableString = new SpannableString(data.getSendName() + ": ");
                } else if (data.getLevel() > 0) {
                    try {
                        if (!lowPhone) {
                            SpannableStringBuilder stringBuilderbefore = new SpannableStringBuilder("ab");
                            Drawable drawable = LVDataTransfer.getInstance().getDataBean().levelDrawable.get(data.getLevel() + "");
                            if (drawable != null) {
                                drawable.setBounds(0, -15, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() - 10);
                                ImageSpan what = new LevelImageSpan(drawable);
                                stringBuilderbefore.setSpan(what, 0, stringBuilderbefore.length(), 1);
                            }
                            message.append(stringBuilderbefore);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    spannableString = new SpannableString(data.getSendName() + ": ");
                }
                if (StringUtils.subStrNull(data.getUserRole()).equals("self")) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8C469")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (StringUtils.subStrNull(data.getUserRole()).equals("publisher")) {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#05D380")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                message.append(spannableString);
                // The text is always set here, unlike the text row, which sets it only when
                // content exists.
                tv_chat_message.setText(message, TextView.BufferType.SPANNABLE);

                if (data.getMsgType() == 2) {
                    FrescoImageHelper.setImageWithPlaceholder(iv_chat_kou, null, R.drawable.lv_icon_show_kou1);
                } else {
                    FrescoImageHelper.setImageWithPlaceholder(iv_chat_kou, null, R.drawable.lv_icon_show_kou2);
                }

                // This avatar handling is identical to the text row, including the default
                // placeholder applied before the URL is set.
                if (!lowPhone) {
                    iv_chat_headimg.setVisibility(View.VISIBLE);
                    if (StringUtils.subStrNull(data.getUserRole()).equals("publisher")) {
                        iv_chat_headimg.setActualImageResource(R.drawable.lv_icon_teacher_head_default);
                    } else {
                        iv_chat_headimg.setActualImageResource(R.drawable.lv_icon_defaulthead);
                        String headImg = "";
                        if (!TextUtils.isEmpty(data.getHeadImg())) {
                            headImg = ServerUrls.encodeUrl(data.getHeadImg());
                        }
                        iv_chat_headimg.getHierarchy().setPlaceholderImage(R.drawable.lv_icon_defaulthead);
                        iv_chat_headimg.setImageURI(headImg);
                    }
                } else {
                    iv_chat_headimg.setVisibility(View.GONE);
                }
            }
        }
    }
}
