package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/** A subject of a sku in the old question bank, with the practice modules its home lists. */
public class Subject implements Serializable {
    private int subjectCode;
    private String subjectName;
    private List<Module> modules;

    public int getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public List<Module> getModules() {
        return modules;
    }

    /**
     * A practice module of the home (10 chapter tests, 11 real papers, 12 homework, 13 special practice,
     * 14 inner predicted papers, 15 exam points) with the user's wrong titles in it.
     */
    public static class Module implements Serializable {
        private int moduleId;
        private int wrongNum;
        private boolean vipModule;
        private int cityFilterEnable;

        public int getModuleId() {
            return moduleId;
        }

        public int getWrongNum() {
            return wrongNum;
        }

        public boolean isVipModule() {
            return vipModule;
        }

        public int getCityFilterEnable() {
            return cityFilterEnable;
        }
    }
}
