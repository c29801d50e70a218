/*
 * Submits exam-card details (card number, exam date, user) to the English service, using the add
 * endpoint when id is 0 and the update endpoint otherwise. Each branch puts every value into a map
 * as a string, passes it through SignatureParamBuilder and then RsaParamEncryptor, and sends the
 * single encrypted string along with the current time in milliseconds. The observer receives the
 * result on the Android main thread.
 */
package pay.order;

import com.evdanix.cet.entity.BaseModle;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.crypto.RsaParamEncryptor;
import app.crypto.SignatureParamBuilder;

import io.reactivex.Observer;

import java.util.HashMap;
import java.util.Map;

import app.http.RetrofitClients;

/**
 * 补充考期信息（添加/更新）。
 */
public class ExamCardSubmitter {

    /**
     * @param id             考期 id；为 0 时走添加接口，否则走更新接口
     * @param skuId          课程 sku Id
     * @param appType        应用类型
     * @param userId         用户 id
     * @param username       用户名
     * @param examCardNo     准考证号
     * @param startExamDate  考试日期
     */
    public void submitExamInfo(long id,
                               int skuId,
                               int appType,
                               long userId,
                               String username,
                               String examCardNo,
                               String startExamDate,
                               RxFragment rxFragment,
                               Observer<BaseModle<String>> observer) {
        // An id of 0 means there is no record yet. The add request carries skuId and appType,
        // while the update request below sends id instead and leaves skuId and appType out, so
        // those two arguments are unused when id is nonzero.
        if (id == 0) {
            Map paramMap = new HashMap<>();
            paramMap.put("userId", String.valueOf(userId));
            paramMap.put("username", username);
            paramMap.put("examCardNo", examCardNo);
            paramMap.put("skuId", String.valueOf(skuId));
            paramMap.put("appType", String.valueOf(appType));
            paramMap.put("startExamDate", startExamDate);

            // Signing runs before encryption, so whatever buildSignedParams returns is encrypted
            // together with the values.
            Map<String, Object> finalParamMap = SignatureParamBuilder.INSTANCE.buildSignedParams(paramMap);
            String encryptParam = RsaParamEncryptor.INSTANCE.encryptParams(finalParamMap);

            // The request runs on the io scheduler, and bindToLifecycle ends the subscription when
            // the fragment's lifecycle moves on, so the observer is not called for a fragment that
            // has gone away.
            RetrofitClients.englishService()
                    .saveExamCard(encryptParam, System.currentTimeMillis())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(rxFragment.bindToLifecycle())
                    .subscribe(observer);
        } else {
            Map paramMap = new HashMap<>();
            paramMap.put("id", String.valueOf(id));
            paramMap.put("userId", String.valueOf(userId));
            paramMap.put("username", username);
            paramMap.put("examCardNo", examCardNo);
            paramMap.put("startExamDate", startExamDate);

            Map<String, Object> finalParamMap = SignatureParamBuilder.INSTANCE.buildSignedParams(paramMap);
            String encryptParam = RsaParamEncryptor.INSTANCE.encryptParams(finalParamMap);

            RetrofitClients.englishService()
                    .updateExamCard(encryptParam, System.currentTimeMillis())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .compose(rxFragment.bindToLifecycle())
                    .subscribe(observer);
        }
    }
}
