/*
 * Holds one lecture as a plain data object whose fields are bound by xUtils @Column annotations to
 * columns of the Lecture table, and each column name here is spelled exactly like its field. The
 * accessors only read or assign their own field, and toString is the one method that builds a new
 * value, reporting just the lecture name. Field declarations are interleaved with accessors, so a
 * field's annotation may sit below the methods that use it.
 */
package com.lanlevio.base.pojo.entity.business.video;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 课时表
 *
 * @TableName: Lecture
 * @ClassName: Lecture
 */
@Table(name="Lecture")
public class Lecture extends BaseEntityNoAuto implements Serializable {
	
	/**
	 * 用户Id
	 */
	@Column(column = "userId")
	private int userId;
	
	/**
	 * 课时名字
	 */
	@Column(column = "lectureName")
	private String lectureName;
	
	/**
	 * 视频id
	 */
	@Column(column = "videoId")
	private String videoId;
	
	/**
	 * The played flag is an int, not a boolean. Its mutator is spelled setvideoPlayed with a
	 * lowercase v, so callers must use that exact name.
	 */
	public int getVideoPlayed() {
		return videoPlayed;
	}

	public void setvideoPlayed(int videoPlayed) {
		this.videoPlayed = videoPlayed; 
	}




	/**
	 * lsVideoId is stored in its own column, apart from videoId; both are Strings, and neither
	 * pair of accessors touches the other.
	 */
	public String getLsVideoId() {
		return lsVideoId;
	}

	public void setLsVideoId(String lsVideoId) {
		this.lsVideoId = lsVideoId;
	}
	
	/**
	 * Reads the lsUuId field declared further down; it is a plain String with no format check.
	 */
	public String getLsUuId() {
		return lsUuId;
	}

	public void setLsUuId(String lsUuId) {
		this.lsUuId = lsUuId;
	}
	/**
	 * 视频长度
	 */
	@Column(column = "videoLength")
	private String videoLength;
	
	/**
	 * 学习状态
	 */
	@Column(column = "studyState")
	private int studyState;
	
	/**
	 * 发布状态
	 */
	@Column(column = "publishState")
	private int publishState;
	
	/**
	 * 章节Id 
	 */
	@Column(column = "chapterId")
	private int chapterId;
	
	/**
	 * 课时类型
	 */
	@Column(column = "lectureType")
	private int lectureType;
	
	/**
	 * PPT_URL
	 */
	@Column(column = "lecturePptUrl")
	private String lecturePptUrl;
	
	/**
	 * 转码失败次数
	 */
	@Column(column = "converFailNum")
	private int converFailNum;

	
	/**
	 * Position of the lecture as an int. Nothing here checks uniqueness or range, so duplicate or
	 * negative values are stored as given, and an unset lecture reports 0.
	 */
	@Column(column = "lectureOrder")
	private int lectureOrder;
	
	/**
	 * 收费类型
	 */
	@Column(column = "costType")
	private int costType;
	
	/**
	 * 课时内容类型
	 */
	@Column(column = "lectureContentType")
	private int lectureContentType;
	
	/**
	 * 课时描述
	 */
	@Column(column = "lectureDesc")
	private String lectureDesc;
	
	/**
	 * 课时资料url
	 */
	@Column(column = "lectureMaterialUrl")
	private String lectureMaterialUrl;
	
	/**
	 * 课时视频url
	 */
	@Column(column = "lectureVideoUrl")
	private String lectureVideoUrl;
	
	/**
	 * 课时ppt页码
	 */
	@Column(column = "lecturePptPagenum")
	private int lecturePptPagenum;
	
	/**
	 * 课时视频其它url
	 */
	@Column(column = "videoOtherUrl")
	private String videoOtherUrl;
	
	/**
	 * 课时测试题个数
	 */
	@Column(column = "quizNum")
	private int quizNum;
	
	/**
	 * 大小
	 */
	@Column(column = "videoSize")
	private String videoSize;
	
	/**
	 * 标题
	 */
	@Column(column = "fileTitle")
	private String fileTitle;
	
	/**
	 * 转码swf
	 */
	@Column(column = "lectureConverswfUrl")
	private String lectureConverswfUrl;
	
	/**
	 * 视频ID
	 */
	@Column(column = "lsVideoId")
	private String lsVideoId;
	
	/**
	 * Column and field share the name lsUuId; the value is stored exactly as set.
	 */
	@Column(column = "lsUuId")
	private String lsUuId;
	
	/**
	 * 课时视频是否播放
	 */
	@Column(column = "videoPlayed")
	private int videoPlayed;
	
	/**
	 * 视频地址
	 */
	@Column(column = "videoUrl")
	private String videoUrl;
	
	/**
	 * Conversion time kept as raw text, with no parsing, so its format is whatever the setter
	 * received.
	 */
	@Column(column="converTime")
	private String converTime;
	
	/**
	 * Publish date as a String, kept apart from the int publishState; setting either leaves the
	 * other unchanged.
	 */
	@Column(column="publishDate")
	private String publishDate;
	
	
	
	
	
	
	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}


	/**
	 * Builds its text from lectureName alone, so two lectures with the same name print alike. An
	 * unset name yields "Lecture [name = null]", because string concatenation turns the null
	 * reference into the word null.
	 */
	@Override
	public String toString() {
		return "Lecture [" + "name = " + lectureName + "]";
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getLectureName() {
		return lectureName;
	}

	public void setLectureName(String lectureName) {
		this.lectureName = lectureName;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoLength() {
		return videoLength;
	}

	public void setVideoLength(String videoLength) {
		this.videoLength = videoLength;
	}

	public int getStudyState() {
		return studyState;
	}

	public void setStudyState(int studyState) {
		this.studyState = studyState;
	}

	public int getPublishState() {
		return publishState;
	}

	public void setPublishState(int publishState) {
		this.publishState = publishState;
	}

	public int getChapterId() {
		return chapterId;
	}

	public void setChapterId(int chapterId) {
		this.chapterId = chapterId;
	}

	public int getLectureType() {
		return lectureType;
	}

	public void setLectureType(int lectureType) {
		this.lectureType = lectureType;
	}

	public String getLecturePptUrl() {
		return lecturePptUrl;
	}

	public void setLecturePptUrl(String lecturePptUrl) {
		this.lecturePptUrl = lecturePptUrl;
	}

	/**
	 * Count of conversion failures as an int. This class only stores it and never increments it,
	 * so any counting is done by callers.
	 */
	public int getConverFailNum() {
		return converFailNum;
	}

	public void setConverFailNum(int converFailNum) {
		this.converFailNum = converFailNum;
	}

	public int getLectureOrder() {
		return lectureOrder;
	}

	public void setLectureOrder(int lectureOrder) {
		this.lectureOrder = lectureOrder;
	}

	public int getCostType() {
		return costType;
	}

	public void setCostType(int costType) {
		this.costType = costType;
	}

	public int getLectureContentType() {
		return lectureContentType;
	}

	public void setLectureContentType(int lectureContentType) {
		this.lectureContentType = lectureContentType;
	}

	public String getLectureDesc() {
		return lectureDesc;
	}

	public void setLectureDesc(String lectureDesc) {
		this.lectureDesc = lectureDesc;
	}

	public String getLectureMaterialUrl() {
		return lectureMaterialUrl;
	}

	public void setLectureMaterialUrl(String lectureMaterialUrl) {
		this.lectureMaterialUrl = lectureMaterialUrl;
	}

	public String getLectureVideoUrl() {
		return lectureVideoUrl;
	}

	public void setLectureVideoUrl(String lectureVideoUrl) {
		this.lectureVideoUrl = lectureVideoUrl;
	}

	/**
	 * Page number of the PPT as a primitive int; 0 comes back when none was set.
	 */
	public int getLecturePptPagenum() {
		return lecturePptPagenum;
	}

	public void setLecturePptPagenum(int lecturePptPagenum) {
		this.lecturePptPagenum = lecturePptPagenum;
	}

	public String getVideoOtherUrl() {
		return videoOtherUrl;
	}

	public void setVideoOtherUrl(String videoOtherUrl) {
		this.videoOtherUrl = videoOtherUrl;
	}

	public int getQuizNum() {
		return quizNum;
	}

	public void setQuizNum(int quizNum) {
		this.quizNum = quizNum;
	}

	public String getFileTitle() {
		return fileTitle;
	}

	public void setFileTitle(String fileTitle) {
		this.fileTitle = fileTitle;
	}

	public String getLectureConverswfUrl() {
		return lectureConverswfUrl;
	}

	public void setLectureConverswfUrl(String lectureConverswfUrl) {
		this.lectureConverswfUrl = lectureConverswfUrl;
	}

	public String getConverTime() {
		return converTime;
	}

	public void setConverTime(String converTime) {
		this.converTime = converTime;
	}

	public String getPublishDate() {
		return publishDate;
	}

	/**
	 * Last mutator: it assigns the given String, including null, with no check.
	 */
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}


}
