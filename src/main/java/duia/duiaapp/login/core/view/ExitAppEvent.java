package duia.duiaapp.login.core.view;

/**
 * Event posted by PrivacyGuideDialog when the user declines the privacy terms and leaves the app.
 */
public class ExitAppEvent {
}
