package duia.living.sdk.core.model;

/** A question post of the class forum, shown in the live room's Q&A panel. */
public class LivingQuestionEntity {

    private long id;
    private int isSameQuestion;
    private User user;
    private TopicContent topicContent;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    /** 0 while this user has not marked "same question" on it. */
    public int getIsSameQuestion() { return isSameQuestion; }
    public void setIsSameQuestion(int isSameQuestion) { this.isSameQuestion = isSameQuestion; }
    public User getUser() { return user; }
    public void setUser(User user) { this.user = user; }
    public TopicContent getTopicContent() { return topicContent; }
    public void setTopicContent(TopicContent topicContent) { this.topicContent = topicContent; }

    /** Who asked. */
    public static class User {
        private String username;
        private String picUrl;

        public String getUsername() { return username; }
        public void setUsername(String username) { this.username = username; }
        public String getPicUrl() { return picUrl; }
        public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
    }

    /** What was asked. */
    public static class TopicContent {
        private String content;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
