/*
 * Fetches red-packet data for the live-room SDK: the detail records of one packet, a room's packet
 * status, and a claim request. Each method gets a LivingRestApi bound to ServerUrls.getRpUrl()
 * from ServiceGenerator, calls one endpoint, applies the RxSchedulers.compose transformer and
 * subscribes a LivingBaseObserver. The observer splits the outcome three ways: a payload, a
 * Throwable, or a LivingBaseModel passed to onException. Each branch goes straight to the caller's
 * LivingMVPModelCallbacks, and no state is kept between calls.
 */
package duia.living.sdk.core.presenter

import com.evdanix.tool_core.helper.ServerUrls
import duia.living.sdk.core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import duia.living.sdk.core.model.IRedPacketModel
import duia.living.sdk.core.model.RedpacketReceiveEntity
import duia.living.sdk.core.model.RedpacketRecordDetailEntity
import duia.living.sdk.core.model.RedpacketStatusEntity
import duia.living.sdk.core.net.LivingBaseModel
import duia.living.sdk.core.net.LivingBaseObserver
import duia.living.sdk.core.net.LivingMVPModelCallbacks
import duia.living.sdk.core.net.LivingRestApi

class RedpacketPresenter : IRedPacketModel {

    /**
     * extra may be null and is handed to the endpoint as is; the callback receives the list of
     * record details, which may itself be null.
     */
    override  fun getRecordDetail(redpacketRecordId: String,extra:String? ,mMVPModelCallbacks: LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>>) {
        ServiceGenerator.getCustomService(ServerUrls.getRpUrl(), LivingRestApi::class.java)
                .getRecordDetail(redpacketRecordId, extra)
                .compose(RxSchedulers.compose<LivingBaseModel<ArrayList<RedpacketRecordDetailEntity>>>())
                .subscribe(object : LivingBaseObserver<ArrayList<RedpacketRecordDetailEntity>>() {
                    override fun onSuccess(list: ArrayList<RedpacketRecordDetailEntity>?) {
                        mMVPModelCallbacks.onSuccess(list)
                    }

                    override fun onError(e: Throwable) {
                        // super runs first so the base observer's own error handling happens
                        // before the caller is told.
                        super.onError(e)
                        mMVPModelCallbacks.onError(e)
                    }

                    // Called with a response model instead of a Throwable; the model, possibly
                    // null, reaches the caller unchanged.
                    override fun onException(model: LivingBaseModel<*>?) {
                        super.onException(model)
                        mMVPModelCallbacks.onException(model)
                    }
                })
    }

    override fun getRedpacketStatus(roomId: String, mvpModelCallbacks: LivingMVPModelCallbacks<RedpacketStatusEntity>) {
        ServiceGenerator.getCustomService(ServerUrls.getRpUrl(), LivingRestApi::class.java)
                .getRedpacketStatus(roomId)
                .compose(RxSchedulers.compose())
                .subscribe(object : LivingBaseObserver<RedpacketStatusEntity>() {
                    // Unlike the other two methods, this override and onException below do not
                    // call super, so only the caller's callbacks see the failure.
                    override fun onError(e: Throwable) {
                        mvpModelCallbacks.onError(e)
                    }

                    override fun onException(model: LivingBaseModel<*>?) {
                        mvpModelCallbacks.onException(model)
                    }

                    override fun onSuccess(entity: RedpacketStatusEntity?) {
                        mvpModelCallbacks.onSuccess(entity)
                    }
                })
    }

    /**
     * All seven request values go to getReceiveRedpack in the same order; token, content and extra
     * are nullable and passed through.
     */
    override fun receiveRedpack(userName: String, userId: Long, token: String?,
                                type: Int, count: Int, content: String?, extra: String?,
                                mMVPModelCallbacks: LivingMVPModelCallbacks<RedpacketReceiveEntity>) {
        ServiceGenerator.getCustomService(ServerUrls.getRpUrl(), LivingRestApi::class.java)
                .getReceiveRedpack(userName, userId, token, type, count, content, extra)
                .compose(RxSchedulers.compose<LivingBaseModel<RedpacketReceiveEntity>>())
                .subscribe(object : LivingBaseObserver<RedpacketReceiveEntity>() {
                    override fun onSuccess(entity: RedpacketReceiveEntity?) {
                        mMVPModelCallbacks.onSuccess(entity)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mMVPModelCallbacks.onError(e)
                    }

                    override fun onException(model: LivingBaseModel<*>?) {
                        super.onException(model)
                        mMVPModelCallbacks.onException(model)
                    }
                })
    }
}
