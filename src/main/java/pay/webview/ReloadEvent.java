/*
 * Empty marker class, usable as an EventBus event type carrying no data.
 */
package pay.webview;

public class ReloadEvent {
}
