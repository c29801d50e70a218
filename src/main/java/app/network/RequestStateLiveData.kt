/*
 * Delivers request states to a set of NetworkListener2 callbacks instead of to LiveData observers.
 * setValue maps each LoadStatus to one callback method, and the COMPLETE status also empties the
 * set, so callbacks added with addCallback last until the next completion. The observer methods
 * and getValue do not act: each reports an UnsupportedOperationException, and getValue returns a
 * null-data result.
 */
package app.network

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.resource.LoadResult
import app.resource.LoadStatus
import app.resource.RequestStatePoster
import app.log.ErrorReporter

class RequestStateLiveData : RequestStatePoster {


    /**
     * A set, so adding the same callback twice notifies it only once per state.
     */
    private val callbacks = mutableSetOf<NetworkListener2>()

    override fun observeForever(observer: Observer<LoadResult>) {

        ErrorReporter.report(UnsupportedOperationException())

    }

    override fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<LoadResult>) {

        ErrorReporter.report(UnsupportedOperationException())
    }

    override fun removeObservers(lifecycleOwner: LifecycleOwner) {

        ErrorReporter.report(UnsupportedOperationException())
    }

    override fun setValue(requestState: LoadResult) {

        // Each status is checked on its own, and only one matches per call.
        requestState.run {
            if (status == LoadStatus.COMPLETE) {
                // 回调完成后即移除该回调
                val iterator = callbacks.iterator()
                while (iterator.hasNext()) {
                    iterator.next().onComplete()
                    iterator.remove()
                }
            }

            if (status == LoadStatus.SUCCESS) {
                callbacks.iterator().forEach {
                    it.onSuccess()
                }
            }
            if (status == LoadStatus.EXCEPTION) {
                // Callbacks get the exception only when data holds one; any other payload becomes
                // onError(null).
                if (data is Exception) {
                    callbacks.iterator().forEach {
                        it.onError(data as Exception)
                    }
                } else {
                    callbacks.iterator().forEach {
                        it.onError(null)
                    }
                }
            }
            if (status == LoadStatus.LOADING) {
                callbacks.iterator().forEach {
                    it.onStart2()
                }
            }

            if (status == LoadStatus.DISCONNECT) {
                callbacks.iterator().forEach {
                    it.onDisconnect()
                }
            }

            // NULL_DATA is delivered as a cancellation.
            if (status == LoadStatus.NULL_DATA) {
                callbacks.iterator().forEach {
                    it.onCancel()
                }
            }
        }
    }

    fun addCallback(callback: NetworkListener2) {
        callbacks.add(callback)
    }

    override fun getValue(): LoadResult {

        ErrorReporter.report(UnsupportedOperationException())

        return LoadResult.nullData()
    }


}
