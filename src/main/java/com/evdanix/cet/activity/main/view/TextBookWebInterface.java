/*
 * Bridge exposed to a WebView's JavaScript. interactiveFun parses a JSON message with an integer
 * type and a data object, then either sends analytics events or opens content. Types 37 and 38
 * report textbook home and list events through both MobclickAgent and StatService. Type 39 opens a
 * mini program, or a page whose kind depends on the parent class name given at construction.
 */
package com.evdanix.cet.activity.main.view;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.mobstat.StatService;
import com.blankj.utilcode.util.Utils;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.ui.PosterAgentWebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import app.helper.AppRouter;

import org.json.JSONObject;

import poster.PosterBeanBuilder;

public class TextBookWebInterface {

    private static final String EVENT_NAME_TEXTBOOK_LIST = "textbook_list";
    private static final String EVENT_NAME_TEXTBOOK_HOME = "textbook_home";


    /**
     * Simple class name of the hosting screen; it decides where type 39 page links open and stays
     * null with the no-arg constructor.
     */
    private String mParentClassName = null;

    public TextBookWebInterface() {
    }

    public TextBookWebInterface(String parentClassName) {
        mParentClassName = parentClassName;
    }

    //网页通过 JS 调用此方法，按 type 分发
    @JavascriptInterface
    public void interactiveFun(String info) {
        Log.d("TextBookWebInterface", "jsInfo" + info);
        // Invalid JSON, or a message without a data object (data is then null and the first data
        // call throws), is caught and only printed, so no exception goes back to the page call.
        try {
            JSONObject jsonObject = new JSONObject(info);
            // optInt gives 0 for a missing or non-numeric type, which matches no case and does
            // nothing.
            int type = jsonObject.optInt("type");
            JSONObject data = jsonObject.optJSONObject("data");

            switch (type) {
                case 37:

                    //埋点
                    String position = data.optString("position");
                    HashMap<String, String> stringObjectMap = new HashMap<>();
                    stringObjectMap.put("position", position);
                    MobclickAgent.onEvent(Utils.getApp(), EVENT_NAME_TEXTBOOK_HOME, stringObjectMap);
                    StatService.onEvent(Utils.getApp(), EVENT_NAME_TEXTBOOK_HOME, position);

                    break;


                case 38:

                    //埋点
                    String bookName = data.optString("bookname");
                    String sku = data.optString("sku");

                    HashMap<String, String> stringStringHashMap = new HashMap<>();
                    stringStringHashMap.put("bookName", bookName);
                    stringStringHashMap.put("sku", sku);
                    MobclickAgent.onEvent(Utils.getApp(), EVENT_NAME_TEXTBOOK_LIST, stringStringHashMap);
                    // StatService receives the whole map flattened by toString as its label, while
                    // MobclickAgent gets the map itself.
                    StatService.onEvent(Utils.getApp(), EVENT_NAME_TEXTBOOK_LIST, stringStringHashMap.toString());

                    break;


                case 39:

                    int dataType = data.optInt("type");

                    // Inner type values other than 0 and 1 do nothing.
                    switch (dataType) {
                        case 0: // 0：小程序  1：打开页面
                            String path = data.optString("path");
                            AppRouter.launchWxMiniProgram(Utils.getApp(), path, "YOUR_MINI_PROGRAM_ID");
                            break;
                        case 1:
                            path = data.optString("path");

                            // From TextBookHomeFragment the path opens the textbook list; from
                            // TextBookListActivity it is wrapped in a PosterBean and opened as a
                            // poster web page; for any other or null parent name it is ignored.
                            if (TextBookHomeFragment.class.getSimpleName().equals(mParentClassName)) {
                                TextBookListActivity.Companion.start(path);
                            } else if (TextBookListActivity.class.getSimpleName().equals(mParentClassName)) {
                                PosterBean posterBean = new PosterBeanBuilder().build(path,"","");
                                PosterAgentWebActivity.Companion.startWithPoster(Utils.getApp(),posterBean);
                            }


                            break;
                    }


                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
