/*
 * Runs a suspend block in a coroutine and reports its progress to any number of RequestStatePoster
 * instances as LoadResult values. launchWithLoading uses viewModelScope and hands off to
 * launchWithLoadingInScope. That function posts loading, then success or a failure status chosen
 * by the exception's type, and posts complete from finally. isNetworkException decides which
 * unclassified failures are kept out of ErrorReporter.
 */
package app.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AppInfoUtils
import app.log.ErrorReporter
import app.resource.CodedException as BusinessException
import app.resource.LoadResult
import app.resource.LoadStatus
import app.resource.RequestStatePoster
import app.resource.MessageException as ServerErrorException
import java.net.ConnectException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException

fun Throwable.isNetworkException(): Boolean {
    return when (this) {
        is HttpException,
        is UnknownHostException,
        is ConnectException,
        is SocketTimeoutException,
        is CancellationException,
        is java.security.cert.CertPathValidatorException,
        is javax.net.ssl.SSLHandshakeException,
        is SocketException,
        is ProtocolException -> {
            true
        }
        else     -> {
            false
        }
    }
}

/**
 * 通过Poster的方式传递异步处理的4种状态
 */
fun ViewModel.launchWithLoading(
    vararg poster: RequestStatePoster,
    block: suspend () -> Unit
): Job {
    return viewModelScope.launchWithLoadingInScope(*poster, block = block)
}

/**
 * CoroutineScope 扩展版
 */
fun CoroutineScope.launchWithLoadingInScope(
    vararg poster: RequestStatePoster,
    block: suspend () -> Unit
): Job {
    return launch {
        try {
            // Every poster receives the same sequence. With no posters, the block still runs and
            // only the returned Job shows its outcome.
            poster.forEach {
                it.setValue(LoadResult.loading())
            }
            block()
            poster.forEach {
                it.setValue(LoadResult.success())
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // The first matching branch wins, so UnknownHostException posts DISCONNECT, not
            // EXCEPTION. ServerErrorException posts an exception result without passing e. The
            // other branches carry e as data, which dispatchState forwards to onError.
            when (e) {
                is UnknownHostException -> {
                    poster.forEach {
                        it.setValue(LoadResult.disconnect())
                    }
                    com.tencent.mars.xlog.Log.e("launchWithLoading", Log.getStackTraceString(e))
                }
                is ServerErrorException -> {
                    poster.forEach {
                        it.setValue(LoadResult.exception())
                    }
                }
                is BusinessException -> {
                    poster.forEach {
                        it.setValue(LoadResult(LoadStatus.EXCEPTION, e))
                    }
                }
                is CancellationException -> {
                    poster.forEach {
                        it.setValue(LoadResult(LoadStatus.EXCEPTION, e))
                    }
                }
                else             -> {
                    com.tencent.mars.xlog.Log.e("launchWithLoading", Log.getStackTraceString(e))
                    // Unclassified failures are always logged, but they are reported only when
                    // isDebug2() holds and the throwable is not one of the network types.
                    if (AppInfoUtils.isDebug2() && !e.isNetworkException()) {
                        ErrorReporter.report(e)
                    }
                    poster.forEach {
                        it.setValue(LoadResult(LoadStatus.EXCEPTION, e))
                    }
                }
            }
        } finally {
            // Once the block has started, this runs after success, after any handled failure and
            // after cancellation, so COMPLETE is the last state observers see.
            poster.forEach {
                it.setValue(LoadResult.complete())
            }
        }
    }
}
