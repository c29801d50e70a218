/*
 * Reads and writes the locally stored course tree (a course, its chapters and their lectures)
 * through DAOs taken from one DaoSession, and is shared as a lazily created singleton. Lookups
 * prefer the dictionary code (dicCode) when it is positive and otherwise fall back to the numeric
 * course id. getVideo and getVideoByInfo assemble a Video from the three tables. saveVideo writes
 * a received Video back and removes stored rows that are no longer in it. The update methods
 * persist per-lecture playback state. Apart from the constructor and getInstance, only saveVideo
 * reads its Context argument.
 */
package app.data.dao;

import android.content.Context;

import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.ChaptersDao;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.CourseDao;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.LectureDao;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.UserVideoInfoDao;
import com.evdanix.video.bean.Video;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoRepository {
	
	/**
	 * Holds the one repository returned by getInstance; it is built from whatever Context the
	 * first call passes.
	 */
	private static VideoRepository instance = null;
	
	/**
	 * Scratch lists refilled by each saveVideo call with the rows already stored for the current
	 * user's scope; no other method here reads them, and they keep their contents between calls.
	 */
	List<Chapters> chapterList;
	List<Lecture> lectureList;
	private ChaptersDao chaptersDao;
	private LectureDao lectureDao;
	private CourseDao courseDao;
	private UserVideoInfoDao userVideoInfoDao;
	
	
	/**
	 * Each DAO is looked up through DatabaseManager's DaoSession; the context matters only for
	 * that lookup.
	 */
	public VideoRepository(Context context){
			lectureDao = DatabaseManager.getInstance(context).getDaoSession().getLectureDao();
			chaptersDao = DatabaseManager.getInstance(context).getDaoSession().getChaptersDao();
			courseDao = DatabaseManager.getInstance(context).getDaoSession().getCourseDao();
			userVideoInfoDao = DatabaseManager.getInstance(context).getDaoSession().getUserVideoInfoDao();
	}
	
	
	/**
	 * Returns the cached repository; later calls with a different context still get the instance
	 * built on the first call.
	 */
	public static VideoRepository getInstance(Context context){
		if(instance == null){
			instance = new VideoRepository(context);
		}
		return instance;
	}
	
	/**
	 * Uses two lookups: the lecture by id, then the chapter whose id equals that lecture's
	 * chapterId. Returns null when the lecture is missing and also when no chapter matches.
	 */
	public Chapters getChapterOfLecture(Context context, long lectureID) {
		Lecture lecture = lectureDao.queryBuilder().where(LectureDao.Properties.Id.eq(lectureID)).unique();
		if (lecture != null) {
			return chaptersDao.queryBuilder().where(ChaptersDao.Properties.Id.eq(lecture.getChapterId())).unique();
		}
		return null;
	}
	
	public Chapters getFirstChapter(Context context, UserVideoInfo info) {
		Chapters chapter = null;
		
		if (info == null) {
			return null;
		}
		
		ArrayList<Chapters> chapterList = null;
			
		// A positive dicCode wins over the course id; if both are zero or negative the list stays
		// null and the method returns null. Sorting by ChapterOrder makes element 0 the
		// lowest-ordered chapter.
		if (info.getDicCodeId() > 0) {
			chapterList = (ArrayList<Chapters>) chaptersDao.queryBuilder().orderAsc(ChaptersDao.Properties.ChapterOrder).where(ChaptersDao.Properties.DicCodeId.eq(info.getDicCodeId())).list();				
		} else if (info.getCourseId() > 0) {			
			chapterList = (ArrayList<Chapters>) chaptersDao.queryBuilder().orderAsc(ChaptersDao.Properties.ChapterOrder).where(ChaptersDao.Properties.CourseId.eq(info.getCourseId())).list();			
		}
		
		if (chapterList != null && chapterList.size() > 0) {
			chapter = chapterList.get(0);
		}
		
		return chapter;
	}
	
	/**
	 * Builds a label of the form 第{chapter}章第{lecture}节 from one-based positions. The chapter
	 * position is its place among the course's chapters, and the lecture position is its place
	 * among that chapter's lectures sorted by LectureOrder. Returns an empty string when the
	 * lecture does not exist, and null when the course is not found or the lecture is not reached
	 * in the scan.
	 */
	public String getLectureTitle(Context context, long lectureID) {
		String title = "";
		
		Lecture lecture = lectureDao.queryBuilder().where(LectureDao.Properties.Id.eq(lectureID)).unique();			
		if (lecture == null) {
			return title;
		}
		
		Course course = null;
		
		// The course is found by dicCode when the lecture has a positive dicCodeId, otherwise by
		// the lecture's courseId.
		if (lecture.getDicCodeId() > 0) {
			course = courseDao.queryBuilder().where(CourseDao.Properties.DicCode.eq(lecture.getDicCodeId())).unique();				
		} else {
			course = courseDao.queryBuilder().where(CourseDao.Properties.Id.eq(lecture.getCourseId())).unique();						
		}

		if (course == null) {
			return null;
		}
		
		List<Lecture> lectureList = null;		
		List<Chapters> chapterList = null;		

		// Chapters are filtered by the course's dicCode when its dicCodeId is positive, otherwise
		// by its id; with neither, chapterList stays null and null is returned.
		if (course.getDicCodeId() > 0) {
			chapterList = chaptersDao.queryBuilder().where(ChaptersDao.Properties.DicCodeId.eq(course.getDicCode())).list();
		} else if (course.getId() > 0) {
			chapterList = chaptersDao.queryBuilder().where(ChaptersDao.Properties.CourseId.eq(course.getId())).list();
		}
		
		// Both counters start at 1. chapterIndex follows the order in which the unsorted chapter
		// query returns rows and advances after every chapter, matching or not. lectureIndex
		// restarts for the matching chapter. Example: a lecture third in LectureOrder within the
		// second chapter returned gives 第2章第3节.
		int chapterIndex = 1;
		int lectureIndex = 1;
		
		if (chapterList != null && chapterList.size() > 0) {
			
			for (Chapters chapter : chapterList) {			
				
				if (chapter.getId() == lecture.getChapterId()) {

					lectureList = lectureDao.queryBuilder().orderAsc(LectureDao.Properties.LectureOrder).where(LectureDao.Properties.ChapterId.eq(chapter.getId())).list();					
					
					if (lectureList != null && lectureList.size() > 0) {
						lectureIndex = 1;
						for (Lecture lec : lectureList) {
							if (lec.getId() == lectureID) {
								title = "第" + chapterIndex + "章" + "第" + lectureIndex + "节";
								return title;
							} else {
								lectureIndex++;
							}
						}
					}
				}
				chapterIndex++;
			}
		}
		
		return null;
	}
	
	/**
	 * Follows the same dicCode-first rule; when both arguments are zero or negative no query runs
	 * and null is returned. The read sits between beginTransaction and endTransaction without
	 * setTransactionSuccessful, so SQLite rolls the transaction back, which changes nothing for a
	 * pure read.
	 */
	public Course getCourse(Context context, int dicCode, int courseID) {
		Course course = null;			
		
		CourseDao dao = courseDao;
		
		dao.getDatabase().beginTransaction();
		
		if (dicCode > 0) {
			course = dao.queryBuilder().where(CourseDao.Properties.DicCode.eq(dicCode)).unique();
						
		} else if (courseID > 0) {
			course = dao.queryBuilder().where(CourseDao.Properties.Id.eq(courseID)).unique();
		}
		
		dao.getDatabase().endTransaction();
		
		return course;
	}
	
	/**
	 * Always returns a non-null Video whose fields stay unset when no course matches. The course
	 * is chosen by dicCode if positive, else by courseID unless it is -1, and only the first match
	 * is used.
	 */
	public Video getVideo(Context context, int courseID, int dicCode, boolean isMobile) {
		Video video = new Video();
		
		ArrayList<Chapters> chapterList = null;
		ArrayList<Lecture> lectureList = null;		
		ArrayList<Course> courseList = null;
				
				if (dicCode > 0) {
					courseList = (ArrayList<Course>) courseDao.queryBuilder().where(CourseDao.Properties.DicCode.eq(dicCode)).list();
				} else if (courseID != -1){
					courseList = (ArrayList<Course>) courseDao.queryBuilder().where(CourseDao.Properties.Id.eq(courseID)).list();
				}
				
				if (courseList != null && courseList.size() >= 1) {
					Course course = courseList.get(0);
					
					// Chapters here are not sorted by ChapterOrder, unlike in getVideoByInfo.
					if (dicCode > 0) {
						chapterList = (ArrayList<Chapters>) chaptersDao.queryBuilder().where(ChaptersDao.Properties.DicCodeId.eq(dicCode)).list();
					} else if (courseID > 0) {
						chapterList = (ArrayList<Chapters>) chaptersDao.queryBuilder().where(ChaptersDao.Properties.CourseId.eq(courseID)).list();
					}
					
					// With isMobile, each chapter gets its own lecture list attached. Because
					// lectureList is reassigned per chapter, video.lectures ends up holding only
					// the last chapter's lectures. Otherwise one query loads the whole course's
					// lectures and setLectures is not called.
					if (isMobile) {
						for (Chapters chapter : chapterList) {
							lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder().orderAsc(LectureDao.Properties.LectureOrder).where(LectureDao.Properties.ChapterId.eq(chapter.getId())).list();
							
							chapter.setLectures(lectureList);
						}
					} else {
						lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder().orderAsc(LectureDao.Properties.LectureOrder).where(LectureDao.Properties.CourseId.eq(course.getId())).list();
					}
					
					video.course = course;
					video.chapters = chapterList;
					video.lectures = lectureList;
				}
				
		return video;			
	}
	
	/**
	 * Works like getVideo, but is driven by the stored UserVideoInfo. Chapters and lectures are
	 * sorted by their order columns, and isShowChapterName chooses per-chapter lectures or one
	 * course-wide list. Returns null only for a null info.
	 */
	public Video getVideoByInfo(Context context, UserVideoInfo userVideoInfo) {		
		
		if (userVideoInfo == null) return null;
		
		Video video = new Video();
		
		ArrayList<Chapters> chapterList = null;
		ArrayList<Lecture> lectureList = null;		
		ArrayList<Course> courseList = null;
						
				if (userVideoInfo.getDicCodeId() > 0) {
					courseList = (ArrayList<Course>) courseDao.queryBuilder().where(CourseDao.Properties.DicCode.eq(userVideoInfo.getDicCodeId())).list();
				} else if (userVideoInfo.getCourseId() != -1) {
					courseList = (ArrayList<Course>) courseDao.queryBuilder().where(CourseDao.Properties.Id.eq(userVideoInfo.getCourseId())).list();
				}						
				
				if (courseList != null && courseList.size() >= 1) {
					Course course = courseList.get(0);
					
					if (userVideoInfo.getDicCodeId() > 0) {
						chapterList = (ArrayList<Chapters>) chaptersDao.queryBuilder().where(ChaptersDao.Properties.DicCodeId.eq(userVideoInfo.getDicCodeId())).orderAsc(ChaptersDao.Properties.ChapterOrder).list();
					} else if (userVideoInfo.getCourseId() != -1) {
						chapterList = (ArrayList<Chapters>) chaptersDao.queryBuilder().where(ChaptersDao.Properties.CourseId.eq(userVideoInfo.getCourseId())).orderAsc(ChaptersDao.Properties.ChapterOrder).list();
					}
					
					// In the per-chapter case, video.lectures again receives only the last
					// chapter's list.
					if (userVideoInfo.isShowChapterName()) {
						for (Chapters chapter : chapterList) {
							
							lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder().where(LectureDao.Properties.ChapterId.eq(chapter.getId())).orderAsc(LectureDao.Properties.LectureOrder).list();						
							chapter.setLectures(lectureList);
						}
					} else {
						lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder().where(LectureDao.Properties.CourseId.eq(course.getId())).orderAsc(LectureDao.Properties.LectureOrder).list();
					}
					
					video.course = course;
					video.chapters = chapterList;
					video.lectures = lectureList;
										
				}
				
		return video;			
	}
	
	
	/**
	 * An empty result is turned into null, so callers must test for null rather than for an empty
	 * list.
	 */
	public ArrayList<Lecture> getLecturesByChapter(Context context, long chapterId) {
		ArrayList<Lecture> lectureList = (ArrayList<Lecture>) lectureDao.queryBuilder().orderAsc(LectureDao.Properties.LectureOrder).where(LectureDao.Properties.ChapterId.eq(chapterId)).list();		
		if (lectureList != null && lectureList.size() > 0) {
			return lectureList;
		} else
			return null;
	}
	
	public Lecture getLecture(Context context, long lectureId) {
		return lectureDao.queryBuilder().where(LectureDao.Properties.Id.eq(lectureId)).unique();		
	}
	
	/**
	 * Returns 0 when the lecture does not exist, whereas getChapterOrderByLecture falls back to 1
	 * when the chapter is missing.
	 */
	public int getChapterOrderByLectureId(long lectureId, Context context) {
		Lecture lecture = lectureDao.queryBuilder().where(LectureDao.Properties.Id.eq(lectureId)).unique();
		
		if (lecture == null) {
			return 0;
		}
		Chapters chapter = chaptersDao.queryBuilder().where(ChaptersDao.Properties.Id.eq(lecture.getChapterId())).unique();
		return chapter.getChapterOrder();
	}
	
	public int getChapterOrderByLecture(Lecture lecture, Context context) {
		Chapters chapter = chaptersDao.queryBuilder().where(ChaptersDao.Properties.Id.eq(lecture.getChapterId())).unique();
		if (chapter != null) {
			return chapter.getChapterOrder();
		} else {
			return 1;
		}
	}
	
	/**
	 * Syncs the local tables to a received Video for the user's current scope. Returns true only
	 * when stored rows were deleted; inserts or replacements alone leave it false. With no current
	 * UserVideoInfo it writes nothing and returns false.
	 */
	public boolean saveVideo(Context context, Video video) {
		boolean hasChanged = false;		
		
		Course course = video.course;
		List<Chapters> chapters = video.chapters;
		List<Lecture> lectures = video.lectures;
						
		UserVideoInfoManager manager = UserVideoInfoManager.getInstance();
		UserVideoInfo userVideoInfo = manager.getUserVideoInfo(context);
		if (userVideoInfo == null) {
			return false;
		}
				
		// Stored rows are read before anything is written, so these lists reflect the database as
		// it was before this save. Without a positive dicCode or course id they stay null and no
		// deletion happens.
		chapterList = null;
		lectureList = null;
		if (userVideoInfo.getDicCodeId() > 0) {
			chapterList = chaptersDao.queryBuilder().where(ChaptersDao.Properties.DicCodeId.eq(userVideoInfo.getDicCodeId())).list();				
			lectureList = lectureDao.queryBuilder().where(LectureDao.Properties.DicCodeId.eq(userVideoInfo.getDicCodeId())).list();
		} else if (userVideoInfo.getCourseId() > 0) {
			chapterList = chaptersDao.queryBuilder().where(ChaptersDao.Properties.CourseId.eq(userVideoInfo.getCourseId())).list();					
			lectureList = lectureDao.queryBuilder().where(LectureDao.Properties.CourseId.eq(userVideoInfo.getCourseId())).list();
		}
		
		// Only the keys (ids of incoming chapters and lectures) matter for the pruning below;
		// names are merely the stored values.
		HashMap<Long, String> chapterNameHashMap = new HashMap<Long, String>();
		HashMap<Long, String> lectureNameHashMap = new HashMap<Long, String>();	
		
		// If course, chapters or lectures is null nothing is written and the maps stay empty, so
		// every stored chapter and lecture in the scope is then deleted.
		if (course != null && chapters != null && lectures != null) {
			// The user info's dicCode and download flags are copied onto the course, and the
			// course type is copied back onto the user info, before both rows are written.
			course.setDicCodeId(userVideoInfo.getDicCodeId());
			course.setIsAllowDownLoad(userVideoInfo.isAllowDownload());
						
			userVideoInfo.setIsVipCourse(course.getType());
			course.setLoginOfDownload(userVideoInfo.isLoginOfDownload());
			
			userVideoInfoDao.insertOrReplace(userVideoInfo);
			courseDao.insertOrReplace(course);
			for (Chapters chapter : chapters) {
				chapterNameHashMap.put(chapter.getId(), chapter.getChapterName());
				
				// Stamping each row with the user's dicCode lets later dicCode-based queries find
				// it.
				chapter.setDicCodeId(userVideoInfo.getDicCodeId());
				
				chaptersDao.insertOrReplace(chapter);
				
			}
			
			for (Lecture lecture : lectures) {	
				lectureNameHashMap.put(lecture.getId(), lecture.getLectureName());
				lecture.setDicCodeId(userVideoInfo.getDicCodeId());
				lectureDao.insertOrReplace(lecture);
			}
		}
		
		// Delete stored chapters and lectures that are no longer part of the video
		if (chapterList != null) {							
			// Example: with stored chapters 1, 2 and 3 and an incoming video holding 1 and 3,
			// chapter 2 is deleted and hasChanged becomes true.
			for (Chapters existChapter : chapterList) {
				if (chapterNameHashMap.get(existChapter.getId()) == null) {
					chaptersDao.delete(existChapter);
					hasChanged = true;													
				}
			}
		}
		
		if (lectureList != null) {
			for (Lecture existLecture : lectureList) {
				if (lectureNameHashMap.get(existLecture.getId()) == null) {
					lectureDao.delete(existLecture);	
					hasChanged = true;
				}
			}
		}
		
		return hasChanged;
	}
	
	/**
	 * A missing lecture is ignored; otherwise the loaded entity is written back with the new
	 * progress.
	 */
	public void updateProgress (int progress, long lectureId, Context context) {
		Lecture lecture = lectureDao.queryBuilder().where(LectureDao.Properties.Id.eq(lectureId)).unique();
		if (lecture != null) {
			lecture.setProgress(progress);
			
			lectureDao.update(lecture);			
		}
	}
	
	/**
	 * Uses the same read-modify-update pattern as updateProgress, storing the playback position
	 * instead.
	 */
	public void updateVideoPosition (long position, long lectureId, Context context) {
		Lecture lecture = lectureDao.queryBuilder().where(LectureDao.Properties.Id.eq(lectureId)).unique();
		if (lecture != null) {
			lecture.setVideoPosition(position);
			
			lectureDao.update(lecture);			
		}
	}
}
