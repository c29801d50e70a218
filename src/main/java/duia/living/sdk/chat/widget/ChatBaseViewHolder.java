/*
 * Base holder for chat list rows. The constructor inflates the given layout into the parent
 * without attaching it and records the layout id as the view type. It then calls bindView, so
 * subclasses can find their child views before bindData fills each row.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public abstract class ChatBaseViewHolder<T> extends RecyclerView.ViewHolder implements RecyclerView.RecyclerListener {
    int viewType;

    public ChatBaseViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.viewType = layoutId;
        // bindView runs inside this constructor, so a subclass's own field initializers have not
        // run yet when it is called.
        bindView(layoutId);
    }

    public abstract void bindView(@LayoutRes int layoutId);

    public abstract void bindData(T t, Map<String, Drawable> map, int position);
}
