/*
 * Confirm listener for nickname entry. It trims the text and rejects empty or disallowed input
 * with an alert. Otherwise it saves the name in the NAME_SHARED preferences and returns it with
 * result code 887. It then hides the keyboard and closes the activity.
 */
package com.evdanix.living_sdk.living;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.evdanix.living_sdk.living.util.LivingUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelfNameActivity$1 implements View.OnClickListener {
    final SelfNameActivity this$0;

    SelfNameActivity$1(SelfNameActivity selfNameActivity) {
        this.this$0 = selfNameActivity;
    }

    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.name = this.this$0.et_nickname.getText().toString().trim();
        // An empty name shows the alert with an empty message.
        if (this.this$0.name.equals("")) {
            this.this$0.showAlertDialog("");
        } else if (!this.this$0.name.matches("([A-z]|[\\u4e00-\\u9fa5]|(\\d)|([\\r\\n])|[ ]|[~\\！@#￥%&\\*\\-—+=【】｛｝、|‘“；：，。、《》？……]|[~!@#$%&*()\\-_=\\+\\|;:<>?,.\\^]|['\"\\[\\]\\{\\}//（）])+")) {
            this.this$0.showAlertDialog("请不要输入特殊字符");
        } else {
            this.this$0.sp = this.this$0.getSharedPreferences("NAME_SHARED", 0);
            SharedPreferences.Editor edit = this.this$0.sp.edit();
            // Each commit writes synchronously, so the name and the reloadLiving flag are stored
            // before setResult and finish.
            edit.putString("name", this.this$0.name).commit();
            edit.putBoolean("reloadLiving", true).commit();
            Intent intent = new Intent(this.this$0, LivingSDKActivity.class);
            intent.putExtra("NickName", this.this$0.name);
            // The name also goes back in the NickName extra, under result code 887.
            this.this$0.setResult(887, intent);
            LivingUtil.WeakKeyDialogHide(this.this$0.ctx, this.this$0.et_nickname);
            this.this$0.isKeyBoardShow = false;
            this.this$0.finish();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
