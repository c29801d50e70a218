/*
 * Finds the application-wide ViewModelStore and removes view models of a given class from a store.
 * obtainViewModelStore takes the store from the Application when it implements
 * ViewModelStoreOwner. Otherwise it takes it from the ApplicationLike that getAppLike reads out of
 * a TinkerApplication by reflection, and it throws if neither owns a store. clearViewModels reads
 * the store's private map reflectively, clears the matching view models and removes their keys.
 */
package app.viewmodel

import android.app.Application
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.log.ErrorReporter
import com.tencent.tinker.entry.ApplicationLike
import com.tencent.tinker.entry.TinkerApplicationInlineFence
import com.tencent.tinker.loader.app.TinkerApplication

/**
 * 通过反射从 TinkerApplication 的 InlineFence 中取出 ApplicationLike
 */
private fun getAppLike(application: Application): ApplicationLike {
    // Reads private fields by name (Tinker 1.9.14: TinkerApplication.mBridge holds the inline fence,
    // whose mApplicationLike is the app's ApplicationLike); a renamed field throws here.
    val mInlineFence = TinkerApplication::class.java.getDeclaredField("mBridge")
    mInlineFence.isAccessible = true
    val mInlineFenceValue = mInlineFence.get(application)
    val mAppLike = TinkerApplicationInlineFence::class.java.getDeclaredField("mApplicationLike")
    mAppLike.isAccessible = true
    return mAppLike.get(mInlineFenceValue) as ApplicationLike
}

fun obtainViewModelStore(application: Application): ViewModelStore {
    val result: ViewModelStore = if (application is ViewModelStoreOwner) {
        application.viewModelStore
    } else {
        // A Tinker application (its loader shell, whatever its name) holds an InlineFence.
        if (application is TinkerApplication) {
            val like = getAppLike(application)
            if (like is ViewModelStoreOwner) {
                like.viewModelStore
            } else {
                throw RuntimeException("ApplicationLike需要实现ViewModelStoreOwner接口以提供ViewModelStore对象")
            }
        } else {
            throw RuntimeException("Application需要实现ViewModelStoreOwner接口以提供ViewModelStore对象")
        }
    }
    return result
}

fun ViewModelStore.clearViewModels(clazz: Class<*>) {
    try {
        val mapField = this.javaClass.getDeclaredField("mMap")
        mapField.isAccessible = true
        val map = mapField.get(this) as HashMap<String, ViewModel>

        val resetMap = mutableMapOf<String, ViewModel>()
        // Class names are compared exactly, so subclasses of clazz are kept. Keys are collected
        // first so that the map is not changed while it is being iterated.
        map.forEach { entry ->
            if (entry.value.javaClass.name == clazz.name) {
                resetMap[entry.key] = entry.value
            }
        }

        resetMap.forEach { entry ->
            val viewModel = ViewModel::class.java.getDeclaredMethod("clear")
            viewModel.isAccessible = true
            // ViewModel.clear runs the model's onCleared before its key leaves the store.
            viewModel.invoke(entry.value)
            map.remove(entry.key)
        }
    } catch (e: Exception) {
        // Any failure, such as a missing field or method or a map of another type, is reported and
        // not rethrown. Entries handled before the failure stay removed.
        ErrorReporter.report(e)
    }
}

@MainThread
fun Fragment.clearFragmentViewModels(clazz: Class<*>) {
    // Uses the activity's store, so view models the activity shares with its fragments are
    // cleared. requireActivity throws when the fragment is not attached.
    this.requireActivity().viewModelStore.clearViewModels(clazz)
}
