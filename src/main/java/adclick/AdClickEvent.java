package adclick;

import banner.AdBanner;

/**
 * A click on an ad: the ad, and the statistics fields (CRM scene and position, event id and type)
 * that the screen showing it fills in before the click is handled.
 */
public class AdClickEvent {

    private final AdBanner adBanner;
    private String crmScene = "";
    private String crmPosition = "";
    private String eventId = "";
    private String eventType = "";

    public AdClickEvent(AdBanner adBanner) {
        this.adBanner = adBanner;
    }

    public AdBanner getAdBanner() {
        return adBanner;
    }

    /** The ad's goto type, which picks the handler. */
    public int getTypeCode() {
        return adBanner.getGotoType();
    }

    public String getCrmScene() {
        return crmScene;
    }

    public void setCrmScene(String crmScene) {
        this.crmScene = crmScene == null ? "" : crmScene;
    }

    public String getCrmPosition() {
        return crmPosition;
    }

    public void setCrmPosition(String crmPosition) {
        this.crmPosition = crmPosition == null ? "" : crmPosition;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId == null ? "" : eventId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType == null ? "" : eventType;
    }
}
