package exception;

/**
 * Loading more words of a list found none left; the card screens then say there are no more words.
 */
public class NoMoreWordsException extends RuntimeException {
    public NoMoreWordsException() {
        super("no more words");
    }
}
