/*
 * Builds and maintains the entries shown by the offline download manager. It combines finished
 * video tasks from DuiaDownData, downloaded video courses from VideoDownTransferHelper, and
 * TextDownBean rows read through the greenDAO session from DbHelp. getCacheDowns assembles the
 * full list and calls getStalledClassItems, which marks pending rows that are no longer in the
 * TextDownLoadUtils queue as finished and returns their counts for merging. mergeCacheDowns
 * records one finished download in an existing list, saveCacheDowns deletes the finished rows and
 * files behind chosen entries, and listDownedClasses lists one class's finished video tasks.
 * Entries are told apart by cacheType: 1 class, 2 video course, 3 and 6 single aggregates, 4
 * grouped by class id, 5 grouped by sku id.
 */
package app.offline3;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;


/**
 * Implements CacheDownRepository. Apart from the lazily created downloader it keeps no state, so
 * each method reads the database and download data afresh on every call.
 */
@NBSInstrumented
public class TextDownCacheManager implements CacheDownRepository {
    /**
     * Download queue helper, created on the first getStalledClassItems call and used only there to
     * ask whether a file path is still being downloaded.
     */
    private TextDownLoadUtils textDownLoader;

    /**
     * Marks the row whose Filepath equals info's as finished (DownState 1) and folds it into
     * itemlist. The first item that matches the row's downType rule gets one counter raised by
     * one; otherwise a new item with a count of 1 is appended. The list is changed in place and
     * also returned. It comes back unchanged when info is null or no row has that path.
     */
    @Override
    public List<CacheDownBean> mergeCacheDowns(TextDownTaskInfo info, List<CacheDownBean> itemlist) {
        boolean mergeFlag = false;//查询得到项的相应的ID是否已经存在，并累加数量
        if (info == null) {
            return itemlist;
        }
        TextDownBean textDownBean = null;
        AbstractDao abstractDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        QueryBuilder queryBuilder = abstractDao.queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(info.getFilepath()));
        // Only the first row with that path is used and updated; any other rows with the same path
        // keep their state.
        if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
            textDownBean = (TextDownBean) queryBuilder.list().get(0);
            textDownBean.setDownState(1);//如果下载ok改成1下载完成状态
            abstractDao.update(textDownBean);
        }
        if (textDownBean == null) {
            return itemlist;
        }
        if (itemlist != null && itemlist.size() > 0) {
            for (int i = 0; i < itemlist.size(); i++) {
                // The match rule depends on the stored row's type: 1 compares classtype, 0 and 3
                // compare classId, 2 takes the first item with cacheType 3, and 4 compares skuId.
                // The break stops at the first match, so at most one item is incremented. Example:
                // a type 0 row with classId 12, against items with classId 5 and 12, raises the
                // second item's countCourse from 3 to 4.
                if (textDownBean.getDownType() == 1) {//教材下载
                    if (textDownBean.getClasstype() != itemlist.get(i).getClassType()) {//查找每个班级里面的item是否存在
                        continue;
                    }
                    itemlist.get(i).setCountTextbook(itemlist.get(i).getCountTextbook() + 1);
                    mergeFlag = true;
                    break;
                } else if (textDownBean.getDownType() == 0) {// 课程下载
                    if (textDownBean.getClassId() != itemlist.get(i).getClassId()) {//查找每个班级里面的item是否存在
                        continue;
                    }
                    itemlist.get(i).setCountCourse(itemlist.get(i).getCountCourse() + 1);
                    mergeFlag = true;
                    break;
                } else if (textDownBean.getDownType() == 2) {// 模考大赛下载
                    if (itemlist.get(i).getCacheType() != 3) {//查找每个班级里面的item是否存在
                        continue;
                    }
                    itemlist.get(i).setCountCourse(itemlist.get(i).getCountCourse() + 1);
                    mergeFlag = true;
                    break;
                } else if (textDownBean.getDownType() == 3) {
                    if (textDownBean.getClassId() != itemlist.get(i).getClassId()) {//查找每个班级里面的item是否存在
                        continue;
                    }
                    itemlist.get(i).setCountTextbook(itemlist.get(i).getCountTextbook() + 1);
                    mergeFlag = true;
                    break;
                } else if (textDownBean.getDownType() == 4) {// 章节练习错题集
                    if (textDownBean.getSkuId().intValue() != itemlist.get(i).getSkuId()) {//查找每个班级里面的item是否存在
                        continue;
                    }
                    itemlist.get(i).setCountTextbook(itemlist.get(i).getCountTextbook() + 1);
                    mergeFlag = true;
                    break;
                }
            }
        }

        if (itemlist == null || itemlist.size() <= 0 || mergeFlag == false) {//证明下载之前没有这个班级的视频。需要在这个集合中增加
            // The new entry is chosen by info's downType, not by the stored row's. Types 0, 1 and
            // 2 copy the class fields of the row, type 3 uses the class id as both item and sku
            // id, and type 4 is keyed by sku id. Any other type adds nothing.
            if (info.getDownType() == 1) {
                CacheDownBean cb = new CacheDownBean();
                cb.setCountTextbook(1);
                cb.setClassType(textDownBean.getClasstype());
                cb.setItemName(textDownBean.getClassname());
                cb.setItemImg(textDownBean.getClassImg());
                cb.setClassId(textDownBean.getClassId());
                cb.setCacheType(1);
                cb.setItemID(textDownBean.getClassId() + "");
                itemlist.add(cb);//已下项
            } else if (info.getDownType() == 0) {
                CacheDownBean cb = new CacheDownBean();
                cb.setCountCourse(1);
                cb.setClassType(textDownBean.getClasstype());
                cb.setItemName(textDownBean.getClassname());
                cb.setItemImg(textDownBean.getClassImg());
                cb.setClassId(textDownBean.getClassId());
                cb.setCacheType(1);
                cb.setItemID(textDownBean.getClassId() + "");
                itemlist.add(cb);//已下项
            } else if (info.getDownType() == 2) {//模考大赛
                CacheDownBean cb = new CacheDownBean();
                cb.setCountCourse(1);
                cb.setClassType(textDownBean.getClasstype());
                cb.setItemName(textDownBean.getClassname());
                cb.setItemImg(textDownBean.getClassImg());
                cb.setClassId(textDownBean.getClassId());
                cb.setCacheType(3);
                cb.setItemID(textDownBean.getClassId() + "");
                itemlist.add(cb);//已下项
            } else if (info.getDownType() == 3) {
                CacheDownBean cb = new CacheDownBean();
                // Same layout as the cacheType 4 entries built in getCacheDowns, with the class id
                // in skuId, which is the value saveCacheDowns compares against ClassId.
                cb.setCacheType(4);
                cb.setItemID(textDownBean.getClassId() + "");
                cb.setItemName(textDownBean.getClassname());
                cb.setItemImg("");
                cb.setCourseId((int) textDownBean.getCourseId());
                cb.setSkuId(textDownBean.getClassId());
                cb.setSkuName(textDownBean.getClassname());
                cb.setCountTextbook(1);
                itemlist.add(cb);//已下项
            } else if (info.getDownType() == 4) {//章节练习错题集
                CacheDownBean cb = new CacheDownBean();
                cb.setCacheType(5);
                cb.setItemID(textDownBean.getSkuId().toString());
                cb.setItemName(textDownBean.getSkuName());
                cb.setItemImg("");
                cb.setCourseId(textDownBean.getSkuId().intValue());
                cb.setSkuId(textDownBean.getSkuId().intValue());
                cb.setSkuName(textDownBean.getSkuName());
                cb.setCountTextbook(1);
                itemlist.add(cb);//已下项
            }
        }
        return itemlist;
    }


    /**
     * 获取点击下载管理进来时显示的内容
     */
    @Override
    public List<CacheDownBean> getCacheDowns() {
        // itemlist collects the video entries and the final result. classDownList holds per-class
        // counts from the database, which are later merged into itemlist entries with the same
        // itemID.
        List<CacheDownBean> itemlist = new ArrayList<>();
        List<CacheDownBean> classDownList = new ArrayList<>();
        //处理视频信息
        Map<String, List<String>> cDownMap = DuiaDownData.getClassTasks();
        Collection<DownTaskEntity> taskEntities = DuiaDownData.getDownTasks().values();
        // One candidate entry per key of the class-task map. Its video count is the number of
        // tasks whose class ID matches the key (ignoring case) and whose downType/status pair is
        // one of the four listed below.
        if (cDownMap != null && taskEntities != null) {
            for (Map.Entry<String, List<String>> item : cDownMap.entrySet()) {
                String key = item.getKey();
                //key == classId 下有多少视频
                CacheDownBean cb = new CacheDownBean();
                cb.setCacheType(1);
                cb.setItemID(key);//例如班级ID
                for (DownTaskEntity task : taskEntities) {
                    //获取班级名称及背景图片
                    if (key.equalsIgnoreCase(task.getClassID())) {
                        // Name and image come from the first matching task that supplies a
                        // non-empty value other than the text null.
                        if (TextUtils.isEmpty(cb.getItemName()) || "null".equalsIgnoreCase(cb.getItemName())) {
                            cb.setItemName(task.getClassName());
                        }
                        if (TextUtils.isEmpty(cb.getItemImg()) || "null".equalsIgnoreCase(cb.getItemImg())) {
                            cb.setItemImg(task.getClassImg());
                        }
                        //获取到班级ID,这里判断视频是否下载成功，是：条件的会被加了，，不是：条件的没有加
                        if (task.getDownType() == 10 && task.getStatus() == 400 || task.getDownType() == 20 && task.getStatus() == 12 || task.getDownType() == 30 && task.getStatus() == 400 || task.getDownType() == 99 && task.getStatus() == 400) {
                            cb.setCountVideo(cb.getCountVideo() + 1);
                        }
                    }
                }
                // An entry whose counters sum to zero or less is not added.
                if (cb.getCountVideo() + cb.getCountTextbook() + cb.getCountTextbook() > 0) {
                    itemlist.add(cb);
                }
            }
        }
        AbstractDao abstractDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();

        // 处理课程，教材，模考大赛,名师有约，章节练习错题集下载
        List<Integer> downTypes = new ArrayList<>();
        downTypes.add(0);//课程
        downTypes.add(1);//教材
        downTypes.add(5);//TK题库
        // Finished rows of types 0, 1 and 5 only; types 2, 3, 4 and 6 get their own entries
        // further down. This query runs before getStalledClassItems promotes pending rows, so the
        // promoted rows are counted once, through the merge below, and not twice.
        List<TextDownBean> textDownList = abstractDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.in(downTypes)).build().list();
        Map<Integer, List<TextDownBean>> listMap = new HashMap<>();
        //数据库下载完成的TextDownBean按班级ID分组，key=Class_id
        //value=TextDownBean列表
        for (TextDownBean bean : textDownList) {
            if (listMap.containsKey(bean.getClassId())) {
                listMap.get(bean.getClassId()).add(bean);
            } else {
                List<TextDownBean> list = new ArrayList<>();
                list.add(bean);
                listMap.put(bean.getClassId(), list);
            }
        }
        Set set = listMap.entrySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            CacheDownBean cb = new CacheDownBean();
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            List<TextDownBean> list = (List<TextDownBean>) mapEntry.getValue();
            // Name, image and class type of the entry come from the first row of the group.
            TextDownBean model = list.get(0);
            int courseNum = 0;//课程下载总共数量
            int textNum = 0;//教材下载总共数量
            int tkNum = 0;//TK题库下载总共数量
            for (TextDownBean bean : list) {
                if (bean.getDownType() == 0) {//课程下载
                    courseNum++;
                } else if (bean.getDownType() == 1) {//教材下载
                    textNum++;
                } else if (bean.getDownType() == 5) {//题库下载
                    tkNum++;
                }
            }
            cb.setCountCourse(courseNum);
            cb.setCountTextbook(textNum);
            cb.setCountTk(tkNum);
            cb.setItemName(model.getClassname());
            cb.setItemImg(model.getClassImg());
            cb.setClassType(model.getClasstype());
            cb.setClassId((int) mapEntry.getKey());
            cb.setCacheType(1);
            //例如key==班级ID
            cb.setItemID(mapEntry.getKey() + "");
            classDownList.add(cb);
        }
        //合并
        List<CacheDownBean> cacheDownBeans = getStalledClassItems();
        // Adds the stalled counts into the class entry with the same classId. The used stalled
        // item is removed so it is not appended again, and the break right after the removal keeps
        // the indexes valid. Stalled items with no matching class are appended afterwards.
        for (int i = 0; i < classDownList.size(); i++) {
            CacheDownBean bean = classDownList.get(i);
            for (int j = 0; j < cacheDownBeans.size(); j++) {
                if (bean.getClassId() == cacheDownBeans.get(j).getClassId()) {
                    bean.setCountTextbook(bean.getCountTextbook() + cacheDownBeans.get(j).getCountTextbook());
                    bean.setCountCourse(bean.getCountCourse() + cacheDownBeans.get(j).getCountCourse());
                    cacheDownBeans.remove(j);
                    break;
                }
            }
        }
        classDownList.addAll(cacheDownBeans);//待下载或者暂停的项合并在下载中。
        //处理视频缓存
        List<DownLoadCourse> courses = VideoDownTransferHelper.getInstance().getDownloadedCourseByLG(0);
        if (courses != null) {
            List<String> courseIds = new ArrayList<>();
            for (DownLoadCourse course : courses) {
                if (!courseIds.contains(String.valueOf(course.getCourseId()))) {
                    CacheDownBean cb = new CacheDownBean();
                    cb.setCacheType(2);
                    cb.setItemID(course.getDiccodeId() + "");//例如班级ID
                    cb.setItemName(course.getDiccodeName());
                    cb.setItemImg(course.getPicpath());
                    cb.setCourseId(course.getCourseId());
                    cb.setSkuId(course.getSkuId());
                    List<DownLoadVideo> downloadedVideo = VideoDownTransferHelper.getInstance().getCacheVideo(course.getCourseId(), course.getDiccodeId());
                    if (app.helper.StringUtils2.isNotEmpty(downloadedVideo)) {
                        cb.setCountVideo(downloadedVideo.size());
                    } else {
                        cb.setCountVideo(0);
                    }
                    itemlist.add(cb);
                    courseIds.add(course.getCourseId() + "");
                }
            }
        }

        //赋值
        for (int i = 0; i < itemlist.size(); i++) {
            CacheDownBean bean = itemlist.get(i);
            for (int j = 0; j < classDownList.size(); j++) {
                if (bean.getItemID().equals(classDownList.get(j).getItemID())) {
                    bean.setCountTextbook(classDownList.get(j).getCountTextbook());
                    bean.setCountCourse(classDownList.get(j).getCountCourse());
                    bean.setClassType(classDownList.get(j).getClassType());
                    bean.setClassId(classDownList.get(j).getClassId());
                    classDownList.remove(j);
                    break;
                }
            }
        }
        itemlist.addAll(classDownList);
        //处理模考大赛
        List<TextDownBean> textDownBeen = abstractDao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(2), TextDownBeanDao.Properties.DownState.eq(1)).build().list();

        // All finished type 2 rows collapse into one cacheType 3 entry with item ID "0". Its
        // countCourse is the row count, and the entry is added only when at least one row exists.
        if (app.helper.StringUtils2.isNotEmpty(textDownBeen)) {
            CacheDownBean bean = new CacheDownBean();
            bean.setCacheType(3);
            bean.setItemID(0 + "");//例如班级ID
            bean.setItemName("模考大赛");
            bean.setItemImg("");
            bean.setCourseId(0);
            bean.setSkuId(0);
            bean.setCountCourse(textDownBeen.size());
            itemlist.add(bean);
        }

        textDownBeen = abstractDao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(3), TextDownBeanDao.Properties.DownState.eq(1)).build().list();
        Map<Integer, TextDownBean> textDownBeanMap = new HashMap<>();
        Map<Integer, Integer> textNumMap = new HashMap<>();

        // Type 3 rows are grouped by classId. The first row of each class is kept for the labels,
        // and textNumMap counts the rows. Example: class ids 7, 7 and 9 give counts {7: 2, 9: 1}
        // and two cacheType 4 entries.
        if (app.helper.StringUtils2.isNotEmpty(textDownBeen)) {
            for (TextDownBean bean : textDownBeen) {
                if (!textDownBeanMap.keySet().contains(new Integer(bean.getClassId()))) {
                    textDownBeanMap.put(new Integer(bean.getClassId()), bean);
                    textNumMap.put(new Integer(bean.getClassId()), new Integer(1));
                } else {
                    int num = textNumMap.get(new Integer(bean.getClassId()));
                    textNumMap.put(new Integer(bean.getClassId()), new Integer(num + 1));
                }
            }
        }
        for (TextDownBean bean : textDownBeanMap.values()) {
            CacheDownBean cacheDownBean = new CacheDownBean();
            cacheDownBean.setCacheType(4);
            cacheDownBean.setItemID(bean.getClassId() + "");//例如班级ID
            cacheDownBean.setItemName(bean.getClassname());
            cacheDownBean.setItemImg("");
            cacheDownBean.setCourseId((int) bean.getCourseId());
            // skuId carries the class id here; saveCacheDowns compares the ClassId column against
            // this value.
            cacheDownBean.setSkuId(bean.getClassId());
            cacheDownBean.setSkuName(bean.getClassname());
            cacheDownBean.setCountTextbook(textNumMap.get(new Integer(bean.getClassId())));
            itemlist.add(cacheDownBean);
        }

        //处理章节练习错题集
        textDownBeen = abstractDao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(4), TextDownBeanDao.Properties.DownState.eq(1)).build().list();
        // The two maps are reused for the type 4 grouping, so they are cleared first; otherwise
        // type 3 keys and counts would carry over.
        textDownBeanMap.clear();
        textNumMap.clear();

        if (app.helper.StringUtils2.isNotEmpty(textDownBeen)) {
            for (TextDownBean bean : textDownBeen) {
                // Grouped by the int value of the row's sku id instead of its class id.
                if (!textDownBeanMap.keySet().contains(bean.getSkuId().intValue())) {
                    textDownBeanMap.put(bean.getSkuId().intValue(), bean);
                    textNumMap.put(bean.getSkuId().intValue(), new Integer(1));

                } else {
                    int num = textNumMap.get(bean.getSkuId().intValue());
                    textNumMap.put(bean.getSkuId().intValue(), new Integer(num + 1));
                }
            }
        }
        for (TextDownBean bean : textDownBeanMap.values()) {
            CacheDownBean cacheDownBean = new CacheDownBean();
            // One cacheType 5 entry per sku id, named after the sku with a fixed suffix.
            cacheDownBean.setCacheType(5);
            cacheDownBean.setItemID(bean.getSkuId() + "");//例如班级ID
            cacheDownBean.setItemName(bean.getSkuName() + " 错题下载");
            cacheDownBean.setItemImg("");
            cacheDownBean.setSkuId(bean.getSkuId().intValue());
            cacheDownBean.setSkuName(bean.getSkuName());
            cacheDownBean.setCountTextbook(textNumMap.get(bean.getSkuId()));
            itemlist.add(cacheDownBean);
        }

        //处理名师有约
        textDownBeen = abstractDao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(6), TextDownBeanDao.Properties.DownState.eq(1)).build().list();
        // Like type 2, all finished type 6 rows become one aggregate cacheType 6 entry whose
        // countCourse is the row count.
        if (app.helper.StringUtils2.isNotEmpty(textDownBeen)) {
            CacheDownBean bean = new CacheDownBean();
            bean.setCacheType(6);
            bean.setItemID(0 + "");//例如班级ID
            bean.setItemName("名师有约");
            bean.setItemImg("");
            bean.setCourseId(0);
            bean.setSkuId(0);
            bean.setCountCourse(textDownBeen.size());
            itemlist.add(bean);
        }
        // The result is ordered as follows: task-map classes, video courses, remaining class
        // entries, and then the type 2, 3, 4 and 6 groups. Order inside the HashMap-based groups
        // is unspecified.
        return itemlist;
    }

    /**
     * 删除缓存完成，将数据从下载列表中移除
     */
    @Override
    public void saveCacheDowns(List<CacheDownBean> cacheDownBeans) {
        if (cacheDownBeans != null && cacheDownBeans.size() > 0) {
            AbstractDao abstractDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();

            for (CacheDownBean bean : cacheDownBeans) {
                List<TextDownBean> deleteTextbooks = null;
                // Class and video-course entries remove every finished row with that class id
                // except types 2 and 3, so rows of types 0, 1, 4, 5 and 6 for the class go.
                if (bean.getCacheType() == 1 || bean.getCacheType() == 2) {//1 2 分为同一个班级的视频和教材
                    QueryBuilder queryBuilder = abstractDao.queryBuilder();
                    queryBuilder.where(TextDownBeanDao.Properties.ClassId.eq(bean.getClassId()), TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.notEq(2), TextDownBeanDao.Properties.DownType.notEq(3));
                    deleteTextbooks = queryBuilder.build().list();
                } else if (bean.getCacheType() == 3) {
                    QueryBuilder queryBuilder = abstractDao.queryBuilder();
                    // Type 2 entries are aggregates, so every finished type 2 row is removed
                    // regardless of class; type 6 below works the same way.
                    queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(2));
                    deleteTextbooks = queryBuilder.build().list();
                } else if (bean.getCacheType() == 4) {
                    QueryBuilder queryBuilder = abstractDao.queryBuilder();
                    // getCacheDowns stores the class id in skuId for cacheType 4 entries, which is
                    // why ClassId is compared with getSkuId.
                    queryBuilder.where(TextDownBeanDao.Properties.ClassId.eq(bean.getSkuId()), TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(3));
                    deleteTextbooks = queryBuilder.build().list();
                } else if (bean.getCacheType() == 5) {//章节练习错题集
                    QueryBuilder queryBuilder = abstractDao.queryBuilder();
                    queryBuilder.where(TextDownBeanDao.Properties.SkuId.eq(bean.getSkuId()), TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(4));
                    deleteTextbooks = queryBuilder.build().list();
                }else if (bean.getCacheType() == 6) {//名师有约
                    QueryBuilder queryBuilder = abstractDao.queryBuilder();
                    queryBuilder.where(TextDownBeanDao.Properties.DownState.eq(1), TextDownBeanDao.Properties.DownType.eq(6));
                    deleteTextbooks = queryBuilder.build().list();
                }
                if (deleteTextbooks != null && deleteTextbooks.size() > 0) {
                    for (TextDownBean textbook : deleteTextbooks) {
                        // The row is removed first, then the file at its stored path and the
                        // alternate path derived from that path.
                        abstractDao.delete(textbook);
                        FileUtils.deleteFileByPath(textbook.getFilepath());
                        FileUtils.deleteFileByPath(app.util4.FileUtils.buildAlternatePath(textbook.getFilepath()));
                    }
                }
            }
        }
    }

    /**
     * Returns the finished video tasks of the class whose ID equals itemId, copied into
     * ClassDownedBean and sorted by chapterOrder and then courseOrder. The ID match is exact and
     * case-sensitive, unlike the match in getCacheDowns. itemId must be non-null whenever tasks
     * exist. With an empty class-task map or task collection, the result is an empty list.
     */
    @Override
    public List<ClassDownedBean> listDownedClasses(String itemId) {
        List<ClassDownedBean> classDownedBeanList = new ArrayList<>();
        //处理视频信息
        Map<String, List<String>> cDownMap = DuiaDownData.getClassTasks();
        Collection<DownTaskEntity> taskEntities = DuiaDownData.getDownTasks().values();
        if (cDownMap != null && !cDownMap.isEmpty() &&
                taskEntities != null && !taskEntities.isEmpty()) {
            for (DownTaskEntity task : taskEntities) {
                // Keeps any task with status 400 or 12, without the per-downType pairing used in
                // getCacheDowns.
                if (task != null &&
                        itemId.equals(task.getClassID()) &&
                        (task.getStatus() == 400 || task.getStatus() == 12)) {
                    ClassDownedBean cb = new ClassDownedBean();
                    cb.setDownType(task.getDownType());
                    cb.setChapterName(task.getChapterName());
                    cb.setChapterOrder(task.getChapterOrder());
                    cb.setCourseName(task.getCourseName());
                    cb.setCourseOrder(task.getCourseOrder());
                    cb.setClassArg1(task.getClassArg1());
                    cb.setFileName(task.getFileName());
                    cb.setFilePath(task.getFilePath());
                    cb.setDownUrl(task.getDownUrl());
                    cb.setStatus(task.getStatus());
                    cb.setVideo_length(task.getVideo_videoLength());
                    cb.setVideo_playertype(task.getVideo_player_type());
                    classDownedBeanList.add(cb);
                }
            }

            // Example: chapter 1 course 9 sorts before chapter 2 course 5. Within chapter 2,
            // course 1 sorts before course 3.
            Collections.sort(classDownedBeanList, new Comparator<ClassDownedBean>() {
                @SuppressLint("NewApi")
                @Override
                public int compare(ClassDownedBean lhs, ClassDownedBean rhs) {
                    if (lhs.getChapterOrder() == rhs.getChapterOrder()) {
                        return Integer.compare(lhs.getCourseOrder(), rhs.getCourseOrder());
                    } else {
                        return Integer.compare(lhs.getChapterOrder(), rhs.getChapterOrder());
                    }
                }
            });
        }
        return classDownedBeanList;
    }

    /**
     * Finds the classes that have pending rows (DownState 0) and promotes each pending course or
     * textbook row whose file is not in the download queue to finished. It returns one cacheType 1
     * entry per class where something was promoted. Because it writes to the database, it changes
     * what later finished-row queries return.
     */
    public List<CacheDownBean> getStalledClassItems() {
        List<CacheDownBean> greatCacheDowns = new ArrayList<CacheDownBean>();
        // Created on first use and then kept in the field for later calls.
        if (textDownLoader == null) {
            textDownLoader = TextDownLoadUtils.getInstance();
        }
        Database database = DbHelp.getInstance().getDaoSession().getDatabase();
        Cursor cursor;
        // When the greenDAO database is a plain SQLiteDatabase, the raw query goes through the NBS
        // instrumentation wrapper; otherwise it runs directly. Both paths return the distinct
        // class ids that have pending rows.
        if(!((Object) database instanceof SQLiteDatabase)) {
            cursor = database.rawQuery("select DISTINCT CLASS_ID FROM TEXT_DOWN_BEAN where DOWN_STATE = 0",null);
        } else {
            cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) (Object) database, "select DISTINCT CLASS_ID FROM TEXT_DOWN_BEAN where DOWN_STATE = 0", null);
        }
        AbstractDao abstractDao = null;
        while (cursor.moveToNext()) {
            CacheDownBean cacheDownBean = null;
            int classId = cursor.getInt(cursor.getColumnIndex("CLASS_ID"));
            // The DAO is fetched once, on the first cursor row.
            if (abstractDao == null) {
                abstractDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
            }
            QueryBuilder queryBuilder = abstractDao.queryBuilder();
            // Pending course rows (type 0) of this class.
            queryBuilder.where(TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(0));
            List<TextDownBean> textDownBeans = queryBuilder.list();
            if (queryBuilder.list() != null && queryBuilder.list().size() > 0) {
                int courseAddCount = 0;
                int size = queryBuilder.list().size();
                // Each row not found in the queue is set to DownState 1 and saved; rows still
                // queued stay pending and are not counted. Example: 3 pending rows with 1 still
                // queued give 2 promoted rows and countCourse 2.
                for (int i = 0; i < size; i++) {

                    // 不在下载队列中的待下载项改为已下载状态
                    TextDownTaskInfo downInfo = this.textDownLoader.queryDowningByFilepath(textDownBeans.get(i).getFilepath());
                    if (downInfo == null) {
                        textDownBeans.get(i).setDownState(1);
                        abstractDao.update(textDownBeans.get(i));
                        courseAddCount++;
                    }
                }
                if (courseAddCount > 0) {
                    cacheDownBean = new CacheDownBean();
                    cacheDownBean.setCountCourse(courseAddCount);
                    cacheDownBean.setItemName(textDownBeans.get(0).getClassname());
                    cacheDownBean.setItemImg(textDownBeans.get(0).getClassImg());
                }
            }
            // 查询班级下载课件数量
            QueryBuilder queryClass = abstractDao.queryBuilder();
            // The class type is read from the first row of the class. Pending textbook rows (type
            // 1) are then looked up by that class type rather than by class id.
            queryClass.where(TextDownBeanDao.Properties.ClassId.eq(classId));
            int classtype = 0;
            if (queryClass.list() != null && queryClass.list().size() > 0) {
                classtype = ((TextDownBean) queryClass.list().get(0)).getClasstype();
                QueryBuilder queryTextBook = abstractDao.queryBuilder();
                queryTextBook.where(TextDownBeanDao.Properties.Classtype.eq(classtype), TextDownBeanDao.Properties.DownState.eq(0), TextDownBeanDao.Properties.DownType.eq(1));
                textDownBeans = queryTextBook.list();
                if (textDownBeans != null && textDownBeans.size() > 0) {
                    int textbookAddCount = 0;
                    for (int i = 0; i < textDownBeans.size(); i++) {

                        // Same test as for courses: a textbook row absent from the queue is
                        // promoted and counted.
                        TextDownTaskInfo downInfo = this.textDownLoader.queryDowningByFilepath(textDownBeans.get(i).getFilepath());
                        if (downInfo == null) {
                            textDownBeans.get(i).setDownState(1);
                            abstractDao.update(textDownBeans.get(i));
                            textbookAddCount++;
                        }
                    }
                    if (textbookAddCount > 0) {
                        // Builds the entry from the textbook count and the labels of the first
                        // textbook row.
                        cacheDownBean = new CacheDownBean();
                        cacheDownBean.setCountTextbook(textbookAddCount);
                        cacheDownBean.setItemName(textDownBeans.get(0).getClassname());
                        cacheDownBean.setItemImg(textDownBeans.get(0).getClassImg());
                    }
                }
            }
            // A class where nothing was promoted produces no entry.
            if (cacheDownBean != null) {
                cacheDownBean.setClassType(classtype);
                cacheDownBean.setClassId(classId);
                cacheDownBean.setCacheType(1);
                cacheDownBean.setItemID(classId + "");
                greatCacheDowns.add(cacheDownBean);
            }
        }
        // The cursor is closed only after every class id has been read.
        cursor.close();
        return greatCacheDowns;
    }
}
