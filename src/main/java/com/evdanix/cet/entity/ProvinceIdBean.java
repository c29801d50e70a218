package com.evdanix.cet.entity;

/** The provinces offered when a learner submits a college missing from the lists. */
public class ProvinceIdBean {

    public static class ResInfoBean {
        private int id;
        private String name;

        public ResInfoBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
