package com.evdanix.qbankbase.bean;

import java.io.Serializable;
import java.util.List;

/** The study-progress (学情) list: its parts, each with its chapters. */
public class XqListVo implements Serializable {
    private List<AsBeanX> list;

    public List<AsBeanX> getList() {
        return list;
    }

    /** a part of the list */
    public static class AsBeanX implements Serializable {
        private String name;
        private List<XqVo> list;

        public String getName() {
            return name;
        }

        public List<XqVo> getList() {
            return list;
        }
    }
}
