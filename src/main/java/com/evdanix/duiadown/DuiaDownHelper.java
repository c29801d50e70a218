/*
 * Queries the task table for rows whose DownUrl equals the given id and whose status is 400, and
 * returns the file path of the first row.
 */
package com.evdanix.duiadown;

import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.dao.DownTaskEntityDao;
import com.evdanix.textdown.utils.DbHelp;

import app.helper.StringUtils2;

import java.util.List;

/**
 * 音频下载查询类
 */

class DuiaDownHelper {

    /**
     * 查询已下载完成的音频文件路径
     */
    public static String getAudioFilePathByCCId(String ccid) {
        // An empty or null id skips the query and returns null, and so does a query that finds no
        // row.
        if (StringUtils2.isNotEmpty(ccid)) {
            List<DownTaskEntity> downTaskEntities = DbHelp.getInstance().getDaoSession().
                    getDownTaskEntityDao().queryBuilder().
                    where(DownTaskEntityDao.Properties.DownUrl.eq(ccid), DownTaskEntityDao.Properties.Status.eq(400)).list();
            if (StringUtils2.isNotEmptyList(downTaskEntities)) {
                return downTaskEntities.get(0).getFilePath();
            }
        }
        return null;
    }

}
