/*
 * Gives any object a long id; question types here use it for question ids.
 */
package words.question;

public interface Identifiable {
    long getId();
}
