/*
 * Two-level data for the job pickers: a category id and name, plus its list of jobs, each with an
 * id and a name. It has no logic; getters return the stored values and lists as set.
 */
package com.evdanix.tool_core.entity;

import java.util.List;
import java.io.Serializable;

/**
 * A job category and its jobs, for the job pickers.
 */
public class SelectorJobEntity implements Serializable {

    private int id;
    private String name;
    /**
     * null until set. The getter returns this same list, so callers that change it change the
     * entity.
     */
    private List<JobEntity> datas;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<JobEntity> getDatas() {
        return datas;
    }

    public void setDatas(List<JobEntity> datas) {
        this.datas = datas;
    }

    /** A job under a category. */
    public static class JobEntity implements Serializable {
        /**
         * 0 until set.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
