package qbank.recite;

import com.evdanix.qbank.bean.EmptyVo;
import com.evdanix.qbank.bean.recite.ReciteCollectASVo;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;

import lifecycle.LifecycleProvider;
import mvp.HttpCallback;

public interface ReciteCollectModel {

    /**
     * The lifecycle provider ties the request to the caller's lifecycle.
     */
    void collectRecite(LifecycleProvider<ActivityEvent> lifecycle, String uuid, HashMap<String, Object> params, HttpCallback<ReciteCollectASVo> httpCallback);

    void uncollectRecite(LifecycleProvider<ActivityEvent> lifecycle, String uuid, HashMap<String, Object> params, HttpCallback<ReciteCollectASVo> httpCallback);

    /**
     * Deletion returns no data, only EmptyVo.
     */
    void deleteRecite(LifecycleProvider<ActivityEvent> lifecycle, String uuid, HashMap<String, Object> params, HttpCallback<EmptyVo> httpCallback);

}
