package cet.listening;

/**
 * 占位符
 */
public class ListeningPlaceholder {

}
