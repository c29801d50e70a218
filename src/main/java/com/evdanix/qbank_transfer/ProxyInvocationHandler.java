package com.evdanix.qbank_transfer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Handler of the QbankHomeDataSource proxy that QbankTransferHelper hands out: each call goes on to
 * the host's implementation. When the host has none (the implementation could not be created), the
 * call is dropped and returns null; every method of QbankHomeDataSource is void.
 */
class ProxyInvocationHandler implements InvocationHandler {

    private final QbankHomeDataSource target;

    ProxyInvocationHandler(QbankHomeDataSource target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (target == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
