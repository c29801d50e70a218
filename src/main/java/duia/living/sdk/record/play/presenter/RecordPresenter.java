package duia.living.sdk.record.play.presenter;

import duia.living.sdk.core.base.basemvp.IBaseModel;
import android.content.Context;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.utils.PlayTypeUtils;
import duia.living.sdk.record.play.playerkit.DuiaRecordCCKit;
import duia.living.sdk.record.play.playerkit.DuiaRecordGenseeKit;
import duia.living.sdk.record.play.playerkit.IDuiaRecordKit;
import duia.living.sdk.record.play.view.RecordView;

/**
 * Presenter of the replay room. init makes the replay kit of the replay's SDK (Gensee for Gensee
 * replays, else CC) and binds it to the room's views and data, process starts its control layer,
 * start plays; the last watched position is where playing starts.
 */
public class RecordPresenter implements IBaseModel {
    private final Context context;
    private final RecordView recordView;
    private IDuiaRecordKit kit;

    public RecordPresenter(Context context, RecordView recordView) {
        this.context = context;
        this.recordView = recordView;
    }

    public void init() {
        if (kit != null) {
            kit.onDestroy();
        }
        PlayTypeUtils.playType type = PlayTypeUtils.PlayType();
        if (type == PlayTypeUtils.playType.GenseeOnLine || type == PlayTypeUtils.playType.GenseeOffLine) {
            kit = new DuiaRecordGenseeKit();
        } else {
            kit = new DuiaRecordCCKit();
        }
        kit.init();
        kit.bind(recordView.getViewBuilder(), recordView.getDataBuilder());
    }

    public void process() {
        getProxyKit().process();
    }

    public void start() {
        getProxyKit().startPlay();
    }

    /** The replay kit the room plays with. */
    public IDuiaRecordKit getProxyKit() {
        if (kit == null) {
            init();
        }
        return kit;
    }

    /** Where playing starts (milliseconds): the room seeks there on first start and on resume. */
    public void seekToLastPostion(int position) {
        LVDataTransfer.getInstance().getForeverData().progress = position;
    }

    public void onConfigurationChanged() {
        if (kit != null) {
            kit.onConfigurationChanged();
        }
    }

    /** First step of leaving the replay: playing stops before the page closes. */
    public void dofinishFirst() {
        if (kit != null) {
            kit.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (kit != null) {
            kit.onDestroy();
        }
    }
}
