/*
 * Exposes a BannerEntity as an AdBean: the constructor converts it once into an AdClickInfo, and
 * every getter then delegates to that object.
 */
package app.ad2;

import com.evdanix.tool_core.entity.BannerEntity;

import org.jetbrains.annotations.NotNull;

import app.ad.AdBean;

public final class BannerAdBean implements AdBean {

    private final AdClickInfo clickInfo;

    /**
     * crmScene ends up as getImageUrl and crmPosition as getLink.
     */
    public BannerAdBean(@NotNull BannerEntity bannerEntity,
            @NotNull String crmScene,
            @NotNull String crmPosition) {
        // The factory serialises the entity to JSON and parses a new AdBanner from it, so later
        // changes to bannerEntity do not show through this bean.
        this.clickInfo = AdClickEventFactory.create(bannerEntity, crmScene, crmPosition);
    }

    @Override
    @NotNull
    public String getId() {
        return this.clickInfo.getId();
    }

    @Override
    @NotNull
    public String getTypeCode() {
        return this.clickInfo.getTypeCode();
    }

    @Override
    @NotNull
    public String getTitle() {
        return this.clickInfo.getTitle();
    }

    @Override
    @NotNull
    public String getLink() {
        return this.clickInfo.getLink();
    }

    @Override
    @NotNull
    public String getImageUrl() {
        return this.clickInfo.getImageUrl();
    }

    @Override
    public long getStartTime() {
        return this.clickInfo.getStartTime();
    }

    @Override
    @NotNull
    public String getSource() {
        return this.clickInfo.getSource();
    }
}
