/*
 * Supplies the recent-purchase cards for the auto-scrolling pager, cycling through the given
 * entities. Each card is inflated on demand with the buyer's picture, a purchase line and a click
 * that opens the item's detail page. The purchase line is a coloured relative time, a shortened
 * user name and a fixed phrase. It is measured against a text width computed once and cached, so
 * the item title starts on a second line whenever the first part fits on one line.
 */
package com.evdanix.cet.fragment.forum;

import app.util.DensityUtils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.RecentBuyEntity;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.duiba.base_core.http.HttpUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import pay.freelogin.WapJumpUtils;

public class RecentBuyVpAdapter extends PagerAdapter {
	/**
	 * The caller's list itself is kept, not a copy.
	 */
	List<RecentBuyEntity> entities = null;
	Context context;
	Resources resources;
	/**
	 * Width in px used to measure the purchase text; 0 means not yet computed, and after the first
	 * card it stays fixed for this adapter, even if the screen width changes.
	 */
	int cachedTextWidth = 0;
	public RecentBuyVpAdapter(Context context, List<RecentBuyEntity>entities) {
		this.context = context;
		this.entities = entities;
		resources = context.getResources();

	}

	@Override
	public int getCount() {
		// A huge count lets the pager scroll forward nearly forever; positions are mapped back
		// with modulo. A null or empty list reports no pages.
		return entities == null || entities.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the card view itself as the key, so identity is the match.
		return view == object;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		// Inflated without a parent; container.addView below attaches it.
		View view = LayoutInflater.from(context).inflate(R.layout.cet_item_recent_buy, null);
		SimpleDraweeView userPicSdv = (SimpleDraweeView) view.findViewById(R.id.user_pic_sdv);
		TextView buyInfoTv = (TextView) view.findViewById(R.id.buy_info_tv);
		// Position is mapped into the list, e.g. with 3 entities, position 7 shows entity 1.
		RecentBuyEntity entity = entities.get(position % entities.size());
		String url = entity.getPicUrl();
		userPicSdv.setImageURI(HttpUrlUtils.Companion.checkTuUrlIsCompleteAlsoCompletion(url));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpToGoodsDetail(entity, view);
			}
		});
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
		long buyTime = entity.getBuyTime();
		long currentTime = System.currentTimeMillis();

		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(resources.getColor(R.color.cet_color47));
		// The difference between now and getBuyTime() is formatted, and the whole formatted text
		// gets the colour span.
		StringBuilder buyTimeFormatted = DateUtils.formatTimeAgo(currentTime - buyTime);
		SpannableString timeText = new SpannableString(buyTimeFormatted);

		//设置颜色
		timeText.setSpan(foregroundColorSpan,0,buyTimeFormatted.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStringBuilder.append(timeText);
		String userName = entity.getUsername();

		//名字最多显示5个字符，后面用 ...
		userName = userName.length() > 5 ?  (userName.substring(0,5) + "..." ) : userName;
		// Names longer than 5 characters keep their first 5 plus "...", e.g. a 7-character name
		// shows 5 characters and the ellipsis.
		spannableStringBuilder.append(" " + userName + "购买了系统班");
		if(cachedTextWidth <= 0){
			cachedTextWidth = computeTextWidth(context, buyInfoTv);
		}
		// Lays out the text so far at the cached width with the text view's paint. If it fits on
		// one line, a line break is added so the title starts a new line; otherwise the title
		// follows where the wrapped text ends.
		StaticLayout staticLayout = new StaticLayout(spannableStringBuilder, buyInfoTv.getPaint(), cachedTextWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
		int line = staticLayout.getLineCount();
		if(line == 1) {
			spannableStringBuilder.append("\n");
		}
		String title = entity.getCommodityTitle();
		spannableStringBuilder.append("《").append(title).append("》");
		buyInfoTv.setText(spannableStringBuilder);

		container.addView(view);
		return view;

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the card view that instantiateItem added and returned.
		container.removeView((View) object);
	}

	private int computeTextWidth(Context context, TextView textView){
		// Expects the text view to sit directly in a FrameLayout whose own params are FrameLayout
		// params; another parent type throws ClassCastException. Width = screen width minus both
		// views' side margins minus 20.5 dp, e.g. 1080 - 20 - 40 - 41 = 979 px at 2x density.
		FrameLayout.LayoutParams textViewParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
		FrameLayout frameLayout = (FrameLayout) textView.getParent();
		FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
		int allWidth = DensityUtils.getScreenWidth(context);
		int infoMargin = DensityUtils.dpToPx(context, 20.5f);
		int textViewWidth = allWidth - textViewParams.leftMargin - textViewParams.rightMargin - frameLayoutParams.leftMargin - frameLayoutParams.rightMargin - infoMargin;
		return textViewWidth;
	}

	private void jumpToGoodsDetail(RecentBuyEntity recentBuyEntity, View view) {
		// The commodity id is passed as a string, with an empty second argument.
		long goodsId = recentBuyEntity.getComId();
		WapJumpUtils.jumpToGoodsDetail(context, String.valueOf(goodsId), "");

	}
}
