// Stand-in for the ad SDK's host contract: the screen that holds a banner shows or hides its frame.
package ad;

public interface ParentViewControl {
    void hideBannerAd();

    void showBannerAd();
}
