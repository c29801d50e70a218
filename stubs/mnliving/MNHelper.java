// Stand-in for the small-class live SDK's start-up helper (not in this tree): keeps the start-up info it is given; no classroom starts.
package mnliving;

public class MNHelper {
    /** 1 once initMNClass has run. */
    public static int loadFlag = 0;
    static String info;
    static String urlInfo;

    public static void initMNClass(String info, String urlinfo) {
        MNHelper.info = info;
        MNHelper.urlInfo = urlinfo;
        loadFlag = 1;
    }
}
