package duia.duiaapp.login.core.view;

/**
 * Event posted by PrivacyGuideDialog when the user accepts the privacy terms.
 */
public class PrivacyAgreeEvent {
}
