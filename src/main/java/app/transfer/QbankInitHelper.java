/*
 * Keeps one process-wide QbankInitHelper, created on first use by a synchronized Kotlin Lazy set
 * up in the static initializer, which holds the host's QbankInitCallback. Companion.syncData
 * stores the callback on that instance first and only then reflectively runs QbankRouterHelper's
 * initQBank, so anything calling requireCallBack during or after that initialisation finds it set.
 * Calling requireCallBack before any syncData throws a NullPointerException.
 */
package app.transfer;

import com.evdanix.qbank.api.QbankRouterHelper;
import com.tencent.mars.xlog.Log;

import java.lang.reflect.Method;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

public final class QbankInitHelper {
    public static final Companion companion = new Companion();
    @NotNull
    private static final Lazy lazyHolder;
    private QbankInitCallback callBackHolder;

    private QbankInitHelper() {
    }

    public static final Lazy getLazyHolder() {
        return lazyHolder;
    }

    public static final void setCallBack(QbankInitHelper qbankInitHelper, QbankInitCallback qbankInitCallback) {
        qbankInitHelper.callBackHolder = qbankInitCallback;
    }

    @NotNull
    public final QbankInitCallback requireCallBack() {
        QbankInitCallback qbankInitCallback = this.callBackHolder;
        if (qbankInitCallback == null) {
            // Intrinsics.throwNpe throws a NullPointerException, so a missing callback fails here
            // rather than later at a call site.
            Intrinsics.throwNpe();
        }
        return qbankInitCallback;
    }


    public static final class Companion {
        /**
         * 伴生对象的懒加载单例实现
         */
        static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(Companion.class), "instance", "getInstance()Lcom/evdanix/qbank_transfer/init/QbankInitHelper;"))};

        private Companion() {
        }

        @NotNull
        public final QbankInitHelper getInstance8() {
            Lazy lazy = QbankInitHelper.getLazyHolder();
            Companion companion = QbankInitHelper.companion;
            KProperty propertyReference = delegatedProperties[0];
            // The first call runs the private constructor and later calls return the same
            // instance.
            return (QbankInitHelper) lazy.getValue();
        }

        public final void syncData(@NotNull QbankInitCallback callBack) {
            QbankInitHelper.setCallBack(getInstance8(), callBack);

            // 通过反射调用题库的初始化方法，让题库重新同步数据
            try {
                // getDeclaredMethod finds a no-argument initQBank of any access; invoke passes the
                // Class object as receiver, which Method.invoke ignores for a static method.
                Method initQBank = QbankRouterHelper.class.getDeclaredMethod("initQBank");
                initQBank.invoke(QbankRouterHelper.class);

            } catch (Exception e) {
                // Any lookup or invocation failure is logged and swallowed, so syncData returns
                // normally with the callback already stored.
                Thread thread = Thread.currentThread();
                StackTraceElement stackTraceElement = thread.getStackTrace()[2];
                Log.e("QbankTransferHelper", "(getSyncData:" + stackTraceElement.getLineNumber() + ") --->><><><><><><题库->同步数据反射失败><><><><><");
                e.printStackTrace();
            }
        }

    }

    static {
        Lazy lazy;
        lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> new QbankInitHelper());
        lazyHolder = lazy;
    }

}
