package app.listener;

/**
 * Handed to the download engine for deletions of unfinished downloads; the engine keeps the
 * last one set.
 */
public interface DownloadDeleteListener {
}
