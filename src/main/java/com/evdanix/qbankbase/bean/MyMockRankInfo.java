package com.evdanix.qbankbase.bean;

/**
 * The user's own row of the mock rank list.
 */
public class MyMockRankInfo extends MockListUserInfoVo {
}
