/*
 * Receives cumulative bytes read, total length and an end flag.
 */
package app.progress;

public interface ProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
