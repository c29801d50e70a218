/*
 * Holds one post record with its counters, flags, author and content fields, filled through
 * setters and read through getters. A copy constructor duplicates a bean field by field. Equality
 * and hashing look only at the calendar day of createTime, formatted as yyyy-MM-dd by timeToDate,
 * so two beans from the same day count as equal whatever their ids or titles, and a hash-based set
 * keeps one bean per day. A nested holder carries the post's body text with its own id and time.
 */
package com.evdanix.community.entity;

import java.text.SimpleDateFormat;

/**
 * Mutable bean: no setter validates its input, so zero, negative or null values are stored as
 * given.
 */
public class MyPostBean {
    private int id;
    private String title;
    private String topic;
    private int type;
    private long creator;
    private int creatorType;
    private long classType;
    private long classId;
    private long bbsId;
    private long bbsCateId;
    private String source;
    private int viewNum;
    private int collectNum;
    private int replyNum;
    private int upNum;
    private int sameQuesNum;
    private int resolveNum;
    private int top;
    private int highlight;
    private String ip;
    private String address;
    private int answerId;
    private int delType;
    private int allowReply;
    private int allowEdit;
    private int checkStatus;
    /**
     * Milliseconds since the epoch; the only field that equals and hashCode read, through
     * timeToDate.
     */
    private long createTime;
    /**
     * Typed as Object, so these fields accept any value and a caller must cast what it reads back.
     */
    private Object editor;
    private Object editorTime;
    private int hasAddQues;
    private int hasAddQuesReply;
    private Object teacher;
    private Object user;
    private TopicContentBean topicContent;
    private String contents;
    private Object answer;
    private Object answers;
    private long closeDate;
    private int bbsStatus;



    /**
     * Copies each field through its getter; strings are shared but immutable, while the
     * Object-typed fields and topicContent end up pointing at the same objects as the source, so a
     * change made inside one of those objects shows through both beans. A null argument throws
     * NullPointerException on the first getter call.
     */
    public MyPostBean(MyPostBean MyPostBean){
        this.id = MyPostBean.getId();
        this.title = MyPostBean.getTitle();
        this.topic = MyPostBean.getTopic();
        this.type = MyPostBean.getType();
        this.creator = MyPostBean.getCreator();
        this.creatorType = MyPostBean.getCreatorType();
        this.classType = MyPostBean.getClassType();
        this.classId = MyPostBean.getClassId();
        this.bbsId = MyPostBean.getBbsId();
        this.bbsCateId = MyPostBean.getBbsCateId();
        this.source = MyPostBean.getSource();
        this.viewNum = MyPostBean.getViewNum();
        this.collectNum = MyPostBean.getCollectNum();

        this.replyNum = MyPostBean.getReplyNum();
        this.upNum = MyPostBean.getUpNum();
        this.sameQuesNum = MyPostBean.getSameQuesNum();
        this.resolveNum = MyPostBean.getResolveNum();
        this.top = MyPostBean.getTop();
        this.highlight = MyPostBean.getHighlight();
        this.ip = MyPostBean.getIp();
        this.address = MyPostBean.getAddress();
        this.answerId = MyPostBean.getAnswerId();
        this.delType = MyPostBean.getDelType();
        this.allowReply = MyPostBean.getAllowReply();
        this.allowEdit = MyPostBean.getAllowEdit();
        this.checkStatus = MyPostBean.getCheckStatus();
        this.createTime = MyPostBean.getCreateTime();
        this.editor = MyPostBean.getEditor();
        this.editorTime = MyPostBean.getEditorTime();
        this.hasAddQues = MyPostBean.getHasAddQues();
        this.hasAddQuesReply = MyPostBean.getHasAddQuesReply();

        this.teacher = MyPostBean.getTeacher();
        this.user = MyPostBean.getUser();
        this.topicContent = MyPostBean.getTopicContent();
        this.contents = MyPostBean.getContents();
        this.answer = MyPostBean.getAnswer();
        this.answers = MyPostBean.getAnswers();
        this.closeDate = MyPostBean.getCloseDate();
        this.bbsStatus = MyPostBean.getBbsStatus();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /*
    * 根据时间是否是同一天判断是否相同
    * */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so a null argument returns false before the cast is
        // reached.
        if(!(obj instanceof MyPostBean)){
            return false;
        }
        MyPostBean other= (MyPostBean) obj;
        // Compares day strings, not ids: with a UTC default zone, createTime 0 and 3600000 both
        // give 1970-01-01 and are equal, while 0 and 86400000 give 1970-01-01 and 1970-01-02 and
        // are not.
        if(timeToDate(this).equals(timeToDate(other))){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Hashes the same day string that equals compares, so equal beans always share a hash;
        // changing createTime while the bean is in a HashSet or is a HashMap key changes this
        // value, and lookups may then miss it.
        return timeToDate(this).hashCode();
    }

    /*
    * 时间转化成yyyy-MM-dd的时间格式
    * */
    public String timeToDate(MyPostBean MyPostBean){
        // Reads the argument's time, not this bean's, so the method works on any bean passed in; a
        // null argument throws NullPointerException.
        long createTime = MyPostBean.getCreateTime();
        // A new formatter on each call, because SimpleDateFormat keeps mutable state and a local
        // instance is never shared between threads. It uses the device's default time zone, so one
        // createTime can fall on different days on devices in different zones.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        // DateFormat.format(Object) accepts the boxed Long and treats it as milliseconds since the
        // epoch.
        String date = sdf.format(createTime);
        return date;
    }


    /**
     * The copy constructor does not copy this field, so a copied bean holds null here until the
     * setter is called.
     */
    private Object ansReadStatus;
    public void setAnsReadStatus(Object ansReadStatus) {
        this.ansReadStatus = ansReadStatus;
    }
    public Object getAnsReadStatus() {
        return ansReadStatus;
    }





    /**
     * The int overload widens its value to long; an int argument selects this version and a long
     * argument selects the one below, and both store the same number.
     */
    public void setBbsCateId(int bbsCateId) {
        this.bbsCateId = bbsCateId;
    }

    public String getAddress() {
        return address;
    }

    public int getAllowEdit() {
        return allowEdit;
    }

    public int getAllowReply() {
        return allowReply;
    }

    public Object getAnswer() {
        return answer;
    }

    public int getAnswerId() {
        return answerId;
    }

    public Object getAnswers() {
        return answers;
    }

    public long getBbsId() {
        return bbsId;
    }

    public long getBbsCateId() {
        return bbsCateId;
    }
    public void setBbsCateId(long bbsCateId) {
        this.bbsCateId = bbsCateId;
    }
    public int getBbsStatus() {
        return bbsStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public long getClassId() {
        return classId;
    }

    public long getClassType() {
        return classType;
    }

    public long getCloseDate() {
        return closeDate;
    }

    public int getCollectNum() {
        return collectNum;
    }

    public String getContents() {
        return contents;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCreator() {
        return creator;
    }

    public int getCreatorType() {
        return creatorType;
    }

    public int getDelType() {
        return delType;
    }

    public Object getEditor() {
        return editor;
    }

    public Object getEditorTime() {
        return editorTime;
    }

    public int getHasAddQues() {
        return hasAddQues;
    }

    public int getHasAddQuesReply() {
        return hasAddQuesReply;
    }

    public int getHighlight() {
        return highlight;
    }

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getResolveNum() {
        return resolveNum;
    }

    public int getSameQuesNum() {
        return sameQuesNum;
    }

    public String getSource() {
        return source;
    }

    public Object getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public String getTopic() {
        return topic;
    }

    public TopicContentBean getTopicContent() {
        return topicContent;
    }

    public int getType() {
        return type;
    }

    public int getUpNum() {
        return upNum;
    }

    public Object getUser() {
        return user;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAllowEdit(int allowEdit) {
        this.allowEdit = allowEdit;
    }

    public void setAllowReply(int allowReply) {
        this.allowReply = allowReply;
    }

    public void setAnswer(Object answer) {
        this.answer = answer;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswers(Object answers) {
        this.answers = answers;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }

    public void setBbsStatus(int bbsStatus) {
        this.bbsStatus = bbsStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassType(long classType) {
        this.classType = classType;
    }

    public void setCloseDate(long closeDate) {
        this.closeDate = closeDate;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * Changing this value also changes which beans this one is equal to and its hash code.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }

    public void setCreatorType(int creatorType) {
        this.creatorType = creatorType;
    }

    public void setDelType(int delType) {
        this.delType = delType;
    }

    public void setEditor(Object editor) {
        this.editor = editor;
    }

    public void setEditorTime(Object editorTime) {
        this.editorTime = editorTime;
    }

    public void setHasAddQues(int hasAddQues) {
        this.hasAddQues = hasAddQues;
    }

    public void setHasAddQuesReply(int hasAddQuesReply) {
        this.hasAddQuesReply = hasAddQuesReply;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public void setResolveNum(int resolveNum) {
        this.resolveNum = resolveNum;
    }

    public void setSameQuesNum(int sameQuesNum) {
        this.sameQuesNum = sameQuesNum;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTeacher(Object teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicContent(TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public void setUser(Object user) {
        this.user = user;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Static nested class, so it holds no reference to an enclosing MyPostBean; its createTime is
     * separate from the post's and plays no part in the outer equality.
     */
    public static class TopicContentBean {
        private String content;
        private long createTime;
        private int id;
        private int topicId;
        private int type;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getTopicId() {
            return topicId;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTopicId(int topicId) {
            this.topicId = topicId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
