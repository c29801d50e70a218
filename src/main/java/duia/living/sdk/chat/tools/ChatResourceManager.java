package duia.living.sdk.chat.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Emoji and gift images of the live chat. ChatEmojiInterceptor downloads them into
 * RESOURCE_FILE_PATH (images unzipped into "imgsource", their list as emoji.json and gift.json);
 * this reads them once into maps from the text key ("[name]" for emoji, "【礼物_name】" for gifts) to
 * the image, in the list's order.
 */
public class ChatResourceManager {

    /** Longest chat text that may be sent. */
    public static final int MAXLENTH = 100;
    /** Name used in the room when the user has none. */
    public static final String DEFAULTNICKNAME = "游客";
    /** Mark after a VIP user's name. */
    public static final String VIP = "(VIP)";
    /** Folder of the downloaded emoji and gift resources. */
    public static final String RESOURCE_FILE_PATH = AppContextHolder.getContext() == null ? "living_chat_resource"
            : AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator + "living_chat_resource";

    private static volatile ChatResourceManager instance;

    private Map<String, Drawable> emojiMap;
    private Map<String, Drawable> giftMap;
    private Map<String, Drawable> compressGiftMap;

    public static ChatResourceManager get() {
        if (instance == null) {
            synchronized (ChatResourceManager.class) {
                if (instance == null) instance = new ChatResourceManager();
            }
        }
        return instance;
    }

    /** One emoji or gift of the downloaded list: type 1 emoji, 2 gift. */
    public static class EmojiInfoEntity {
        private int type;
        private String name;
        private String code;
        private String img;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
    }

    /** Emoji of the room's own list. */
    public synchronized Map<String, Drawable> getDuiaEMap() {
        if (emojiMap == null) emojiMap = load("emoji.json", 1, 1);
        return emojiMap;
    }

    /** Emoji of the Gensee player, used when the room's own list is empty; the stand-in player brings none. */
    public Map<String, Drawable> getDuiaGenseeEMap() {
        return new LinkedHashMap<>();
    }

    /** Gifts for the gift dialog. */
    public synchronized Map<String, Drawable> getGiftMap() {
        if (giftMap == null) giftMap = load("gift.json", 2, 1);
        return giftMap;
    }

    /** Gifts for the gift panel: the same list. */
    public Map<String, Drawable> getShowSendGiftMap() {
        return getGiftMap();
    }

    /** Gifts for chat rows, decoded at half size. */
    public synchronized Map<String, Drawable> getCompressGiftMap() {
        if (compressGiftMap == null) compressGiftMap = load("gift.json", 2, 2);
        return compressGiftMap;
    }

    /** Drops the loaded images (the room is left). */
    public synchronized void destroy() {
        emojiMap = null;
        giftMap = null;
        compressGiftMap = null;
    }

    private Map<String, Drawable> load(String listFile, int type, int sampleSize) {
        Map<String, Drawable> map = new LinkedHashMap<>();
        File file = new File(RESOURCE_FILE_PATH, listFile);
        if (!file.exists()) return map;
        List<EmojiInfoEntity> list = new ArrayList<>();
        try (Reader reader = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            List<EmojiInfoEntity> read = new Gson().fromJson(reader, new TypeToken<List<EmojiInfoEntity>>() { }.getType());
            if (read != null) list = read;
        } catch (Exception e) {
            e.printStackTrace();
        }
        File imgDir = new File(RESOURCE_FILE_PATH, "imgsource");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        for (EmojiInfoEntity entity : list) {
            if (entity.getType() != type || TextUtils.isEmpty(entity.getImg())) continue;
            String key = !TextUtils.isEmpty(entity.getCode()) ? entity.getCode()
                    : (type == 2 ? ChatUtils.GIFT_PREFIX + entity.getName() + ChatUtils.GIFT_SUFFIX : "[" + entity.getName() + "]");
            Bitmap bitmap = BitmapFactory.decodeFile(new File(imgDir, entity.getImg()).getAbsolutePath(), options);
            if (bitmap != null) {
                map.put(key, new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap));
            }
        }
        return map;
    }
}
