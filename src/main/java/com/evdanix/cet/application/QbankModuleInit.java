/*
 * Assembles the parameter map for opening an answer page. Each buildX setter stores one value and
 * returns the builder for chaining, and build() copies all thirteen fields into a new HashMap
 * under fixed string keys.
 */
package com.evdanix.cet.application;

import java.util.HashMap;

public class QbankModuleInit {
    /**
     * Unset numbers stay -1, and unset strings and classInfo stay null. build() always writes
     * every key, so a reader sees these defaults rather than a missing key.
     */
    public static class ToAnswerPageParamsBuilder{
        private int source = -1;
        private int state = -1;
        private String id = null;
        private String userPaperId =null;
        private long examId =-1;
        private int mockType =-1;
        private int classId =-1;
        private HashMap<String, Object> classInfo =null;
        private String classifyId =null;
        private long examGameEndTime =-1;
        private String paperName = null;
        private int workClass = -1;
        private int topicId = -1;

        /**
         * Values are boxed, with examId and examGameEndTime as Long and the other numbers as
         * Integer, so readers must cast to the matching type. Each call returns a new map, so the
         * builder can be reused.
         */
        public HashMap<String,Object> build(){
            HashMap<String,Object> data = new HashMap<>();
            data.put("source",source);
            data.put("state",state);
            data.put("id",id);
            data.put("userPaperId",userPaperId);
            data.put("examId",examId);
            data.put("mockType",mockType);
            data.put("classId",classId);
            data.put("classInfo",classInfo);
            data.put("classifyId",classifyId);
            data.put("examGameEndTime",examGameEndTime);
            data.put("paperName",paperName);
            data.put("workClass",workClass);
            data.put("topicId",topicId);
            return data;
        }

        public ToAnswerPageParamsBuilder buildSource(int source) {
            this.source = source;
            return this;
        }

        /**
         * Stored under the key "state".
         */
        public ToAnswerPageParamsBuilder buildPaperState(int state) {
            this.state = state;
            return this;
        }

        public ToAnswerPageParamsBuilder buildId(String id) {
            this.id = id;
            return this;
        }

        public ToAnswerPageParamsBuilder buildUserPaperId(String userPaperId) {
            this.userPaperId = userPaperId;
            return this;
        }

        public ToAnswerPageParamsBuilder buildExamId(long examId) {
            this.examId = examId;
            return this;
        }

        public ToAnswerPageParamsBuilder buildMockType(int mockType) {
            this.mockType = mockType;
            return this;
        }

        public ToAnswerPageParamsBuilder buildClassId(int classId) {
            this.classId = classId;
            return this;
        }

        /**
         * Keeps a reference to the given map, so later changes to it show up in every map built
         * from this builder, including ones already built.
         */
        public ToAnswerPageParamsBuilder buildClassInfo(HashMap<String, Object> classInfo) {
            this.classInfo = classInfo;
            return this;
        }

        public ToAnswerPageParamsBuilder buildClassifyId(String classifyId) {
            this.classifyId = classifyId;
            return this;
        }

        public ToAnswerPageParamsBuilder buildExamGameEndTime(long examGameEndTime) {
            this.examGameEndTime = examGameEndTime;
            return this;
        }

        /**
         * Sets paperName, which is written under the key "paperName".
         */
        public ToAnswerPageParamsBuilder buildPaperName1(String paperName) {
            this.paperName = paperName;
            return this;
        }

        public ToAnswerPageParamsBuilder buildWorkClass(int workClass) {
            this.workClass = workClass;
            return this;
        }

        public ToAnswerPageParamsBuilder buildTopicId(int topicId) {
            this.topicId = topicId;
            return this;
        }
    }
}
