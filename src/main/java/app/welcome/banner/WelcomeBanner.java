/*
 * Serializable banner record whose time window and title can come from two sources. Its own
 * override fields or city name take priority. Otherwise values come from a nested TimeConfig,
 * which getConfig creates empty when absent. The getters therefore never see a null config, and an
 * absent config yields 0 times and a null title.
 */
package app.welcome.banner;

import android.text.TextUtils;

import java.io.Serializable;

public class WelcomeBanner  implements Serializable{

    /**
     * Zero means unset. For example, an override of 0 with a config start of 5000 gives
     * getStartTime 5000, while an override of 7000 gives 7000.
     */
    private long startTimeOverride;
    private long endTimeOverride;
    private String cityName;
    private String url;
    private int id;
    private int type;

    public WelcomeBanner() {

    }

    // The own start time wins over the config's when it is set.
    public long getStartTime() {
        long start =  getConfig().getStart();
        if (startTimeOverride != 0l) {
            start = startTimeOverride;
        }
        return start;
    }

    public int getType() {
        return type;
    }

    public long getEndTime() {
        long end =  getConfig().getEnd();
        if (endTimeOverride != 0l) {
            end = endTimeOverride;
        }
        return end;
    }

    /**
     * Creating the config on demand keeps the start, end and title getters from failing when none
     * was deserialized; the new config stays stored on the object.
     */
    public TimeConfig getConfig() {
        if (config == null) {
            config = new TimeConfig();
        }
        return config;
    }

    /**
     * A non-empty cityName replaces the config title; an empty or null cityName leaves the title,
     * which may itself be null.
     */
    public String getDisplayName() {
        String displayName = getConfig().getTitle();
        if (!TextUtils.isEmpty(cityName)) {
            displayName = cityName;
        }
        return displayName;
    }

    /**
     * Package-private but non-transient, so Gson includes it when the banner is serialized to
     * JSON.
     */
    TimeConfig config;

    public int getId() {
        return id;
    }

    /**
     * Null and empty URLs both come back as an empty string, so callers never receive null.
     */
    public String getLink() {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url;
    }


    /**
     * Inner class holding the default title and start and end times used when the banner's own
     * values are unset.
     */
    class TimeConfig {
        private String title;
        private long startTime;
        private long endTime;

        public long getStart() {
            return startTime;
        }

        public long getEnd() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }
    }

}
