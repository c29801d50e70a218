package app.settings;

/** Asks the offline-cache lists to refresh their empty/content state (posted by the cache screens). */
public class RefreshEvent {
}
