/*
 * Static engine defaults: the static block calls o30.c_2.k() and swallows any Throwable, so
 * initialized ends up true whether or not that call succeeded.
 */
package agora.live;

public class AgoraConfig {

    public static final t30.b_2 defaultBeautyOptions;
    public static io.agora.rtc.video.a_2.d_2[] videoResolutions;

    static {
        try {
            o30.c_2.k();
        } catch (Throwable e) {
        }

        initialized = true;
        defaultBeautyOptions = new t30.b_2(1, 0.7F, 0.5F, 0.1F);
        videoResolutions = new io.agora.rtc.video.a_2.d_2[]{io.agora.rtc.video.a_2.k, io.agora.rtc.video.a_2.j, io.agora.rtc.video.a_2.i, new io.agora.rtc.video.a_2.d_2(1920, 1080)};
    }

    public static boolean initialized;
}
