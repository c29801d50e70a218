/*
 * Single-method contract for anything that can be asked to refresh.
 */
package app.listening2;

public interface ListeningRefreshable {
    public void refresh();
}
