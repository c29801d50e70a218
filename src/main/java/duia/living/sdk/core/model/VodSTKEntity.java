package duia.living.sdk.core.model;

import java.io.Serializable;
import java.util.List;

/** In-class practices of a replay: each with its play time (ms), type (1 single, 2 multiple choice) and options. */
public class VodSTKEntity implements Serializable {

    private List<Practice> practices;

    public List<Practice> getPractices() { return practices; }
    public void setPractices(List<Practice> practices) { this.practices = practices; }

    public static class Practice implements Serializable {
        private String id;
        private long time;
        private int type;
        private List<Option> options;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public long getTime() { return time; }
        public void setTime(long time) { this.time = time; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public List<Option> getOptions() { return options; }
        public void setOptions(List<Option> options) { this.options = options; }
    }

    /** One option: its index (0 is A), whether it is right (1) and how many chose it. */
    public static class Option implements Serializable {
        private int index;
        private int isCorrect;
        private int numPerson;

        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        public int getIsCorrect() { return isCorrect; }
        public void setIsCorrect(int isCorrect) { this.isCorrect = isCorrect; }
        public int getNumPerson() { return numPerson; }
        public void setNumPerson(Integer numPerson) { this.numPerson = numPerson == null ? 0 : numPerson; }
    }
}
