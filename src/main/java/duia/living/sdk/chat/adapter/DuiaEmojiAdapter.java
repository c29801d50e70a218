/*
 * Feeds a list of key and image pairs to a grid-style view. Each cell is one ImageView showing the
 * image, and its click listener passes that pair to the SelectListener if one is set.
 */
package duia.living.sdk.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.util.Pair;

import java.util.List;

/**
 * One emoji page of the chat input: each cell shows an emoji image; tapping it hands its key
 * (the text that stands for it in a message) and image to the SelectListener.
 */
public class DuiaEmojiAdapter extends BaseAdapter {

    public interface SelectListener {
        void select(String key, Drawable drawable);
    }

    private final Context context;
    private final List<Pair<String, Drawable>> emojis;
    private SelectListener selectListener;

    public DuiaEmojiAdapter(Context context, List<Pair<String, Drawable>> emojis) {
        this.context = context;
        this.emojis = emojis;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells instead of throwing.
        return emojis == null ? 0 : emojis.size();
    }

    @Override
    public Pair<String, Drawable> getItem(int position) {
        return emojis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused only if it is an ImageView; otherwise a new ImageView is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        final Pair<String, Drawable> emoji = getItem(position);
        imageView.setImageDrawable(emoji.second);
        // The listener is set again on every bind, so a recycled cell reports its current emoji.
        // The listener field is read at click time, so setSelectListener may be called after the
        // cells are built.
        imageView.setOnClickListener(v -> {
            if (selectListener != null) selectListener.select(emoji.first, emoji.second);
        });
        return imageView;
    }
}
