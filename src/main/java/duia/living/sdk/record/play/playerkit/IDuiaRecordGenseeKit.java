package duia.living.sdk.record.play.playerkit;

/** The Gensee replay kit: play position and length (milliseconds). */
public interface IDuiaRecordGenseeKit extends IDuiaRecordKit {
    int getCurrentPosition();

    int getTotalDuration();
}
