/*
 * Holds one shared set of executors: a single-thread disk queue, a three-thread network pool, a
 * cached pool, a five-thread scheduler and a main-thread executor that posts to the Android main
 * Looper. Callers get the one instance through getInstance and pick an executor by the kind of
 * work it runs. scheduleMainThread chains the scheduler and the main-thread executor to delay work
 * onto the UI thread.
 */
package duia.living.sdk.core.helper.common

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ThreadPoolHelper private constructor() {
    private val mDiskIO: Executor
    private val mNetworkIO: Executor
    internal val mMainThread: Executor
    private val schedule: ScheduledThreadPoolExecutor
    private val cachedThread: Executor

    init {
        mDiskIO = Executors.newSingleThreadExecutor(MyThreadFactory("duia_thread_pool_single"))
        mNetworkIO = Executors.newFixedThreadPool(3, MyThreadFactory("duia_thread_pool_fixed"))
        mMainThread = MainThreadExecutor()
        // With AbortPolicy, a task handed to the scheduler after it is shut down throws
        // RejectedExecutionException.
        schedule = ScheduledThreadPoolExecutor(5, MyThreadFactory("duia_thread_pool_sc"), ThreadPoolExecutor.AbortPolicy())
        // Uses the default thread factory, so its threads carry default names, not the duia
        // prefix.
        cachedThread = Executors.newCachedThreadPool()
    }

    fun cached(): Executor {
        return cachedThread
    }

    fun diskIO(): Executor {
        return mDiskIO
    }

    fun mainThread(): Executor {
        return mMainThread
    }

    fun networkIO(): Executor {
        return mNetworkIO
    }

    fun schedule(): ScheduledThreadPoolExecutor {
        return schedule
    }

    private class MainThreadExecutor internal constructor() : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }

    fun scheduleMainThread(command: Runnable, delay: Long, unit: TimeUnit) {
        // The delay runs on a scheduler thread, then the command is posted to the main Looper. It
        // runs after the delay plus any wait in the main queue.
        schedule.schedule(Runnable { mMainThread.execute { command.run() } }, delay, unit)
    }

    inner class MyThreadFactory(private val name: String) : ThreadFactory {

        private var count: Int = 0

        /**
         * Threads are named with a running count per factory; for example, the network pool's
         * first thread is "duia_thread_pool_fixed-1-Thread".
         */
        override fun newThread(r: Runnable): Thread {
            count++
            val tName = "$name-$count-Thread"
            return Thread(r, tName)
        }
    }


    companion object {
        private var helper: ThreadPoolHelper? = null

        private fun setInstance(h: ThreadPoolHelper) {
            helper = h
        }

        private val lock = Any()


        /**
         * The instance is created at most once under the lock and is non-null once this returns.
         */
        fun getInstance(): ThreadPoolHelper? {
            if (helper == null) {
                synchronized(lock) {
                    if (helper == null) {
                        helper = ThreadPoolHelper()
                    }
                }
            }
            return helper
        }
    }
}
