/*
 * Adapts an AdClickEvent to the AbstractAdBean getters, reading most values from its AdBanner and
 * turning null strings into empty ones so the @NotNull contracts hold.
 */
package app.ad2;

import org.jetbrains.annotations.NotNull;

import app.ad.AbstractAdBean;
import adclick.AdClickEvent;

public final class AdClickInfo extends AbstractAdBean {

    @NotNull
    private final AdClickEvent clickEvent;

    public AdClickInfo(@NotNull AdClickEvent clickEvent) {
        super();
        this.clickEvent = clickEvent;
    }

    @NotNull
    @Override
    public String getId() {
        String e = this.clickEvent.getAdBanner().getId();
        return e != null ? e : "";
    }

    @NotNull
    @Override
    public String getTypeCode() {
        return String.valueOf(this.clickEvent.getTypeCode());
    }

    @NotNull
    @Override
    public String getTitle() {
        // Banners with gotoType 14 use their content as the title; all others fall back to the
        // channel name, the same value getSource returns.
        if (this.clickEvent.getAdBanner().getGotoType() == 14) {
            String first = this.clickEvent.getAdBanner().getContent();
            return (first != null ? first : "");
        } else {
            String second = this.clickEvent.getAdBanner().getChannelName();
            return (second != null ? second : "");
        }
    }

    @NotNull
    @Override
    public String getLink() {
        // The link slot carries the CRM position, and the image URL slot below carries the CRM
        // scene, both as set by AdClickEventFactory.
        return this.clickEvent.getCrmPosition();
    }

    @NotNull
    @Override
    public String getImageUrl() {
        return this.clickEvent.getCrmScene();
    }

    @Override
    public long getStartTime() {
        return this.clickEvent.getAdBanner().getStartTime();
    }

    @NotNull
    @Override
    public String getSource() {
        String channelName = this.clickEvent.getAdBanner().getChannelName();
        return (channelName != null ? channelName : "");
    }
}
