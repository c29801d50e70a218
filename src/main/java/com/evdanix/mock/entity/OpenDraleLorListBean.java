package com.evdanix.mock.entity;

/**
 * One item of the list of open mock exams going on; the same fields as an open mock exam.
 */
public class OpenDraleLorListBean extends OpenDraleLorBean {
}
