package com.evdanix.cet.activity.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a forum page in its list: name, price and, for goods whose sale is about to start,
 * a subscribe button that hands the goods to the page's GoodsClickListener.
 */
public class ForumView extends BaseAdapter {

    /** Hears a tap on a goods' subscribe button. */
    public interface GoodsClickListener {
        void onGoodsClick(CetGoodsEntity goods);
    }

    private final Context context;
    private final List<CetGoodsEntity> goods = new ArrayList<>();
    private GoodsClickListener listener;

    public ForumView(Context context, PullToRefreshListView listView, List<CetGoodsEntity> goods, GoodsClickListener listener) {
        this.context = context;
        this.goods.addAll(goods);
        this.listener = listener;
        listView.setAdapter(this);
    }

    /** The goods shown at a list position. */
    public CetGoodsEntity getGoods(int position) {
        return goods.get(position);
    }

    /** Drops the goods and the listener, so a page that builds a new view keeps no taps to this one. */
    public void release() {
        listener = null;
        goods.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return goods.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.cet_item_forum_goods, parent, false);
        final CetGoodsEntity entity = goods.get(position);
        ((TextView) view.findViewById(R.id.cet_forum_goods_name_tv)).setText(entity.getName());
        ((TextView) view.findViewById(R.id.cet_forum_goods_price_tv)).setText("¥" + entity.getRealPrice());
        TextView subscribeView = view.findViewById(R.id.cet_forum_goods_subscribe_tv);
        if (entity.getActivityStatus() == CetGoodsEntity.ACTIVITY_STATE_ABORT_TO_START) {
            subscribeView.setVisibility(View.VISIBLE);
            boolean subscribed = entity.getSubscribeState() == CetGoodsEntity.SHARE_BUY_SUBSCRIBE_STATE_OK;
            subscribeView.setText(subscribed ? R.string.p6_forum_goods_subscribed : R.string.p6_forum_goods_subscribe);
            subscribeView.setEnabled(!subscribed);
            subscribeView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onGoodsClick(entity);
                }
            });
        } else {
            subscribeView.setVisibility(View.GONE);
            subscribeView.setOnClickListener(null);
        }
        return view;
    }
}
