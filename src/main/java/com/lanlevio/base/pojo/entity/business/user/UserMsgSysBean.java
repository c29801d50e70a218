package com.lanlevio.base.pojo.entity.business.user;

import java.io.Serializable;

/**
 * One system message in the lists of UserMsgSys.
 */
public class UserMsgSysBean implements Serializable {
}
