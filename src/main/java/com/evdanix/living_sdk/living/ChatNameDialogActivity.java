/*
 * Shows a modal nickname dialog for a live session. onCreate inflates the layout, binds the text
 * views and reads USERID and LIVEID from the launching Intent. It then calls initData, which
 * requests the online start from ServerApi, and initView, which wires the change, refuse and
 * positive controls to their listeners. The listeners share state through package-private fields:
 * uuid gates the nickname change, tv_name supplies the returned name, and intent holds the last
 * Intent built.
 */
package com.evdanix.living_sdk.living;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evdanix.living_sdk.a_2;
import com.evdanix.living_sdk.living.api.ServerApi;

public class ChatNameDialogActivity extends Activity {
    Context ctx;
    private TextView tv_positive;
    private TextView tv_change;
    private TextView tv_refuse;
    TextView tv_name;
    String nickName;
    String uuid;
    Intent intent;
    private int userId;
    private int liveId;
    private Handler handler = new ChatNameDialogActivity$1(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a_2.g_2.living_name_dialog);
        // ctx must be set before initData runs, because initData hands it to the server callback.
        ctx=this;
        tv_name = (TextView) findViewById(a_2.f_2.tv_name);
        tv_change = (TextView) findViewById(a_2.f_2.tv_change);
        tv_refuse = (TextView) findViewById(a_2.f_2.tv_refuse);
        tv_positive = (TextView) findViewById(a_2.f_2.tv_positive);
        // A missing extra defaults to -1, and that value is passed to the server unchanged.
        userId=getIntent().getIntExtra("USERID",-1);
        liveId=getIntent().getIntExtra("LIVEID",-1);

        initData();
        initView();
    }

    private void initData() {
        new ServerApi().liveOnlineStartNew(userId, liveId,1, new ChatNameDialogActivity$2(this, ctx));
    }


    private void initView() {

        tv_change.setOnClickListener(new ChatNameDialogActivity$3(this));

        tv_refuse.setOnClickListener(new ChatNameDialogActivity$4(this));

        tv_positive.setOnClickListener(new ChatNameDialogActivity$5(this));
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the dialog cannot be dismissed
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
