package app.ad;

/**
 * Marks an ad event that opens the ad's target when the ad is clicked (the router checks for it
 * before handling the event).
 */
public interface AdClickable {
}
