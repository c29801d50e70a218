/*
 * Model contract with one call that sends create params for a uuid under a raw lifecycle provider
 * and reports back an EmptyVo.
 */
package qbank.recite;

import com.evdanix.qbank.bean.EmptyVo;

import java.util.HashMap;

import com.trello.rxlifecycle2.LifecycleProvider;
import mvp.HttpCallback;

public interface ReciteEmptyCollectModel {

    void collectEmpty(LifecycleProvider lifecycle, String uuid, HashMap<String, Object> createParams, HttpCallback<EmptyVo> callback);

}
