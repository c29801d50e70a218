/*
 * Abstract subtype of BaseDownloadListener that adds a type parameter and no members.
 */
package app.zenrolor;

import download.BaseDownloadListener;

public abstract class DownloadListener2<T> extends BaseDownloadListener {
}
