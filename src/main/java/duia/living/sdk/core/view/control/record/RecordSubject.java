package duia.living.sdk.core.view.control.record;

import java.util.ArrayList;
import java.util.List;

/** Hands the replay's playback progress and seeks to the observers of the control layer. */
public class RecordSubject {
    private static RecordSubject recordSubject;
    private final List<RecordObserver> observers = new ArrayList<>();

    public static synchronized RecordSubject getRecordSubject() {
        if (recordSubject == null) recordSubject = new RecordSubject();
        return recordSubject;
    }

    public void attach(RecordObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void detach(RecordObserver observer) {
        observers.remove(observer);
    }

    /** A progress tick of the player. */
    public void setRecordState(RecordControlViewImpl view, int currentProgress, int maxProgress, String currentTime, String maxTime) {
        for (RecordObserver o : new ArrayList<>(observers)) o.update(view, currentProgress, maxProgress, currentTime, maxTime);
    }

    /** The user let go of the seek bar at this position. */
    public void setSeekBarPos(RecordControlViewImpl view, int position) {
        for (RecordObserver o : new ArrayList<>(observers)) o.seekBarChangePos(view, position);
    }
}
