/*
 * Stores and queries upload records of watched lectures, filtered by user id, lecture id, course
 * id, sku id, title, watch date and an is-update flag. saveOrUpdate updates the record when one
 * already exists for the same user and lecture, and inserts otherwise. assignUserId and
 * updateIsUpdateByLecture each rewrite one field of existing rows in a single transaction. Most
 * readers order by UPDATE_TIME descending and return either the whole list or its first row as the
 * latest record. Every method fetches the DAO from the shared session of DatabaseManager.
 */
package app.data.dao;

import android.content.Context;
import android.util.Log;

import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UploadBeanDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class UploadRecordManager {

	private static UploadRecordManager instance ;

	public static UploadRecordManager getInstance(){
		if (instance == null){
			instance = new UploadRecordManager();
		}
		return instance;
	}

	/**
	 * Looks up rows for the bean's user id and lecture id. When one exists, its stored watch date,
	 * sku id and time progress are copied onto the incoming bean. Those three fields therefore
	 * keep their first saved values, while the other fields come from the new bean.
	 */
	public void saveOrUpdate(Context context,UploadBean uploadBean){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		try {
			Map<String, Object> param = new HashMap<>();
            param.put("userId", uploadBean.getUserId());
			param.put("lectureId", uploadBean.getLectureId());
            List<UploadBean> list = dao.queryBuilder()
                    .where(UploadBeanDao.Properties.UserId.eq(uploadBean.getUserId()),UploadBeanDao.Properties.LectureId.eq(uploadBean.getLectureId()))
                    .list();
            if (list!=null && list.size()>0){
                uploadBean.setWatchDate(list.get(0).getWatchDate());
                uploadBean.setSkuId(list.get(0).getSkuId());
                uploadBean.setTimeProgress(list.get(0).getTimeProgress());
                // update matches the row by the incoming bean's own key, not by the user and
                // lecture query above.
                dao.update(uploadBean);
            }else {
                dao.insertOrReplace(uploadBean);
            }
		}catch (Exception e){
			Log.e("UploadBeanDao", e.toString() + "ddd");
			e.printStackTrace();
		}

	}


    /**
     * Returns every record whose is-update flag equals the given value, in no set order.
     */
    public List<UploadBean> findByUpdateFlag(Context context,int isUpdate) {
        DatabaseManager manager = DatabaseManager.getInstance(context);
        AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
        List<UploadBean> list = dao.queryBuilder()
                .where(UploadBeanDao.Properties.IsUpdate.eq(isUpdate))
                .list();
        return list;
    }
	public List<UploadBean> findByUser(Context context,int userId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		// Sorts oldest first by update time, unlike the other readers. distinct drops duplicate
		// rows from the result.
		List<UploadBean> list = dao.queryBuilder()
				.orderAsc(UploadBeanDao.Properties.UpdateTime)
				.where(UploadBeanDao.Properties.UserId.eq(userId))
				.distinct()
				.list();
		return list;
	}

	public List<UploadBean> findByUserAndCourses(Context context,List<Integer> ids,int userId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		// Returns only records whose course id is in the given list, newest first.
		List<UploadBean> list = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.CourseId.in(ids))
				.distinct()
				.list();
		return list;
	}

	/**
	 * The user's records of the given lectures, the latest first.
	 */
	public List<UploadBean> findByUserAndLectures(Context context,List<Integer> lectureIds,int userId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		return dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.LectureId.in(lectureIds))
				.list();
	}

	/**
	 * Ignores the user and returns the newest record of the course across all users, or null when
	 * the course has none.
	 */
	public UploadBean findLatestByCourse(Context context,int courseId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		List<UploadBean> list = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.CourseId.eq(courseId))
				.list();
		if (list!=null &&list.size()>0){
			return list.get(0);
		}
		return null;
	}

    public UploadBean findLatestByCourseAndUser(Context context,int courseId,int userId){
        DatabaseManager manager = DatabaseManager.getInstance(context);
        AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
        List<UploadBean> list = dao.queryBuilder()
                .orderRaw("UPDATE_TIME desc")
                .where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.CourseId.eq(courseId))
                .list();
        if (list!=null &&list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * orderDesc on UpdateTime gives the same newest-first order as the raw UPDATE_TIME desc used
     * elsewhere. Returns null when the user has no record in any of the courses.
     */
    public UploadBean findLatestByCoursesAndUser(Context context, List<?> ids, int userId){
        DatabaseManager manager = DatabaseManager.getInstance(context);
        AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
        StringBuilder stringBuilder = new StringBuilder(" IN (");
        SqlUtils.appendPlaceholders(stringBuilder, ids.toArray().length).append(')');
        List<UploadBean> list = dao.queryBuilder()
                .orderDesc(UploadBeanDao.Properties.UpdateTime)
                .where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.CourseId.in(ids))
                .list();
        if (list!=null &&list.size()>0){
            return list.get(0);
        }
        return null;
    }

    /**
     * Returns the newest record for one lecture and user, or null. Unlike findByLectureAndUser, it
     * accepts several matching rows.
     */
    public UploadBean findLatestByLectureAndUser(Context context,long lectureId,int userId){
        DatabaseManager manager = DatabaseManager.getInstance(context);
        AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
        List<UploadBean> list = dao.queryBuilder()
                .orderRaw("UPDATE_TIME desc")
                .where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.LectureId.eq(lectureId))
                .list();
        if (list!=null &&list.size()>0){
            return list.get(0);
        }
        return null;
    }

	/**
	 * Leaves out records with a null title and returns the rest newest first.
	 */
	public List<UploadBean> findTitledByUser(Context context,int userId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		List<UploadBean> list = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.Title.isNotNull())
				.list();
		return list;
	}

	/**
	 * Works like findTitledByUser but caps the result at count rows. With count 5 and twelve
	 * titled records, only the five newest come back.
	 */
	public List<UploadBean> findTitledByUserLimit(Context context,int userId, int count){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();

		QueryBuilder<UploadBean> builder = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.Title.isNotNull())
				.limit(count);
		return builder.list();
	}

	public List<UploadBean> findTitledByUserAndSku(Context context,int userId, int skuId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		List<UploadBean> list = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.SkuId.eq(skuId),UploadBeanDao.Properties.Title.isNotNull())
				.list();
		return list;
	}

	/**
	 * count is the second argument and skuId the third.
	 */
	public List<UploadBean> findTitledByUserAndSkuLimit(Context context,int userId, int count, int skuId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();

		QueryBuilder<UploadBean> builder = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.SkuId.eq(skuId),UploadBeanDao.Properties.Title.isNotNull())
				.limit(count);
		return builder.list();
	}

	/**
	 * unique() expects at most one matching row and returns null when none match, so the ordering
	 * does not choose among several. The context comes last here, as in updateIsUpdateByLecture
	 * and assignUserId.
	 */
	public UploadBean findByLectureAndUser(long lectureId,int userId,Context context) {
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		Query query = dao.queryBuilder().orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.LectureId.eq(lectureId),UploadBeanDao.Properties.UserId.eq(userId))
				.build();

		return (UploadBean) query.unique();
	}

	public List<UploadBean> findByCourseAndUser(Context context,int course,int userId) {
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean, Long> dao = manager.getDaoSession().getUploadBeanDao();
		List<UploadBean> list = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.CourseId.eq(course))
				.list();
		return list;
	}

	/**
	 * Returns the update time of the user's newest record with the given flag, or 0 when there is
	 * none, so 0 means no matching record.
	 */
	public long getLatestUpdateTime(Context context,int isUpdate,int userId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();

		List<UploadBean> list = dao.queryBuilder()
				.orderRaw("UPDATE_TIME desc")
				.where(UploadBeanDao.Properties.IsUpdate.eq(isUpdate),UploadBeanDao.Properties.UserId.eq(userId))
				.list();
		if (list!=null &&list.size()>0){
			return list.get(0).getUpdateTime();
		}
		return 0l;
	}

	/**
	 * Loads all records of that watch date across users and counts them in memory. Returns 0 when
	 * none match.
	 */
	public int countByWatchDate(Context context,String watchDate){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		List<UploadBean> list = dao.queryBuilder()
				.where(UploadBeanDao.Properties.WatchDate.eq(watchDate))
				.list();
		if (list!=null){
			return list.size();
		}
		return 0;
	}

	/**
	 * Gives the same count restricted to one user.
	 */
	public int countByWatchDateAndUser(Context context,String watchDate,int userId){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		List<UploadBean> list = dao.queryBuilder()
				.where(UploadBeanDao.Properties.WatchDate.eq(watchDate),UploadBeanDao.Properties.UserId.eq(userId))
				.list();
		if (list!=null){
			return list.size();
		}
		return 0;
	}



	/**
	 * Each bean runs through saveOrUpdate on its own, with its own query. A failure on one bean is
	 * caught there, so the loop goes on with the rest.
	 */
	public void saveAll(Context context,List<UploadBean> list){
		for (UploadBean r :list){
			saveOrUpdate(context,r);
		}
	}

	/**
	 * Sets the flag on every record of the user and lecture and writes them in one transaction.
	 * Nothing is written when no record matches.
	 */
	public void updateIsUpdateByLecture(long lectureId,int userId,int isUpdateState,Context context){
		DatabaseManager manager = DatabaseManager.getInstance(context);
		AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
		List<UploadBean> list = dao.queryBuilder()
				.where(UploadBeanDao.Properties.UserId.eq(userId),UploadBeanDao.Properties.LectureId.eq(lectureId))
				.list();
		if (list!=null && list .size()>0){
			for (UploadBean r : list){
				r.setIsUpdate(isUpdateState);
			}
			dao.updateInTx(list);
		}
	}

    /**
     * Moves every record stored with user id 0 to the given user in a single transaction. Records
     * that already carry another user id are left as they are.
     */
    public void assignUserId(int userId,Context context){
        DatabaseManager manager = DatabaseManager.getInstance(context);
        AbstractDao<UploadBean,Long> dao = manager.getDaoSession().getUploadBeanDao();
        List<UploadBean> list = dao.queryBuilder()
                .where(UploadBeanDao.Properties.UserId.eq(0))
                .list();
        if (list!=null && list.size()>0){
            for (UploadBean r : list){
                r.setUserId(userId);
            }
            dao.updateInTx(list);
        }
    }

}
