package duia.living.sdk.record.play.view;

import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/** The replay room as its presenter sees it: its views and data, and closing it. */
public interface RecordView {
    RecordDataBuilder getDataBuilder();

    RecordViewBuilder getViewBuilder();

    void finishActivity();
}
