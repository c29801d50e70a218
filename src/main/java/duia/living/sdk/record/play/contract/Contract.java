package duia.living.sdk.record.play.contract;

/** Contract of the replay player: how the play position was reached (plain play or a seek by touch). */
public interface Contract {

    /** PLAY_COMMON: the position advanced by playing; PLAY_SEEKTOUCH: the user dragged or jumped to it. */
    enum PlayModel {
        PLAY_COMMON,
        PLAY_SEEKTOUCH
    }
}
