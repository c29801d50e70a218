/*
 * Binds the class-message list to rows, reusing recycled rows. A readSign of 0 counts as unread
 * and gives a bold title and a visible dot. Any other value gives a normal title and hides the
 * dot.
 */
package newsadapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.entity.MyNewsBean;

import java.util.List;

/** Rows of the class-message list: title and text; unread messages show a dot and a bold title. */
public class MyNewsAdapter extends BaseAdapter {
    private final List<MyNewsBean> items;

    public MyNewsAdapter(List<MyNewsBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are never asked for a row of it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_mynews, parent, false);
        }
        MyNewsBean news = items.get(position);
        TextView title = convertView.findViewById(R.id.tv_news_title);
        TextView content = convertView.findViewById(R.id.tv_news_content);
        View dot = convertView.findViewById(R.id.view_news_unread);
        // Typeface and dot are set on every bind, so a recycled row never keeps the previous
        // message's unread look.
        boolean unread = news.getReadSign() == 0;
        title.setText(news.getNotice());
        title.setTypeface(null, unread ? Typeface.BOLD : Typeface.NORMAL);
        // Content is rendered as HTML, and null content shows as empty text.
        content.setText(news.getContent() == null ? "" : android.text.Html.fromHtml(news.getContent()));
        // INVISIBLE rather than GONE keeps the dot's space, so the row's layout doesn't shift
        // between read and unread.
        dot.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
