/*
 * Loads chat messages for a replay and hands them to the view. getOffLineChatData reads a cached
 * text file named after the current vodPlayUrl when that file exists. It falls back to
 * postHttpGetChatData when the file is missing, when the model reports failure, or when the cached
 * result is null. Results go to view.chatDataOK, and network failures go to view.chatDataFaile
 * with a code.
 */
package duia.living.sdk.record.chat.presenter;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.utils.FileUtils;

import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.record.chat.contract.ChatContract;
import duia.living.sdk.record.chat.model.RecordGenseeChatModel;

import java.io.File;

/**
 * 回放 聊天P
 */
public class RecordGenseeChatPresenter {

    ChatContract.model model;
    ChatContract.view view;

    public RecordGenseeChatPresenter(final ChatContract.view view) {
        this.view = view;
        // Each presenter builds its own RecordGenseeChatModel, and callbacks call the view
        // directly, so the view passed in must not be null.
        this.model=new RecordGenseeChatModel();
    }


    //本地有缓存则读取本地聊天数据，读取失败或数据为空时走网络请求；本地没有缓存直接走网络请求
    public void getOffLineChatData() {
        // The cache file sits under the internal root in a fixed duialiving/0/chatcache folder and
        // is named by the play URL plus ".txt", so each replay URL has its own file.
        String chaJsonStrPath = FileUtils.internalRootPath + "duialiving" + File.separator + ("0") + "/chatcache/" + LVDataTransfer.getInstance().getLvData().vodPlayUrl + ".txt";
        if (FileUtils.pathExists(chaJsonStrPath)) {
            model.getOffLineChatData(chaJsonStrPath, new ChatContract.OnChatDataCallBack() {
                @Override
                public void onFaile(Object record_chat_data) {
                        postHttpGetChatData();
                }

                @Override
                public void onSuccess(Object record_chat_data) {
                    // A successful read that yields null is treated like a failed read and goes to
                    // the network.
                    if (record_chat_data!=null){
                        view.chatDataOK(record_chat_data);
                    }else {
                        postHttpGetChatData();
                    }
                }
            });
        }else {
            postHttpGetChatData();
        }

    }


    //提交网络请求的前提  有网（在逻辑处理）
    public void postHttpGetChatData() {
        // Without a network connection nothing is requested and neither view callback fires, so
        // the view gets no chat data and no failure notice.
        if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) return;
        model.postHttpGetChatData(LVDataTransfer.getInstance().getLvData().vodPostChatID,LVDataTransfer.getInstance().getLvData().vodPlayUrl, new ChatContract.OnChatDataCallBack() {
            @Override
            public void onSuccess(Object record_chat_data) {
                view.chatDataOK(record_chat_data);
            }

            @Override
            public void onFaile(Object record_chat_data) {
                // Code 1 means the model failed without a payload; code 2 means it passed a
                // non-null value, which is forwarded to the view unchanged.
                if(record_chat_data==null){
                    view.chatDataFaile(record_chat_data,1);

                }else {
                    view.chatDataFaile(record_chat_data,2);

                }

            }
        });

    }

}
