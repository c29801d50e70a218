/*
 * Plain mutable record for one downloaded item: ids, URL and file path, sizes, state, timestamps,
 * display names and reading-page progress, with no logic of its own.
 */
package app.download;

public class DownloadRecord {
    public String title;
    public String downUrl;
    public long id;
    public long courseId;
    public long classId;
    public long chapterId;
    public long lectureId;
    public long totalSize;
    public long downloadedSize;
    public String filePath;
    public int downState;
    public long createTime;
    public long updateTime;
    public long startTime;
    public long finishTime;
    public String courseName;
    public int downType;
    public int classType;
    public String chapterName;
    public int chapterOrder;
    public int courseOrder;
    public String className;
    public int progress;
    public String classImg;
    public int totalPageNum;
    public int lastReadPageNum;
    public String lectureName;
    public String coverUrl;
    public String extraInfo;
    public int maxReadPageNum;
    public long userId;
    public long duration;
    /**
     * The only field with an explicit start value, -1; every other field keeps Java's default.
     */
    public int position = -1;
    public int skuId;
    public int sourceType;
}
