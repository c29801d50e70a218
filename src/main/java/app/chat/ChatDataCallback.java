/*
 * Outcome callback for chat loading: processed data on success, or failure details.
 */
package app.chat;

interface ChatDataCallback {
    void onSuccess(Object data);

    void onFaile(Object data);
}
