package duia.living.sdk.core.model;

import java.util.List;

/** Settings of a live room from the server: which functions (course, score, ...) its bottom menu offers. */
public class LivingConfigEntity {

    private List<AppLiveConfigsBean> appLiveConfigs;

    public List<AppLiveConfigsBean> getAppLiveConfigs() { return appLiveConfigs; }
    public void setAppLiveConfigs(List<AppLiveConfigsBean> appLiveConfigs) { this.appLiveConfigs = appLiveConfigs; }

    /** The room's consult settings (the bottom menu's share / night guides run only when there are some). */
    private List<AppLiveConfigsBean> appLiveConsultConfigs;

    public List<AppLiveConfigsBean> getAppLiveConsultConfigs() { return appLiveConsultConfigs; }
    public void setAppLiveConsultConfigs(List<AppLiveConfigsBean> appLiveConsultConfigs) { this.appLiveConsultConfigs = appLiveConsultConfigs; }

    public static class AppLiveConfigsBean {
        /** Names of the functions, e.g. "course,score". */
        private String function;

        public String getFunction() { return function; }
        public void setFunction(String function) { this.function = function; }
    }
}
