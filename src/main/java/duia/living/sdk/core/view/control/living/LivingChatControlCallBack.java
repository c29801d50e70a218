package duia.living.sdk.core.view.control.living;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

/** Actions of the live room's chat input: speak, the mouth (kou) buttons and an emoji. */
public interface LivingChatControlCallBack {

    void onSpeak(TextView textView);

    void onChatKou(int kouType);

    void onChatEmoji(String emojiInfo, Drawable emojiDrawable);
}
