package com.evdanix.qbankbase.bean;

import com.evdanix.qbank.bean.report.MockRankBean;

/**
 * One row of the mock rank list (place, user, time, score): the rank row of the question bank.
 */
public class MockListUserInfoVo extends MockRankBean.AllRankingBean {
}
