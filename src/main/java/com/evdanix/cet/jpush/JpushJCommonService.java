package com.evdanix.cet.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送使用的 JCommonService
 * 注意：本service需要声明在manifest中
 */

public class JpushJCommonService extends JCommonService {

}
