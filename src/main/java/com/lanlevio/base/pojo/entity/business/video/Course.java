/*
 * Holds one course record as a plain data object. Each field with a @Column annotation is bound by
 * xUtils to the named column of the Course table, and the public getters and setters give other
 * classes access to that state. No method does anything beyond returning or assigning its own
 * field, so values are kept exactly as given, with no validation, defaulting or conversion. The
 * annotation strings decide the database mapping, not the field names. They mix snake_case
 * (lecture_num, weixin_img_url) and camelCase (qqImgUrl, qqTitle), so queries must copy each one
 * exactly.
 */
package com.lanlevio.base.pojo.entity.business.video;

import com.lanlevio.base.pojo.entity.base.BaseEntityNoAuto;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 课程表
 *
 * @TableName: Course
 * @ClassName: Course
 */
@Table(name="Course")
public class Course extends BaseEntityNoAuto implements Serializable {
	
	/**
	 * 唯一标识
	 */
	@Column(column = "onlyId")
	private int onlyId;

	/**
	 * 是否上架
	 */
	@Column(column = "isShow")
	private int isShow;

	/**
	 * 课程分享key
	 */
	@Column(column = "qqkey")
	private String qqkey;

	/**
	 *微信分享图片
	 */
	@Column(column = "weixin_img_url")
	private String weixinImgUrl;

	/**
	 * qq分享图片
	 */
	@Column(column = "qqImgUrl")
	private String qqImgUrl;

	/**
	 * QQ分享内容
	 */
	@Column(column = "qq_describe")
	private String qqDescribe;

	/**
	 *QQ分享标题
	 */
	@Column(column = "qqTitle")
	private String qqTitle;

	/**
	 * 删除标示
	 */
	private boolean toBeDelete;

	/**
	 * 课程专辑图片
	 */
	@Column(column = "adpicture")
	private String adpicture;

	/**
	 * 课程价格文本
	 */
	@Column(column = "tempprice")
	private String tempprice;

	/**
	 * 课时数
	 */
	@Column(column = "lecture_num")
	private int lectureNum;

	/**
	 * 课程难度字典表
	 */
	@Column(column = "dicName")
	private String dicName;

	/**
	 * 分数
	 */
	@Column(column = "score_num")
	private String scoreNum;

	/**
	 * 课程标题
	 */
	@Column(column = "title")
	private String title;

	/**
	 * 副标题
	 */
	@Column(column = "subtitle")
	private String subtitle;

	/**
	 * 老师
	 */
	@Column(column = "author_name")
	private String authorName;

	/**
	 * 老师头像
	 */
	@Column(column = "author_pic")
	private String authorPic;

	/**
	 * 老师描述
	 */
	@Column(column = "author_headline")
	private String authorHeadline;

	/**
	 * 用户Id
	 */
	@Column(column = "userid")
	private int userid;

	/**
	 * 关键字
	 */
	@Column(column = "keywords")
	private String keywords;
	
	/**
	 * 类别
	 */
	@Column(column = "category")
	private int category;

	/**
	 * Text name kept beside the numeric category field under its own column. Nothing in this class
	 * keeps the two in step, so a caller that changes category must also set this if the pair is
	 * to match.
	 */
	@Column(column = "categoryName")
	private String categoryName;

	
	/**
	 * 系列
	 */
	@Column(column = "series")
	private int series;
	
	/**
	 * 排序
	 */
	@Column(column = "order_index")
	private int orderIndex;
	
	/**
	 * 描述
	 */
	@Column(column = "summary")
	private String summary;

	/**
	 * 课程简介
	 */
	@Column(column = "sortSummary")
	private String sortSummary;
	
	/**
	 * 等级
	 */
	@Column(column = "level")
	private int level;

	/**
	 * 课时Id
	 */
	@Column(column = "lectureid")
	private int lectureid;
	
	/**
	 * 封面
	 */
	@Column(column = "cover_url")
	private String coverUrl;
	
	/**
	 * 视频ID
	 */
	@Column(column = "video_id")
	private String videoId;
	
	/**
	 * 视频url
	 */
	@Column(column = "video_url")
	private String videoUrl;
	
	/**
	 * 推荐状态
	 */
	@Column(column = "publish_state")
	private int publishState;
	
	/**
	 * 推荐时间
	 */
	@Column(column = "publish_time")
	private String publishTime;
	
	/**
	 * 推荐取消时间
	 */
	@Column(column = "publish_cancel_time")
	private String publishCancelTime;
	
	/**
	 * 课程类型
	 */
	@Column(column = "type")
	private int type;
	
	/**
	 * 价格
	 */
	@Column(column = "price")
	private double price;
	
	/**
	 * 报名数量
	 */
	@Column(column = "students_num")
	private int studentsNum;
	
	/**
	 * 分数
	 */
	@Column(column = "score")
	private int score;

	/**
	 * 创建时间
	 */
	@Column(column = "create_date")
	private String createDate;
	
	/**
	 * 修改时间
	 */
	@Column(column = "update_date")
	private String updateDate;

	/**
	 * The column is spelled adHref in camelCase while most neighbouring columns use snake_case, so
	 * queries must use this exact spelling; renaming the Java field alone leaves the column name
	 * unchanged.
	 */
	@Column(column = "adHref")
	private String adHref;

	/**
	 * As a primitive int the value reads 0 on a Course whose onlyId was never set, so an unset id
	 * cannot be told apart from a stored zero.
	 */
	public int getOnlyId() {
		return onlyId;
	}

	public void setOnlyId(int onlyId) {
		this.onlyId = onlyId;
	}

	/**
	 * The shelf state is an int, not a boolean; the code gives no meaning to particular values,
	 * and a fresh object reports 0.
	 */
	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public boolean isToBeDelete() {
		return toBeDelete;
	}

	public void setToBeDelete(boolean toBeDelete) {
		this.toBeDelete = toBeDelete;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	/**
	 * Primitive int, so a Course built without a user reports 0 here rather than null.
	 */
	public int getUserid() {
		return userid;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getSeries() {
		return series;
	}

	public void setSeries(int series) {
		this.series = series;
	}

	public int getOrderIndex() {
		return orderIndex;
	}

	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getPublishState() {
		return publishState;
	}

	public void setPublishState(int publishState) {
		this.publishState = publishState;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishCancelTime() {
		return publishCancelTime;
	}

	public void setPublishCancelTime(String publishCancelTime) {
		this.publishCancelTime = publishCancelTime;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Numeric price held as a double, separate from the tempprice text. Binary floating point
	 * cannot hold most decimal fractions exactly (0.1 + 0.2 gives 0.30000000000000004), so sums of
	 * prices need rounding before they are shown.
	 */
	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public int getStudentsNum() {
		return studentsNum;
	}

	public void setStudentsNum(int studentsNum) {
		this.studentsNum = studentsNum;
	}

	/**
	 * Integer score from the score column. scoreNum holds a second, String-typed score under
	 * score_num, and neither setter updates the other.
	 */
	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * Dates are kept as raw strings with no parsing or format check, so whatever text was stored
	 * comes back unchanged and comparing two of them compares characters, not times.
	 */
	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public String getAuthorName() {
		return authorName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorHeadline() {
		return authorHeadline;
	}

	public void setAuthorHeadline(String authorHeadline) {
		this.authorHeadline = authorHeadline;
	}

	public String getAuthorPic() {
		return authorPic;
	}

	public void setAuthorPic(String authorPic) {
		this.authorPic = authorPic;
	}

	public String getScoreNum() {
		return scoreNum;
	}

	public void setScoreNum(String scoreNum) {
		this.scoreNum = scoreNum;
	}

	public String getQqkey() {
		return qqkey;
	}

	public void setQqkey(String qqkey) {
		this.qqkey = qqkey;
	}

	public String getQqImgUrl() {
		return qqImgUrl;
	}

	public void setQqImgUrl(String qqImgUrl) {
		this.qqImgUrl = qqImgUrl;
	}

	public String getQqTitle() {
		return qqTitle;
	}

	public void setQqTitle(String qqTitle) {
		this.qqTitle = qqTitle;
	}

	public String getQqDescribe() {
		return qqDescribe;
	}

	public void setQqDescribe(String qqDescribe) {
		this.qqDescribe = qqDescribe;
	}

	public String getWeixinImgUrl() {
		return weixinImgUrl;
	}

	public void setWeixinImgUrl(String weixinImgUrl) {
		this.weixinImgUrl = weixinImgUrl;
	}

	public String getAdpicture() {
		return adpicture;
	}

	public void setAdpicture(String adpicture) {
		this.adpicture = adpicture;
	}

	/**
	 * Price as free text, independent of the double price; setting one leaves the other as it was,
	 * so the two can disagree.
	 */
	public String getTempprice() {
		return tempprice;
	}

	public void setTempprice(String tempprice) {
		this.tempprice = tempprice;
	}

	public int getLectureNum() {
		return lectureNum;
	}

	public void setLectureNum(int lectureNum) {
		this.lectureNum = lectureNum;
	}

	public String getDicName() {
		return dicName;
	}

	public void setDicName(String dicName) {
		this.dicName = dicName;
	}

	public String getDicShort() {
		return dicShort;
	}

	public void setDicShort(String dicShort) {
		this.dicShort = dicShort;
	}

	@Column(column = "dicShort")
	private String dicShort;

	/**
	 * The lecture id is a primitive int, so 0 is returned when none was set.
	 */
	public int getLectureid() {
		return lectureid;
	}

	public void setLectureid(int lectureid) {
		this.lectureid = lectureid;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}


	public String getAdHref() {
		return adHref;
	}

	public void setAdHref(String adHref) {
		this.adHref = adHref;
	}

	public String getSortSummary() {
		return sortSummary;
	}

	/**
	 * sortSummary maps to its own sortSummary column, distinct from summary; setting one does not
	 * touch the other.
	 */
	public void setSortSummary(String sortSummary) {
		this.sortSummary = sortSummary;
	}
}
