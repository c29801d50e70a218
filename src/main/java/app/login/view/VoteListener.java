/*
 * Callback contract for delivering room, reward and other model data to a listener. It covers room
 * and id setup, select, edit and remove events keyed by user id strings, results that carry a
 * degree and content, and single model objects for paging, channels, summaries, tasks and
 * sections.
 */
package app.login.view;

import java.util.List;

import data.model.BrainStorm;
import data.model.KeywordFilter;
import data.model.NamedInfo;
import data.model.Reward;
import data.model.RowPage;
import data.model.Section;
import data.model.SpanGroup;
import data.model.SummaryRecord;

public interface VoteListener {
    void setRoom(SpanGroup room);

    /**
     * Ids arrive as a primitive long array rather than a list.
     */
    void setIds(long[] ids);

    void onSelect(String userId);


    void onEdit(String userId);

    void onResult(int voteDegree, String voteContent);


    void setItems(List<Reward> records);


    void onRemove(String userId);

    /**
     * Takes two separate id strings, sameId and differId.
     */
    void onUpdate(String sameId, String differId);

    void onState(KeywordFilter keyword);


    void onBind(RowPage message);

    void onMessage(Reward reward);

    void onChannel(BrainStorm target);


    void onInfo(SummaryRecord summery);

    void onAck(Reward reward);


    void onNotice(String message);


    void onTask(NamedInfo request);


    void onSession(Section state);

    void onReply(Reward reply);
}
