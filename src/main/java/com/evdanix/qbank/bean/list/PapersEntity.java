package com.evdanix.qbank.bean.list;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A page of the past-paper or mock-paper list.
 */
public class PapersEntity implements Serializable {

    private ArrayList<Papers> papers = new ArrayList<>();
    private List<TerrainEntity> cities; // the areas of the papers (the cities request)

    public List<TerrainEntity> getCities() {
        return cities;
    }

    public void setCities(List<TerrainEntity> cities) {
        this.cities = cities;
    }

    public ArrayList<Papers> getPapers() {
        return papers;
    }

    public void setPapers(ArrayList<Papers> papers) {
        this.papers = papers;
    }


    /** A paper of the list, with the state of the user's last try. */
    public static class Papers implements Serializable {

        private long id;
        private String name;
        private int difficulty;
        private int doCount; // 做过的人数
        private int lastDoStatus;
        private String lastDoUserPaperId;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getDoCount() {
            return doCount;
        }

        public void setDoCount(int doCount) {
            this.doCount = doCount;
        }

        public int getLastDoStatus() {
            return lastDoStatus;
        }

        public void setLastDoStatus(int lastDoStatus) {
            this.lastDoStatus = lastDoStatus;
        }

        public String getLastDoUserPaperId() {
            return lastDoUserPaperId;
        }

        public void setLastDoUserPaperId(String lastDoUserPaperId) {
            this.lastDoUserPaperId = lastDoUserPaperId;
        }

        /** The number of people who did it, as the list row shows it. */
        public String getDoCountString() {
                return String.valueOf(doCount);
        }
    }
}
