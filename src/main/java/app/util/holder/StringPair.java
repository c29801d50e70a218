/*
 * Its constructor takes two strings; the body is empty.
 */
package app.util.holder;

public class StringPair {
  public StringPair(String first, String seconde){

  }
}
