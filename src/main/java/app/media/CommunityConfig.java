/*
 * Holds one global static boolean flag that defaults to false.
 */
package app.media;

public class CommunityConfig {

    public static boolean enabled;

}
