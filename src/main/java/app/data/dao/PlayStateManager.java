/*
 * Records per-user play state for lectures and rolls it up into a finished flag for the chapter
 * that holds them. saveLecturePlayState writes a lecture row and then calls
 * updateChapterFinishState. That method reads the user's lecture rows for the chapter and compares
 * their number with the chapter's lectures. It marks the chapter row finished only when no row is
 * unfinished and the rows cover the whole chapter. getChapterPlayState reads chapter rows back for
 * the user that UserVideoInfoManager returns. All access goes through the shared session of
 * DatabaseManager.
 */
package app.data.dao;

import android.content.Context;

import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.LectureDao;
import com.evdanix.video.bean.PlayStateChapterByUser;
import com.evdanix.video.bean.PlayStateChapterByUserDao;
import com.evdanix.video.bean.PlayStateLectureByUser;
import com.evdanix.video.bean.PlayStateLectureByUserDao;
import com.evdanix.video.bean.UserVideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class PlayStateManager {

	private static PlayStateManager instance;

	public static PlayStateManager getInstance(){
		if (instance ==null){
			instance = new PlayStateManager();
		}
		return instance;
	}

	/**
	 * Returns null on a null context or when no user info is stored. It also returns null when
	 * both the dic code id and the course id are -1, because the list then stays empty.
	 */
	public PlayStateChapterByUser getChapterPlayState(Context context,int chapterId){
		if (context == null){
			return null;
		}
		UserVideoInfo info = UserVideoInfoManager.getInstance().getUserVideoInfo(context);
        if (info ==null){
            return null;
        }
		ArrayList<PlayStateChapterByUser> list = new ArrayList<>();
		AbstractDao<PlayStateChapterByUser,Long> dao = DatabaseManager.getInstance(context).getDaoSession()
				.getPlayStateChapterByUserDao();
		// The dic code id takes priority. The course id is used as the filter only when the dic
		// code id is -1.
		if (info.getDicCodeId()!=-1) {
			list = (ArrayList<PlayStateChapterByUser>) dao.queryBuilder()
					.where(PlayStateChapterByUserDao.Properties.DicCodeId.eq(info.getDicCodeId()))
					.list();
		}else if (info.getCourseId() != -1){
			list = (ArrayList<PlayStateChapterByUser>) dao.queryBuilder()
					.where(PlayStateChapterByUserDao.Properties.CourseId.eq(info.getCourseId()))
					.list();
		}
		if (list!=null && list.size()>0){
			// The query filters by neither user nor chapter, so the match is found by a linear
			// scan. Chapter rows use the chapter id as their id.
			for (PlayStateChapterByUser temp : list){
				if (temp.getUserId() == info.getUserId()
                        && temp.getId()==chapterId) {
					return temp;
				}
			}
		}
		return null;
	}

	public void saveLecturePlayState(Context context, Lecture lecture,int userId){
		if (lecture == null){
			return;
		}
		PlayStateLectureByUser playStateLectureByUser = new PlayStateLectureByUser();
		playStateLectureByUser.setUserId(userId);
		playStateLectureByUser.setDicCodeId(lecture.getDicCodeId());
		playStateLectureByUser.setChapterId(lecture.getChapterId());
		// The row's id is the lecture id, so insertOrReplace overwrites any earlier row stored
		// with that id.
		playStateLectureByUser.setId(lecture.getId());
		playStateLectureByUser.setCourseId(lecture.getCourseId());
		// A lecture counts as finished only when progress reaches 100 and the user id is positive.
		// For example, progress 100 with user id 0 stores 0.
		if (lecture.getProgress()>=100) {
			if (userId > 0) {
				playStateLectureByUser.setIsSeeFinish(1);
			}else {
				playStateLectureByUser.setIsSeeFinish(0);
			}
		} else {
			playStateLectureByUser.setIsSeeFinish(0);
		}
		DatabaseManager.getInstance(context).getDaoSession().getPlayStateLectureByUserDao().insertOrReplace(playStateLectureByUser);

		updateChapterFinishState(context,lecture.dicCodeId,lecture,userId);
	}

	public void updateChapterFinishState(Context context, int dicCodeId,Lecture lecture, int userId){
		//TODO 根据当前大章节下的所有课时的状态来更新该大章节的状态
		if (lecture ==null){
			return;
		}
		List<PlayStateLectureByUser> lectureList = DatabaseManager.getInstance(context).getDaoSession()
				.getPlayStateLectureByUserDao()
				.queryBuilder()
				.where(
						PlayStateLectureByUserDao.Properties.ChapterId.eq(lecture.chapterId),
						PlayStateLectureByUserDao.Properties.UserId.eq(userId)
				)
				.list();
		// 0: no lecture state, 1: some lecture unfinished, 2: all lectures finished
		int isChapterFinish = 0;
		if (lectureList!=null && lectureList.size() >=0){
			// Traced: states [1, 1] give 2, [1, 0, 1] stop at the 0 and give 1, and an empty list
			// leaves 0.
			for (PlayStateLectureByUser temp : lectureList){
				if (temp.getIsSeeFinish() == 0){
					isChapterFinish = 1;
					break;
				}else if (temp.getIsSeeFinish() == 1){
					isChapterFinish = 2;
				}
			}
		}
		// A lecture of the chapter with no state row for this user is not finished yet.
		if (isChapterFinish == 2 && lectureList.size() < DatabaseManager.getInstance(context).getDaoSession().getLectureDao()
				.queryBuilder().where(LectureDao.Properties.ChapterId.eq(lecture.chapterId)).count()){
			// For example, three finished rows in a chapter of five lectures give 1 here.
			isChapterFinish = 1;
		}

		// Only the finished case writes. A result of 0 or 1 leaves any stored chapter row
		// unchanged.
		if (isChapterFinish == 2){
			PlayStateChapterByUser temp = null;
			AbstractDao<PlayStateChapterByUser,Long> dao = DatabaseManager.getInstance(context).getDaoSession()
					.getPlayStateChapterByUserDao();
			ArrayList<PlayStateChapterByUser> list = (ArrayList<PlayStateChapterByUser>) dao.queryBuilder()
					.where(PlayStateChapterByUserDao.Properties.Id.eq(lecture.getChapterId()),PlayStateChapterByUserDao.Properties.UserId.eq(userId))
					.list();
			// The existing chapter row for this chapter and user is updated, or a new one is created
			// when the query is empty.
			if (list!=null){
				temp = list.size()>0 ? list.get(0) : null;
                if (temp==null) {
					temp = new PlayStateChapterByUser();

					temp.setId(lecture.getChapterId());
					temp.setDicCodeId(dicCodeId);
					temp.setUserId(userId);
					temp.setCourseId(lecture.getCourseId());
				}
				temp.setIsSeeFinish(1);
				dao.insertOrReplace(temp);
			}
		}
	}
}
