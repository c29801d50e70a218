/*
 * Plain data holder, filled through its setters and read through its getters; no method does more
 * than store or return a value. Counts and primitive ids read as 0 when never set, while answerId,
 * isCollect, isPraise, originalId, isSameQuestion and sameQuesNum are boxed and read as null until
 * set. The nested UserBean and TopicContentBean are Serializable too, so a whole topic, with its
 * author, content and answers, can be written out as one object graph.
 */
package com.evdanix.community.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One topic (post, question or answer) of the community lists and detail pages, as the forum
 * server returns it: ids, counts, the user's collect/praise state, its content (topicContent) and,
 * for a question, its answers (their contents).
 */
public class HomePageTopicsBean implements Serializable {

    /**
     * No serialVersionUID is declared, so Java computes one from the class's shape. Adding,
     * removing or retyping a field here or in the nested beans changes that value, and earlier
     * serialized topics then fail to deserialize.
     */
    private long id;
    private String title;
    private int type;
    private long creator;
    private long bbsId;
    private long skuId;
    private String source;
    /**
     * upNum and collectNum are stored as given, and nothing here changes them when isPraise or
     * isCollect is set, so code that flips one of those must update the matching count itself.
     */
    private int upNum;
    private int collectNum;
    /**
     * Boxed, unlike the other ids, so it is null when no answer id was set; unboxing it into an
     * int then throws a NullPointerException.
     */
    private Integer answerId;
    private int allowReply;
    /**
     * isCollect and isPraise are boxed as well, so check them for null or compare with equals
     * before using them as ints.
     */
    private Integer isCollect;
    private Integer isPraise;
    /**
     * These three ids are primitive, so an absent id reads as 0 rather than null.
     */
    private long lastAddQuesId;
    private long lastAnsAddQuesId;
    private long lastAnsId;
    /**
     * Reads as null when unset, not 0 like the primitive long ids.
     */
    private Long originalId;
    private int classForum;
    private int highlight;
    /**
     * topicContent holds this topic's own text, answers holds several answer texts, and answer
     * further down holds a single one; each stays null until set.
     */
    private TopicContentBean topicContent;
    /**
     * Serialization writes whatever List instance was set, so that instance must itself be
     * Serializable (ArrayList is), or writing the topic throws NotSerializableException.
     */
    private List<TopicContentBean> answers;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public long getCreator() {
        return creator;
    }

    public void setCreator(long creator) {
        this.creator = creator;
    }


    public long getBbsId() {
        return bbsId;
    }

    public void setBbsId(long bbsId) {
        this.bbsId = bbsId;
    }


    public long getSkuId() {
        return skuId;
    }

    public void setSkuId(long skuId) {
        this.skuId = skuId;
    }


    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }


    public int getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(int collectNum) {
        this.collectNum = collectNum;
    }


    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }


    public int getAllowReply() {
        return allowReply;
    }

    public void setAllowReply(int allowReply) {
        this.allowReply = allowReply;
    }


    public Integer getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Integer isCollect) {
        this.isCollect = isCollect;
    }


    public Integer getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(Integer isPraise) {
        this.isPraise = isPraise;
    }


    public long getLastAddQuesId() {
        return lastAddQuesId;
    }

    public void setLastAddQuesId(long lastAddQuesId) {
        this.lastAddQuesId = lastAddQuesId;
    }


    public long getLastAnsAddQuesId() {
        return lastAnsAddQuesId;
    }

    public void setLastAnsAddQuesId(long lastAnsAddQuesId) {
        this.lastAnsAddQuesId = lastAnsAddQuesId;
    }


    public long getLastAnsId() {
        return lastAnsId;
    }

    public void setLastAnsId(long lastAnsId) {
        this.lastAnsId = lastAnsId;
    }


    public Long getOriginalId() {
        return originalId;
    }

    public void setOriginalId(Long originalId) {
        this.originalId = originalId;
    }


    /** 1: the topic is highlighted (精华) in the top list */
    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int highlight) {
        this.highlight = highlight;
    }

    public int getClassForum() {
        return classForum;
    }

    public void setClassForum(int classForum) {
        this.classForum = classForum;
    }


    public TopicContentBean getTopicContent() {
        return topicContent;
    }

    public void setTopicContent(TopicContentBean topicContent) {
        this.topicContent = topicContent;
    }


    public List<TopicContentBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<TopicContentBean> answers) {
        this.answers = answers;
    }

    /**
     * A second group of fields, declared after the first group's accessors; declaration order does
     * not affect serialization, which matches fields by name.
     */
    private UserBean user;
    private long createTime;
    private TopicContentBean answer;
    private int viewNum;
    private int replyNum;
    /**
     * Both are boxed, so null means not set, which is distinct from 0.
     */
    private Integer isSameQuestion;
    private Integer sameQuesNum;

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** The answer of a question post (shown under the question in the lists). */
    public TopicContentBean getAnswer() {
        return answer;
    }

    public void setAnswer(TopicContentBean answer) {
        this.answer = answer;
    }

    public int getViewNum() {
        return viewNum;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    /** 1 when the user asked the same question. */
    public Integer getIsSameQuestion() {
        return isSameQuestion;
    }

    public void setIsSameQuestion(Integer isSameQuestion) {
        this.isSameQuestion = isSameQuestion;
    }

    public Integer getSameQuesNum() {
        return sameQuesNum;
    }

    public void setSameQuesNum(Integer sameQuesNum) {
        this.sameQuesNum = sameQuesNum;
    }

    /** The author of a topic. type 1 = teacher. */
    public static class UserBean implements Serializable {
        private String picUrl;
        private String username;
        private String levelIcon;
        private int type;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getLevelIcon() {
            return levelIcon;
        }

        public void setLevelIcon(String levelIcon) {
            this.levelIcon = levelIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * The text of a topic: plain content, rich content with image markers (imgContent) and the
     * image URLs (imgs).
     */
    public static class TopicContentBean implements Serializable {
        /**
         * Each field is stored as given, with no check between them; any link between the markers
         * in imgContent and the URLs in imgs is kept by the code that sets them.
         */
        private String content;
        private String imgContent;
        /**
         * Like answers, this list is serialized as the instance that was set, so that instance
         * must be Serializable.
         */
        private List<String> imgs;

    
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

    
        public String getImgContent() {
            return imgContent;
        }

        public void setImgContent(String imgContent) {
            this.imgContent = imgContent;
        }

    
        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }

    }
}
