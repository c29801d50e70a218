/*
 * Plain data holder that exposes only getters; nothing here assigns the fields, so each getter
 * returns null or 0 until they are filled from outside.
 */
package app.report5;

public class OpenCourseInfo {

    private ResponsePlaceholder repository;

    public ResponsePlaceholder getRepository() {
        return repository;
    }

    /**
     * One session's values; cover and title are ints while every other field is a String.
     */
    public static class CourseSession {

        private String subtitle;
        private int cover;
        private String remark;
        private String content;
        private String link;
        private String status;
        private String count;
        private String label;
        private int title;


        public String getSubtitle() {
            return subtitle;
        }

        public int getCover() {
            return cover;
        }

        public String getRemark() {
            return remark;
        }

        public String getContent() {
            return content;
        }

        public String getLink() {
            return link;
        }

        public String getStatus() {
            return status;
        }

        public String getCount() {
            return count;
        }

        public String getLabel() {
            return label;
        }

        public int getTitle() {
            return title;
        }
    }

    /**
     * Declares no fields, so repository conveys only whether it is present or null.
     */
    public static class ResponsePlaceholder {

    }
}
