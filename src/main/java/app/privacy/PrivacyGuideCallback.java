/*
 * Implemented by activities that PrivacyGuide.checkPrivacy notifies once the privacy check passes.
 */
package app.privacy;

public interface PrivacyGuideCallback {
    void onPrivacyPassed();
}
