/*
 * Fetches a room's chat history, turns each message into display form and hands the result back
 * through a ChatDataCallback. requestChatData asks ChatInfoLoader for the container and sends
 * failures straight to the callback. A missing container or empty list is reported as success with
 * null. Otherwise ProcessMessagesTask runs processMessages off the main thread and delivers the
 * sorted list back on it. processMessages turns each item's value into an offset from the room id,
 * rewrites its label and then sorts by value.
 */
package app.chat;

import android.content.Context;
import android.os.AsyncTask;

import com.evdanix.duiadown.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.network3.ApiCallBack;
import common.slot.Slot;
import community.bean.ItemBean;
import community.bean.ItemContainer;
import livechat.ChatInfoLoader;

public class ChatDataLoader implements ChatDataSource {



    /**
     * Hold the most recent response; each successful request overwrites them.
     */
    private ItemContainer chatInfo;
    private ArrayList<ItemBean> chatList;



    /**
     * Sorts the list in place, ascending by value parsed as a long, and returns the same list; a
     * non-numeric value throws NumberFormatException.
     */
    private ArrayList<ItemBean> sortByTime(ArrayList<ItemBean> list) {
        Collections.sort(list, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                if (Long.parseLong(o1.getValue()) > (Long.parseLong(o2.getValue()))) {
                    return 1;
                }
                if (Long.parseLong(o1.getValue()) < (Long.parseLong(o2.getValue()))) {
                    return -1;
                }
                return 0;
            }
        });
        return list;
    }

    /**
     * Changes every item in temp in place and returns the same list sorted; roomId and every item
     * value must parse as longs.
     */
    public ArrayList<ItemBean> processMessages(ArrayList<ItemBean> temp, String roomId, Context context) {
        for (ItemBean item : temp) {
            // Values at or above the room id become their distance from it, so room 1000 and value
            // 1500 give 500; smaller values stay as they are.
            if (Long.parseLong(roomId) <= (Long.parseLong(item.getValue()))) {
                Long offsetValue = Long.parseLong(item.getValue()) - Long.parseLong(roomId);
                item.setValue(String.valueOf(offsetValue));
            }
            String label = item.getLabel();
            // A label with no span tag in either case is wrapped, so a bare "1" becomes
            // "<span>1</span>" and is matched by the emoji check below.
            if (!label.contains("span") && !label.contains("SPAN")) {
                label = "<span>" + label + "</span>";
            }

            // The VIP icon name span is removed wherever it appears, leaving only the message
            // text.
            if (label.contains("<span class=\"name\"><img src='/resources/common/images/index/vip-icon.png' width='15'style='position:relative;top:3px;' />：</span>")) {
                label = label.replace("<span class=\"name\"><img src='/resources/common/images/index/vip-icon.png' width='15'style='position:relative;top:3px;' />：</span>", "");

            }
            //转义的尖括号还原
            if (label.contains("&lt;") || label.contains("&gt;")) {
                label = label.replaceAll("&lt;", "<");
                label = label.replaceAll("&gt;", ">");
            }
            //表情匹配
            if (label.equals("<span>1</span>") || label.equals("<SPAN>1</SPAN>")) {
                // The checks run one after another on the updated label, so a label already mapped
                // to a resource string is tested again by the later checks.
                label = context.getResources().getString(R.string.liaotiankou1);
            }

            if (label.equals("<span>2</span>") || label.equals("<SPAN>2</SPAN>")) {
                label = context.getResources().getString(R.string.liaotiankou2);
            }
            if (label.equals("<span class=\"live-chat-text\">1</span>")) {
                label = context.getResources().getString(R.string.liaotiankou1);
            }
            // A label containing the live-chat text span for 1 anywhere is replaced wholly by the
            // resource text, not just the span.
            if ((label.equals("1")) || (label.contains("<span class=\"live-chat-text\">1</span>"))) {
                label = context.getResources().getString(R.string.liaotiankou1);
            }
            if ((label.equals("2")) || (label.contains("<span class=\"live-chat-text\">2</span>"))) {
                label = context.getResources().getString(R.string.liaotiankou2);
            }
            item.setLabel(label);
            item.setIndex(0);
        }

        // Sorting uses the rewritten offset values.
        return sortByTime(temp);
    }

    @Override
    public void requestChatData(String classId, String roomId, Context context, final ChatDataCallback callback) {
        // Business errors pass the slot to onFaile, while transport failures pass null;
        // ChatPresenter uses that difference to pick its failure flag.
        new ChatInfoLoader().requestChatInfo(classId, roomId, new ApiCallBack<Slot<ItemContainer>>(context) {
            @Override
            public void handleBusinessError(Slot slot) {
                callback.onFaile(slot);
            }

            @Override
            public void handleFailure() {
                callback.onFaile(null);

            }

            @Override
            public void handleData(Slot<ItemContainer> slot) {
                chatInfo = slot.getValue();
                if (chatInfo == null) {
                    callback.onSuccess(null);
                } else {
                    chatList = chatInfo.getItems();
                    // The container's title, not the roomId argument, is the base for the value
                    // offsets.
                    String roomId = chatInfo.getTitle();
                    // A null or empty item list is reported as success with null data, the same as
                    // a missing container.
                    if ((chatList == null) || (chatList.size() == 0)) {
                        callback.onSuccess(null);
                    } else {
                        // Processing runs in an AsyncTask so the parsing and resource lookups stay
                        // off the main thread.
                        new ProcessMessagesTask(chatList, roomId, context, callback).execute();
                    }
                }
            }
        });
    }

    /**
     * Carries the inputs into a background pass of processMessages and hands the result to the
     * callback.
     */
    private class ProcessMessagesTask extends AsyncTask<Integer, Integer, Object> {
        ArrayList<ItemBean> list;
        String roomId;
        Context context;
        ChatDataCallback callback;

        public ProcessMessagesTask(ArrayList<ItemBean> list, String roomId, Context context, ChatDataCallback callback) {
            this.list = list;
            this.roomId = roomId;
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected ArrayList<ItemBean> doInBackground(Integer... params) {
            list = processMessages(list, roomId, context);
            return list;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(Object list) {
            // Runs on the main thread, so the callback may update views directly.
            callback.onSuccess(list);
        }
    }


}
