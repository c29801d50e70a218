// Stand-in for the ad SDK's click-statistics hook: the host names the event of an ad click.
package ad;

import adclick.AdClickEvent;

public interface CrmParamsSetter {
    void onAdClick(AdClickEvent adClickEvent);
}
