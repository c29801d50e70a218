/*
 * Process-wide singleton that supplies a device identifier. init must be called first: it sets up
 * ApplicationsHelper with the Application and then repairs missing or invalid ID files. The
 * uniqueID getter then takes the ID from memory, then from the signed files, and creates a new one
 * only when both are empty.
 */
package com.evdanix.unique_id

import android.app.Application
import android.util.Log

class DuiaUniqueID private constructor()
{
    private val TAG = DuiaUniqueID::class.java.simpleName
    private var mUniqueID = ""
    var isInitialized = false
        private set

    fun createNewID(): String {
        mUniqueID = IDCreator.INSTANCE.createID()
        return mUniqueID
    }

    val uniqueID: String
        get() {
            if (!isInitialized) {
                Log.e(TAG, "请先调用DuiaUniqueID.INSTANCE.init()")
                // Before init the getter returns an empty string and reads no files.
                return ""
            }
            if (mUniqueID.isEmpty()) {
                mUniqueID = FileUtils.getIDFromFile()
                Log.d(TAG, "getUniqueID from file")
            }
            if (mUniqueID.isEmpty()) {
                mUniqueID = createNewID()
                Log.d(TAG, "getUniqueID createID")
            }
            Log.d(TAG, "getUniqueID mUniqueID = $mUniqueID")
            return mUniqueID
        }

    fun init(application: Application) {
        if (!isInitialized) {
            isInitialized = true
            ApplicationsHelper.getInstance().init(application)
            // Runnable.run executes on the calling thread, so init blocks until the file scan and
            // rewrite are done.
            Runnable { FileUtils.restoreBackup() }.run()
        }
    }

    companion object {
        /**
         * SYNCHRONIZED lazy ensures one instance even when several threads race on first access.
         */
        val INSTANCE: DuiaUniqueID
by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
DuiaUniqueID() }
    }
}
