/*
 * Converts between ids, names and list positions in a two-level JSON list of job directions and
 * their sub-directions. A lazily created singleton holds the parsed list. Each public lookup first
 * calls loadJobs while the list is null; loadJobs reads the downloaded file at
 * FileUtils.getJobJsonPath and falls back to the bundled assets file job.json. When both sources
 * fail, getJobNamesById, getJobIdsByName and getJobNameTree return null, while getJobIndexes
 * returns {0, 0}. Lookups by id or name stop at the first top-level entry that matches.
 */
package com.evdanix.tool_core.helper;

import com.evdanix.unique_id.ApplicationsHelper;

import com.evdanix.tool_core.entity.SelectorJobEntity;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取求职意向的json，提供各种数据
 */
@NBSInstrumented
public class JobListHelper {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile JobListHelper instance = null;

    /**
     * Parsed job tree shared by all lookups; each entry has an id, a name and a list of
     * sub-entries from getDatas.
     */
    private List<SelectorJobEntity> jobs;

    /**
     * 私有构造函数
     */
    private JobListHelper() {
    }

    /**
     * 获取单例
     */
    public static JobListHelper getInstance() {
        if (instance == null) {
            synchronized (JobListHelper.class) {
                if (instance == null) {
                    instance = new JobListHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 读取本地的job文件，读取失败时使用assets的兜底文件
     */
    private List<SelectorJobEntity> loadJobs() {
        Gson gson = new Gson();
        // Cleared first so that an earlier list cannot survive a reload attempt. A parse failure
        // deletes the file so it is not parsed again, and a null result sends control to the
        // assets copy.
        jobs = null;
        if (FileUtils.isPathPresent(FileUtils.getJobJsonPath())) {
            try {
                // The TypeToken keeps the generic List element type, so Gson builds
                // SelectorJobEntity objects rather than generic maps.
                jobs = NBSGsonInstrumentation.fromJson(gson,FileUtils.readTextByPath(FileUtils.getJobJsonPath(), null),new TypeToken<List<SelectorJobEntity>>(){}.getType());
            } catch (Exception e) {
                Log.e("ReuseCoreApi", "解析getJobListByFile文件出现异常");
                FileUtils.deleteFileByPath(FileUtils.getJobJsonPath());
                jobs = null;
            }
        }
        if (jobs == null) {
            loadJobsFromAssets();
        }
        return jobs;
    }

    /**
     * 读取assets的兜底job文件
     */
    public void loadJobsFromAssets() {
        try {
            Gson gson = new Gson();
            // Replaces jobs only on success. On an exception jobs keeps its earlier value, which
            // is null when this is called from loadJobs.
            InputStream is = ApplicationsHelper.context().getAssets().open("job.json");
            int length = is.available();
            byte[] buffer = new byte[length];
            is.read(buffer);
            is.close();
            jobs = NBSGsonInstrumentation.fromJson(gson,new String(buffer, "UTF-8"),new TypeToken<List<SelectorJobEntity>>(){}.getType());
        } catch (Exception e) {
            Log.e("LG", "assets解析map文件出现异常");
        }
    }

    /**
     * 根据工作ID获取工作的名称
     */
    public String[] getJobNamesById(int jobId, int jobDetailId) {
        if (jobs == null) {
            loadJobs();
        }
        if (jobs == null) {
            return null;
        }
        // Slot 0 gets the matched job name and slot 1 the matched sub-direction name, and a slot
        // stays null when its id is not found. For example, a known jobId with an unknown
        // jobDetailId gives {name, null}, and an unknown jobId gives {null, null}.
        String[] names = new String[2];
        for (SelectorJobEntity jobEntity : jobs) {
            if (jobEntity.getId() == jobId) {
                names[0] = jobEntity.getName();
                for (SelectorJobEntity.JobEntity detailEntity : jobEntity.getDatas()) {
                    if (detailEntity.getId() == jobDetailId) {
                        names[1] = detailEntity.getName();
                        return names;
                    }
                }
                return names;
            }
        }
        return names;
    }

    /**
     * 根据求职方向名称获取ID
     *
     * @param jobName       求职方向
     * @param jobDetailName 求职细分方向
     */
    public int[] getJobIdsByName(String jobName, String jobDetailName) {
        if (jobs == null) {
            loadJobs();
        }
        if (jobs == null) {
            return null;
        }
        // Slots that find no match keep the default 0, as in {id, 0} for a known job name with an
        // unknown detail name. Names are compared with equals, so the match is exact and
        // case-sensitive.
        int[] ids = new int[2];
        for (SelectorJobEntity jobEntity : jobs) {
            if (jobEntity.getName().equals(jobName)) {
                ids[0] = jobEntity.getId();
                for (SelectorJobEntity.JobEntity detailEntity : jobEntity.getDatas()) {
                    if (detailEntity.getName().equals(jobDetailName)) {
                        ids[1] = detailEntity.getId();
                        return ids;
                    }
                }
                return ids;
            }
        }
        return ids;
    }

    /**
     * 根据id获取index
     *
     * @param jobId       求职方向id
     * @param jobDetailId 求职细分方向id
     */
    public int[] getJobIndexes(int jobId, int jobDetailId) {
        // Holds list positions, not ids: slot 0 is the job's index in jobs and slot 1 is the index
        // within its getDatas list. For example, the third detail of the second job gives {1, 2},
        // and the defaults of 0 select the first entries.
        int[] ids = new int[]{0, 0};
        if (jobs == null) {
            loadJobs();
        }
        if (jobs == null) {
            return ids;
        }

        for (int i = 0; i < jobs.size(); i++) {
            SelectorJobEntity jobEntity = jobs.get(i);
            // Only the details of the matched job are searched.
            if (jobEntity.getId() != jobId) {
                continue;
            }
            ids[0] = i;
            List<SelectorJobEntity.JobEntity> jobDetails = jobEntity.getDatas();
            for (int j = 0; j < jobDetails.size(); j++) {
                SelectorJobEntity.JobEntity detailEntity = jobDetails.get(j);
                if (detailEntity.getId() == jobDetailId) {
                    ids[1] = j;
                    break;
                }
            }
            // Returns once the matched job has been searched; an unknown detail id keeps index 0.
            return ids;
        }
        return ids;
    }

    /**
     * 获取名称树结构
     */
    public List<Object> getJobNameTree() {
        // Loads lazily like the other lookups and returns null when no list could be loaded.
        if (jobs == null) {
            loadJobs();
        }
        if (jobs == null) {
            return null;
        }
        // Builds two parallel lists for a two-level picker, aligned by index: element 0 of the
        // result holds the job names and element 1 holds the lists of child names. For example,
        // job A with details a1 and a2 plus job B with none gives [[A, B], [[a1, a2], []]].
        List<String> levelOnes = new ArrayList<>();
        List<List<String>> levelTwos = new ArrayList<>();
        for (SelectorJobEntity jobEntity : jobs) {
            levelOnes.add(jobEntity.getName());
            List<String> children = new ArrayList<>();
            for (SelectorJobEntity.JobEntity detailEntity : jobEntity.getDatas()) {
                children.add(detailEntity.getName());
            }
            levelTwos.add(children);
        }
        List<Object> result = new ArrayList<>();
        result.add(levelOnes);
        result.add(levelTwos);
        return result;
    }

}
