/*
 * Lists a video's lectures for a ListView, optionally with chapter header rows in between. Its
 * lists and counts are read from the VideoPlayActivity passed as context, through that activity's
 * videoListAdapter field; refreshData re-reads them after that source changes. When the user video
 * info asks for chapter names, row 0 and every position in chapterPositions are chapter rows (type
 * 0) and all other rows are lecture rows (type 1). Lecture rows highlight the source's
 * currentIndex and show a cache icon when the stored download state is "true".
 */
package com.evdanix.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.dao.UserVideoInfoManager;

import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.view.SelectListView;

import java.util.List;

public class VideoListAdapter extends BaseAdapter implements SelectListView.HeaderAdapter
{
	public int lectureCount;
	public List<Lecture> lectures;
	private LayoutInflater inflater;
	public List<String> chapterNames;

	public List<Integer> chapterPositions;

	public List<String> chapterLabels;

	private UserVideoInfo userVideoInfo;

	private Context context;

	/**
	 * context must be a VideoPlayActivity whose videoListAdapter is already filled, or the casts
	 * and reads below fail.
	 */
	public VideoListAdapter(Context context)
	{
		// Read once. When it is null, chapter rows are never shown, even after refreshData.
		userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(context);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		lectures = ((VideoPlayActivity) context).videoListAdapter.lectures;
		chapterNames = ((VideoPlayActivity) context).videoListAdapter.chapterNames;
		lectureCount = ((VideoPlayActivity) context).videoListAdapter.totalCount;
		chapterPositions = ((VideoPlayActivity) context).videoListAdapter.chapterPositions;
		chapterLabels = ((VideoPlayActivity) context).videoListAdapter.titleList;
	}

	/**
	 * Only re-points the fields; the list redraws after notifyDataSetChanged is called.
	 */
	public void refreshData()
	{
		lectures = ((VideoPlayActivity) context).videoListAdapter.lectures;
		chapterNames = ((VideoPlayActivity) context).videoListAdapter.chapterNames;
		lectureCount = ((VideoPlayActivity) context).videoListAdapter.totalCount;
		chapterPositions = ((VideoPlayActivity) context).videoListAdapter.chapterPositions;
		chapterLabels = ((VideoPlayActivity) context).videoListAdapter.titleList;
	}

	@Override
	public int getCount()
	{
		// Example: 10 lectures and 3 chapter names give 13 rows.
		if (userVideoInfo != null && userVideoInfo.isShowChapterName())
		{
			return lectureCount + chapterNames.size();
		}
		else
		{
			return lectureCount;
		}
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the boxed position, not a Lecture.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}


	@Override
	public int getItemViewType(int position)
	{
		if (userVideoInfo != null && userVideoInfo.isShowChapterName())
		{
			// Row 0 is always a chapter row. For example, with chapterPositions [4, 9], rows 0, 4
			// and 9 are chapter rows.
			if (position == 0)
			{
				return 0;
			}
			else
			{
				for (int i = 0; i < chapterPositions.size(); i++)
				{
					if (position == chapterPositions.get(i))
					{
						return 0;
					}
				}
				return 1;
			}
		}
		else
		{
			return 1;
		}
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		int viewType = getItemViewType(position);
		ChapterHolder chapterHolder = null;
		LectureHolder holder = null;
		// A recycled view is reused only for the same view type, so its tag holds the matching
		// holder.
		if (convertView == null)
		{
			// 根据不同的条目类型，展现不用的view
			if (viewType == 0)
			{
				chapterHolder = new ChapterHolder();
				convertView = inflater.inflate(R.layout.video_pager_title_lv_item_new, parent, false);
				chapterHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
				chapterHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_show_chapter);
				convertView.setTag(chapterHolder);
			}
			else if (viewType == 1)
			{
				holder = new LectureHolder();
				convertView = inflater.inflate(R.layout.videopager_item_new, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
				holder.cacheStateView = (ImageView) convertView.findViewById(R.id.iv_show_videoCacheState);
				convertView.setTag(holder);
			}
		}
		else
		{
			// 缓存类型是ChapterHolder
			if (viewType == 0)
			{
				chapterHolder = (ChapterHolder) convertView.getTag();
			}
			else if (viewType == 1)
			{
				holder = (LectureHolder) convertView.getTag();
			}
		}

		// 根据不同的条目类型，填充不同的数据
		if (viewType == 0)
		{
			{
				// Row 0 takes chapterNames[0], and the row at chapterPositions[i] takes
				// chapterNames[i + 1]. For example, with [4, 9], row 4 shows chapterNames[1] and
				// row 9 shows chapterNames[2].
				if (chapterNames.size() > 0)
				{
					if (position == 0)
					{
						chapterHolder.titleView.setText(chapterNames.get(0));
					}
					else
					{

						for (int i = 0; i < chapterPositions.size(); i++)
						{
							if (position == chapterPositions.get(i))
							{
								chapterHolder.titleView.setText(chapterNames.get(i + 1));
							}
						}
					}
				}
				chapterHolder.iconView.setVisibility(View.GONE);
			}
		}
		else if (viewType == 1)
		{
			holder.titleView.setText(lectures.get(position).lectureName);
			// Only the row whose position equals the source's currentIndex gets the highlight
			// color; every other row is reset to white, since views are recycled.
			if (position == ((VideoPlayActivity) context).videoListAdapter.currentIndex)
			{
				holder.titleView.setTextColor(context.getResources().getColor(R.color.navigat_title_sel_tv_color));

			}
			else
			{
				holder.titleView.setTextColor(context.getResources().getColor(R.color.white));
			}
			// The icon is shown for state "true" and hidden for "false" or when no cache entry
			// exists; any other state leaves the icon as the recycled view had it.
			if(((VideoPlayActivity) context).videoListAdapter.cacheManager.existsByDuiaId(Long.valueOf(lectures.get(position).id))){
				String isDownloaded=((VideoPlayActivity) context).videoListAdapter.cacheManager.getDownloadState2(Long.valueOf(lectures.get(position).id));
				if(isDownloaded.equals("true")){
					holder.cacheStateView.setVisibility(View.VISIBLE);
				}else if(isDownloaded.equals("false")){
					holder.cacheStateView.setVisibility(View.GONE);
				}
			}else{
				holder.cacheStateView.setVisibility(View.GONE);

			}
		}

		return convertView;
	}

	/**
	 * Kept as the view's tag, so recycled chapter rows skip findViewById.
	 */
	private class ChapterHolder
	{
		TextView titleView;
		ImageView iconView;
	}

	private class LectureHolder
	{
		TextView titleView;
		ImageView cacheStateView;
	}

	@Override
	public boolean isHeader(int itemIndex) {
		return itemIndex==0;
	}


}
