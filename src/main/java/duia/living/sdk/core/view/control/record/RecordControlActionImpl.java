package duia.living.sdk.core.view.control.record;

import duia.living.sdk.core.view.control.ControlActionImpl;

/** What the replay's control buttons do: the shared ones plus play/pause, outline, practice, speed, replay. */
public interface RecordControlActionImpl extends ControlActionImpl {

    void playOrPause(RecordControlViewImpl playView);

    void onSuiTangKao(RecordControlViewImpl controlView);

    void onDaGang(RecordControlViewImpl controlView);

    void beiSu(RecordControlViewImpl controlView);

    void playOnBack(RecordControlViewImpl recordControlViewImpl);
}
