/*
 * Loads chat history for a recorded lesson, either from a local JSON file or from the network, and
 * hands the list of VodChatMessage to the caller's callback. The offline path parses the file in a
 * background task. The network path fetches messages with a start time. A background task then
 * rebases each message time against that start and sorts the list ascending. When no cache file
 * exists yet, it starts another task that writes the list as JSON to a path keyed by the playback
 * URL. Empty responses and unparsable files report success with null, while request errors go to
 * onFaile.
 */
package duia.living.sdk.record.chat.model;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.FileUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.core.helper.common.StringUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.net.LivingRestApi;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.entity.GenseeChatMessage;
import duia.living.sdk.record.chat.entity.VodChatMessage;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecordGenseeChatModel implements ChatContract.model {
    /**
     * Holds the list from the last network response. ChatDataBiz mutates and sorts these same
     * message objects through its own reference.
     */
    private ArrayList<VodChatMessage> listVCM;

    /**
     * 按时间排序
     */
    private ArrayList<VodChatMessage> sortByOrde(ArrayList<VodChatMessage> list) {
        //排列
        Collections.sort(list, new Comparator<VodChatMessage>() {
            @Override
            public int compare(VodChatMessage o1, VodChatMessage o2) {
                // Times are compared as parsed longs, so "900" sorts before "1000". A time that
                // does not parse throws out of the sort.
                if (Long.parseLong(o1.getTime())
                        > Long.parseLong(o2.getTime())) {
                    return 1;
                } else if (Long.parseLong(o1.getTime())
                        < Long.parseLong(o2.getTime())) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return list;
    }




    @Override
    public void getOffLineChatData(String jsonFileName, ChatContract.OnChatDataCallBack onChatDataCallBack) {
        // Each call starts a new background task, and the callback fires once with the parsed list
        // or null.
        new OffLineChatDataBiz(jsonFileName, onChatDataCallBack).execute();
    }


    /**
     * 读取并解析离线聊天记录，发给主线程
     */
    @NBSInstrumented
    private class OffLineChatDataBiz extends AsyncTask<Integer, Integer, Object> {

        String chatJsonPath;
        ChatContract.OnChatDataCallBack onChatDataCallBack;

        public OffLineChatDataBiz(String chatJsonPath, ChatContract.OnChatDataCallBack onChatDataCallBack) {
            this.chatJsonPath = chatJsonPath;
            this.onChatDataCallBack = onChatDataCallBack;

        }

        /**
         * The whole file is read into one string and parsed as a List type. Any exception,
         * including a failed cast, leaves the result null.
         */
        protected ArrayList<VodChatMessage> doInBackground(Integer... args) {
            String JsonData = FileUtils.readTextByPath(chatJsonPath, "");
            Gson gson = new Gson();
            //获取泛型
            Type type = new TypeToken<List<VodChatMessage>>() {
            }.getType();
            //转化json
            ArrayList<VodChatMessage> list = null;
            try {
                list = (ArrayList<VodChatMessage>) NBSGsonInstrumentation.fromJson(gson, JsonData, type);
            } catch (Exception e) {
                Log.e("OffLineChatDataBiz", "json 解析错误，有可能是聊天记录不正规,或者数据太大造成oom" + e.toString());
            }
            return list;
        }


        //在主线程中执行
        protected void onPostExecute(Object result) {

            // The callback receives an Object and must handle null.
            onChatDataCallBack.onSuccess(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }


    /**
     * 调用接口 拿到数据
     */
    @Override
    public void postHttpGetChatData(String roomId, String vodId, final ChatContract.OnChatDataCallBack onChatDataCallBack) {

        //获取聊天记录
        ServiceGenerator.getServiceApi(LivingRestApi.class).getGenseeChatData(roomId, vodId)
                .compose(RxSchedulers.<GenseeChatMessage>compose())
                .subscribe(new BaseObserver<GenseeChatMessage>() {

                    // Network errors pass the Throwable on, while a server-side exception result
                    // passes null.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onChatDataCallBack.onFaile(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        onChatDataCallBack.onFaile(null);
                    }

                    @Override
                    protected void onSuccess(GenseeChatMessage genseeChatMessage) {
                        // An empty body or empty list counts as success with null. Only a
                        // non-empty list is processed off the main thread.
                        if (genseeChatMessage == null) {
                            onChatDataCallBack.onSuccess(null);
                        } else {
                            //拿到数据
                            listVCM = genseeChatMessage.getList();
                            String startTime = genseeChatMessage.getStartTime();
                            if (listVCM != null && listVCM.size() != 0) {
                                new ChatDataBiz(listVCM, startTime, onChatDataCallBack).execute();
                            } else {
                                onChatDataCallBack.onSuccess(null);
                            }
                        }
                    }
                });
    }


    /**
     * 把list中不早于startTime的time减去startTime，再按时间排序，并缓存到本地
     */
    public ArrayList<VodChatMessage> iteratorRemove(ArrayList<VodChatMessage> list, String startTime) {
        // Rebases times in place. With startTime "1000", a time of "1500" becomes "500", while
        // "800" stays "800" because it is earlier than the start.
        for (int i = 0; i < list.size(); i++) {
            //防止单条数据异常导致整体不成功
            try {
                VodChatMessage vodChatMessage = null;
                vodChatMessage = list.get(i);
                if (Long.parseLong(StringUtils.subStrNull(startTime)) <= Long.parseLong(vodChatMessage.getTime())) {
                    vodChatMessage.setTime(String.valueOf(Long.valueOf(Long.parseLong(vodChatMessage.getTime()) - Long.parseLong(startTime))));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If sorting throws, the list is still cached and returned in whatever order the sort
            // left it.
            list = sortByOrde(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //离线数据缓存
            String chatJsonPath = FileUtils.internalRootPath + "duialiving" + File.separator + "0/" + "chatcache" + "/" + LVDataTransfer.getInstance().getLvData().vodPlayUrl + ".txt";
            // An existing cache file is not overwritten here, so it keeps the first list saved for
            // that URL.
            if (!FileUtils.pathExists(chatJsonPath)) {
                new saveChatData(chatJsonPath, list).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }

    private class ChatDataBiz extends AsyncTask<Integer, Integer, Object> {

        ChatContract.OnChatDataCallBack onChatDataCallBack;
        Context ctx;
        ArrayList<VodChatMessage> listVCM;
        String startTime;

        public ChatDataBiz(ArrayList<VodChatMessage> listVCM, String startTime, ChatContract.OnChatDataCallBack onChatDataCallBack) {
            this.listVCM = listVCM;
            this.startTime = startTime;
            this.onChatDataCallBack = onChatDataCallBack;
        }

        protected ArrayList<VodChatMessage> doInBackground(Integer... args) {
            // Rebasing, sorting and the cache check run off the main thread. The returned list is
            // the same object that was passed in.
            listVCM = iteratorRemove(listVCM, startTime);
            return listVCM;
        }

        //在主线程中执行
        protected void onPostExecute(Object result) {

            onChatDataCallBack.onSuccess(result);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }


    @NBSInstrumented
    private class saveChatData extends AsyncTask<Integer, Integer, Object> {
        ArrayList<VodChatMessage> list = new ArrayList<>();
        private String chatJsonPath;

        public saveChatData(String chatJsonPath, ArrayList<VodChatMessage> list) {
            this.chatJsonPath = chatJsonPath;
            // Copying into this task's own list means later adds or removes on the caller's list
            // do not change what is written. The message objects themselves are shared.
            this.list.addAll(list);
        }

        protected Object doInBackground(Integer... args) {
            try {
                //记录聊天记录缓存到本地
                String j = NBSGsonInstrumentation.toJson(new Gson(), list);
                FileUtils.writeFileByPath(chatJsonPath, j, false);
                list.clear();
            } catch (Exception e) {
                Log.e("VODFragmentModel", "有肯能tojson失败");
                list.clear();
            }
            return null;
        }

        //在主线程中执行
        protected void onPostExecute(Object result) {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }
    }


}
