/*
 * Maps between integer codes and display text for several profile categories, read from a JSON
 * mapping file. A lazily created singleton holds the parsed MapJsonEntity, and the first lookup
 * through getBeanList triggers loadMapJson. That method prefers a downloaded file at
 * FileUtils.getMapJsonPath and falls back to the bundled assets file edu.json. getCodeByContent,
 * getContentByCode and getContentList all go through getBeanList, which picks one category list by
 * its datatype number. While both sources fail, mapJson stays null and each later lookup tries
 * loading again.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.unique_id.ApplicationsHelper;

import androidx.annotation.Nullable;

import com.evdanix.tool_core.entity.MapJsonEntity;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import app.helper.StringUtils2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取EduMap的json，提供各种数据
 */
@NBSInstrumented
public class EduMapHelper {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EduMapHelper instance = null;

    /**
     * Parsed mapping shared by all lookups; it is null until the first successful load and is
     * replaced whenever loadMapJsonFromAssets succeeds.
     */
    private MapJsonEntity mapJson;

    /**
     * 私有构造函数
     */
    private EduMapHelper() {
    }

    /**
     * 获取单例
     */
    public static EduMapHelper getInstance() {
        if (instance == null) {
            synchronized (EduMapHelper.class) {
                if (instance == null) {
                    instance = new EduMapHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 读取本地的map文件，读取失败时使用assets的兜底文件
     */
    @Nullable
    private MapJsonEntity loadMapJson() {
        Gson gson = new Gson();
        // A file that fails to parse is deleted, so the next load does not hit the same broken
        // content, and the assets copy is used instead. A parse that yields null also falls
        // through to assets.
        if (FileUtils.isPathPresent(FileUtils.getMapJsonPath())) {
            try {
                mapJson = NBSGsonInstrumentation.fromJson(gson,FileUtils.readTextByPath(FileUtils.getMapJsonPath(), null),MapJsonEntity.class);
            } catch (Exception e) {
                Log.e("LG", "本地解析map文件出现异常");
                FileUtils.deleteFileByPath(FileUtils.getMapJsonPath());
                mapJson = null;
            }
        }
        if (null == mapJson) {
            loadMapJsonFromAssets();
        }
        return mapJson;
    }

    /**
     * 根据内容获取对应的code
     */
    public int getCodeByContent(@Nullable String content, int datatype) {
        // Returns the code of the first bean whose content equals content exactly. The result is
        // -1 when content fails StringUtils2.isNotEmpty, the datatype is unknown, the list is
        // empty or nothing matches.
        if (StringUtils2.isNotEmpty(content)) {
            List<MapJsonEntity.Bean> beanList = getBeanList(datatype);
            if (StringUtils2.isNotEmptyList(beanList)) {
                for (int i = 0; i < beanList.size(); i++) {
                    if (beanList.get(i).getContent().equals(content)) {
                        return beanList.get(i).getCode();
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 根据code获取对应的内容
     */
    public String getContentByCode(int code, int datatype) {
        // Linear search that returns the first bean with a matching code, and "" rather than null
        // when nothing matches or the datatype is unknown.
        List<MapJsonEntity.Bean> beanList = getBeanList(datatype);
        if (StringUtils2.isNotEmptyList(beanList)) {
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).getCode() == code) {
                    return beanList.get(i).getContent();
                }
            }
        }
        return "";
    }

    /**
     * 读取assets的兜底map文件
     */
    public void loadMapJsonFromAssets() {
        try {
            Gson gson = new Gson();
            // Public, so a caller can force the bundled mapping; it then overwrites mapJson even
            // when a file copy was loaded. On any exception, mapJson keeps its previous value.
            InputStream is = ApplicationsHelper.context().getAssets().open("edu.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            mapJson = NBSGsonInstrumentation.fromJson(gson,new String(buffer, "UTF-8"),MapJsonEntity.class);
        } catch (Exception e) {
            Log.e("LG", "assets解析map文件出现异常");
        }
    }

    /**
     * 根据类型获取相关数据
     */
    public List<MapJsonEntity.Bean> getBeanList(int datatype) {
        // Lazy load on first use; a null mapJson after this call means both the file and the
        // assets copy failed.
        if (mapJson == null) {
            loadMapJson();
        }
        if (mapJson != null) {
            // The numbers 12033 to 12040 each select one list of the entity. Any other datatype
            // has no case and falls through to return null.
            switch (datatype) {
                case 12033:
                    return mapJson.getEdu();
                case 12034:
                    return mapJson.getSalary();
                case 12035:
                    return mapJson.getComSize();
                case 12036:
                    return mapJson.getDevLevel();
                case 12037:
                    return mapJson.getWorkLife();
                case 12038:
                    return mapJson.getWorkStatus();
                case 12039:
                    return mapJson.getMarriageStatus();
                case 12040:
                    return mapJson.getBasics();
            }
        }
        return null;
    }

    /**
     * 根据类型获取内容列表
     */
    public List<String> getContentList(int datatype) {
        // Never returns null: the list is empty when getBeanList gives null or an empty list, and
        // otherwise it keeps bean order.
        List<String> contentList = new ArrayList<>();
        List<MapJsonEntity.Bean> beanList = getBeanList(datatype);
        if (StringUtils2.isNotEmptyList(beanList)) {
            for (MapJsonEntity.Bean itemBean : beanList) {
                contentList.add(itemBean.getContent());
            }
        }
        return contentList;
    }

}
