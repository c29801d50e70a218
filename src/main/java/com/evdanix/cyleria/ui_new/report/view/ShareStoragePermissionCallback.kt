/*
 * Handles the storage permission result from sharing: when granted it starts a ShareDelayThread,
 * and when denied it shows a centered permission-failure toast.
 */
package com.evdanix.cyleria.ui_new.report.view

import com.evdanix.tool_core.helper.PermissionRequester
import com.evdanix.tool_core.helper.ToastUtils2

class ShareStoragePermissionCallback:PermissionRequester.PermissionCallback{
    override fun onGranted() {
        ShareDelayThread().start()
    }

    override fun onDenied(deniedPermissions: MutableList<String>?) {
        ToastUtils2.showCenter("权限获取失败")
    }
}
