/*
 * Contract for a presenter that loads sentences, advances to the next one and releases its
 * resources.
 */
package app.listening.presenter;

public interface SentencePresenter {

	void nextSentence();

	void loadSentences();

	void destroy();

}
