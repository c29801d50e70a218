/*
 * For an InitPlayStartParam request, fetches the teacher message for the live id and checks the
 * server's gift-and-emotion resource version; on every request it then reloads expressions and
 * continues the chain. The version check, zip download, extraction and info refresh form a chain
 * of asynchronous callbacks: getGiftAndEmotionVersion may call getZip, which on a finished
 * download extracts the archive and calls updateEmpressRes. The GAE_MSG preferences tie these
 * steps together: GAE_SUCCESS is reset to 0 before each download and set to 1 only after the info
 * refresh succeeds, while GAE_VERSION holds the last version received.
 */
package com.evdanix.living_sdk.living.ui.living.chain;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.living_sdk.core.cache.LivingCache;
import com.evdanix.living_sdk.core.util.SPUtils;
import com.evdanix.living_sdk.living.api.ServerApi;
import com.evdanix.living_sdk.living.basemodel.BaseModle;
import com.evdanix.living_sdk.living.emotion.AttachmentUpdate;
import com.evdanix.living_sdk.living.emotion.Expression;
import com.evdanix.living_sdk.living.emotion.LivingEmotionAssist;
import com.evdanix.living_sdk.living.emotion.LivingExpressionAssist;
import com.evdanix.living_sdk.living.emotion.LivingGiftAssist;
import com.evdanix.living_sdk.living.http.ApiCallBack;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaLivingInterface;
import com.evdanix.living_sdk.living.util.LivingUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述:礼物和表情更新
 */
public class EmotionFilter implements DuiaLivingInterface.FunctionFilter{

    /**
     * Preference keys: GAE_SUCCESS is 1 once resources were fully processed and 0 otherwise;
     * GAE_VERSION is the version string last taken from the server.
     */
    private static final String SP_GAE_SUCCESS = "GAE_SUCCESS";
    private static final String SP_GAE_VERSION = "GAE_VERSION";
    private static final String SP_NAME = "GAE_MSG";
    private final int CASTING = 0;
    private final int LIVING = 1;

    Context context;
    LivingCache mCache;
    String urlAddress;
    SharedPreferences sp_gae;

    public EmotionFilter(Context context, String urlAddress) {
        this.context = context;
        this.urlAddress = urlAddress;
        mCache = LivingCache.get(context);
        sp_gae = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void doFilter(PlayerRequest request, PlayerResponse response, KitFilterChain chain) {

        if (request instanceof InitPlayStartParam) {
            //获取讲师消息
            getLivingTeacherInfomation(((InitPlayStartParam) request).getLiveId());
            //礼物和表情更新
            getGiftAndEmotionVersion();
        }

        //初始化表情
        LivingExpressionAssist.reload(LivingUtil.context);
        chain.doFilter(request, response,chain);
    }

    /**
     * Builds a result map from the server's title, talks and imgUrl fields and posts it on the
     * EventBus as an EventDuiaSDKMsg with code 13, but only the first time a given urlAddress is
     * seen, tracked in the record_lession preferences.
     */
    private void getLivingTeacherInfomation(String livingId) {
        new ServerApi().getLivingTeacherInfomation(livingId+"",new ApiCallBack<BaseModle>(context) {
                    @Override
                    public void onSuccess(BaseModle baseModle) {
                        Map<String,Object> map = (Map<String,Object>)baseModle.getResInfo();
                        if(map!=null){
                            final Map<String,Object> map_result = new HashMap<String, Object>();
                            if(map.containsKey("title")){
                                if(map.get("title")!=null)
                                    map_result.put("title",map.get("title"));
                            }
                            if(map.containsKey("title")){
                                String talks = (String) map.get("talks");
                                if(!TextUtils.isEmpty(talks)){
                                    JSONObject jsonObject = JSON.parseObject(talks);
                                    // talks is a JSON object keyed talk1, talk2 and so on; the
                                    // array length is the number of ':' characters in the raw
                                    // string, e.g. {"talk1":"a","talk2":"b"} has two colons and
                                    // yields two slots, and a missing key leaves its slot null.
                                    String[] talk = new String[LivingUtil.count(talks,":")];
                                    for(int i=0;i<talk.length;i++){
                                        if(jsonObject.getString("talk"+(i+1))!=null){
                                            talk[i] = jsonObject.getString("talk"+(i+1));
                                        }
                                    }
                                    map_result.put("talks",talk);
                                }
                            }
                            if(map.containsKey("imgUrl")){
                                if(map.get("imgUrl")!=null)
                                    map_result.put("imgUrl",map.get("imgUrl").toString());
                            }
                            SPUtils record_lession = new SPUtils(context, "record_lession");
                            // The address is stored before the delayed post, so later calls for
                            // the same address skip it; CheckChatFilter clears this store when it
                            // prunes old day entries.
                            if(TextUtils.isEmpty(record_lession.getString("record_lession_key"+urlAddress))){
                                record_lession.putString("record_lession_key"+urlAddress,urlAddress);
                                // A Handler built with no argument uses the calling thread's
                                // Looper, so this callback must run on a thread that has one; the
                                // post fires after 2.5 seconds.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(map_result!=null && map_result.size()>0)
                                            EventBus.getDefault().post(new EventDuiaSDKMsg(13,map_result));
                                    }
                                },2500);
                            }
                        }
                    }
                    @Override
                    public void onException(BaseModle baseModle) {
                    }

                    @Override
                    public void onFailure() {
                    }
                });
    }

    private void getGiftAndEmotionVersion() {
        new ServerApi().getGiftAndEmotionVersion(new ApiCallBack<BaseModle<AttachmentUpdate>>(context) {
            @Override
            public void onSuccess(BaseModle<AttachmentUpdate> baseModle) {
                AttachmentUpdate attachmentUpdate = baseModle.getResInfo();
                // A download is skipped only when the last processing succeeded and the stored
                // version equals the server's; e.g. stored "3", success 1 and server "3" does
                // nothing, while server "4", an empty stored version, or success 0 each store the
                // new version and download.
                int success = sp_gae.getInt(SP_GAE_SUCCESS, 0);
                String version = sp_gae.getString(SP_GAE_VERSION, "");
                //成功解析资源
                if (success > 0) {
                    if (!TextUtils.isEmpty(version)) {
                        if (!version.equals(attachmentUpdate.getVersion())) {
                            sp_gae.edit().putString(SP_GAE_VERSION, attachmentUpdate.getVersion()).commit();
                            getZip(attachmentUpdate.getUrl());
                        }
                    } else {
                        sp_gae.edit().putString(SP_GAE_VERSION, attachmentUpdate.getVersion()).commit();
                        getZip(attachmentUpdate.getUrl());
                    }
                } else {
                    sp_gae.edit().putString(SP_GAE_VERSION, attachmentUpdate.getVersion()).commit();
                    getZip(attachmentUpdate.getUrl());
                }
            }

            @Override
            public void onException(BaseModle baseModle) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    final void getZip(String url) {
        // Resetting the flag first means an interrupted download or refresh is retried on the next
        // version check, even though the new version is already stored.
        sp_gae.edit().putInt(SP_GAE_SUCCESS, 0).commit();
        new ServerApi().downZip(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Becomes true only after all bytes are written and the streams are closed; any
                // exception leaves it false.
                boolean downloaded = false;
                try {
                    if (response.body() != null) {
                        InputStream inputStream = response.body().byteStream();
                        File fileDir = new File(LivingEmotionAssist.GIFTPATH);
                        if (!fileDir.exists()) {
                            fileDir.mkdirs();
                        }
                        // The zip is streamed in 1 KB chunks to expression.zip, overwriting any
                        // earlier file of that name.
                        File file = new File(fileDir, "expression.zip");
                        FileOutputStream fos = new FileOutputStream(file);
                        BufferedInputStream bis = new BufferedInputStream(inputStream);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = bis.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                            fos.flush();
                        }
                        fos.close();
                        bis.close();
                        inputStream.close();
                        downloaded = true;
                    }
                }catch (Exception e){
                    // the extraction in finally runs only after the download completes
                }  finally {
                    if (downloaded) {
                        // Unpacks the archive into the expression/ folder under EXPRESSIONPATH,
                        // then refreshes the gift and emotion lists from the server.
                        LivingUtil.Ectract(context, LivingExpressionAssist.EXPRESSIONPATH + "expression.zip", LivingExpressionAssist.EXPRESSIONPATH + "expression/", "expression/", "expression.zip", "/expression/");
                        updateEmpressRes();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Deletes the existing living_gift.xml and living_emotion.xml, then hands the server's list,
     * split by type, to the gift and emotion helpers.
     */
    final void updateEmpressRes() {
        new ServerApi().getEmotionAndGiftInfo( new ApiCallBack<BaseModle<List<Expression>>>(context) {
            @Override
            public void onSuccess(BaseModle<List<Expression>> baseModle) {
                List<Expression> expressionList = baseModle.getResInfo();
                File giftFile = new File(LivingExpressionAssist.EXPRESSIONPATH + "living_gift.xml");
                if (giftFile.isFile() && giftFile.exists()) {
                    giftFile.delete();
                }
                File emotionFile = new File(LivingExpressionAssist.EXPRESSIONPATH + "living_emotion.xml");
                if (emotionFile.isFile() && emotionFile.exists()) {
                    emotionFile.delete();
                }
                List<Expression> gifts = new ArrayList<>();
                List<Expression> emotions = new ArrayList<>();
                // Type 2 entries go to emotions and type 1 entries to gifts; any other type is
                // dropped, and an empty group leaves its helper uncalled, so its xml file stays
                // deleted.
                for (Expression expression : expressionList) {
                    //礼物
                    if (expression.getType() ==2 ) {
                        emotions.add(expression);
                    } else if (expression.getType() == 1) {//表情
                        gifts.add(expression);
                    }
                }
                if(gifts.size()>0){
                    LivingEmotionAssist.OperateGiftRes(context, gifts);
                }
                if(emotions.size()>0){
                    LivingGiftAssist.OperateGiftRes(context, emotions);
                }
                // Set to 1 only here, after both groups are handed off; this is what lets the next
                // version check skip an unchanged version.
                sp_gae.edit().putInt(SP_GAE_SUCCESS, 1).commit();
            }

            @Override
            public void onException(BaseModle baseModle) {
            }

            @Override
            public void onFailure() {
            }
        });
    }

}
