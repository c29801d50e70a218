package com.evdanix.qbank.bean;

/**
 * The question bank server's response wrapper (state, stateInfo and the payload resInfo), under the
 * name the qbank services use: the same envelope as com.evdanix.duiba.base_core.http.BaseModle.
 */
public class BaseModle<T> extends com.evdanix.duiba.base_core.http.BaseModle<T> {
}
