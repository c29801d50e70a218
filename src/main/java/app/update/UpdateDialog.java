/*
 * Shows an app update prompt that switches between the two values held in state: 1 lists the new
 * version and its notes with an update button, and 2 asks for permission to install unknown apps
 * with a settings button. In state 1 the button checks that permission on Android 8.0 and above,
 * then either starts the download service or moves to state 2. In state 2 it opens the system
 * settings page and returns to state 1, so the next tap checks again. A coerce value of 2 hides
 * cancel and keeps the dialog open once the download starts.
 */
package app.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.ServiceUtils;
import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.service.DownLoadService;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.config.BuildEnvironment;
import app.config.OnlineUpdateAgent;

@NBSInstrumented
public class UpdateDialog extends AlertDialog implements View.OnClickListener {
    /**
     * 页面状态 1: 展示更新内容 2: 没有安装权限,引导去设置
     */
    private int state = 1;

    private VersionBean version;
    Context context;

    private TextView titleView;
    private TextView messageView;
    private TextView cancelButton;
    private TextView downloadButton;
    private View dividerView;


    public UpdateDialog(Context context, VersionBean version) {
        super(context, R.style.Online_App_Update_Dialog_Theme);
        this.context = context;
        this.version = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_update_dialog);
        // Back presses and outside touches cannot close the dialog, so with coerce 2, where cancel
        // is hidden, it closes only through an explicit dismiss call.
        setCancelable(false);
        OnlineUpdateAgent.Companion.getInstance().onInternalChanged(true);
        initViews();
    }

    private void initViews() {
        titleView = findViewById(R.id.online_tv_title);
        messageView = findViewById(R.id.online_tv_message);
        cancelButton = findViewById(R.id.online_tv_cancel);
        downloadButton = findViewById(R.id.online_tv_download);
        dividerView = findViewById(R.id.online_vertical_line);
        // coerce 2 removes the cancel button together with its divider, leaving the download
        // button as the only action.
        if (version.getCoerce() == 2) {
            dividerView.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
        }
        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        updateContent();
        Window window = getWindow();
        // An empty BitmapDrawable replaces the theme's window background, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The width is 85% of the screen width; for example, 1080 pixels gives 918 after
        // truncation to int.
        layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
        window.setAttributes(layoutParams);
    }

    /**
     * Cancel dismisses in either state; only the download button depends on state.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.online_tv_download) {
            if (state == 1) {
                downloadOrRequestPermission();
            } else if (state == 2) {
                // 跳转到安装未知应用权限设置页面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Below Android 8.0 state 2 never occurs, because downloadOrRequestPermission
                    // is the only place that sets it and only does so on 8.0 and above.
                    openUnknownSourcesSettings();
                    // Resetting to 1 before the user comes back means the next tap re-checks the
                    // permission instead of opening settings again.
                    state = 1;
                    updateContent();
                }
            }
        } else if (id == R.id.online_tv_cancel) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 更新内容
     */
    private void updateContent() {
        if (state == 1) {
            // The version is appended straight onto the online_title string with no separator
            // added.
            titleView.setText(context.getString(R.string.online_title) + version.getVersion());
            // Release notes mark line breaks with @, so a content of "Fixes@Faster" is shown on
            // two lines.
            String content = version.getContent().replace("@", "\n");
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(content);
            downloadButton.setText(context.getString(R.string.update));
        } else if (state == 2) {
            titleView.setText(context.getString(R.string.permission_meassage));
            messageView.setVisibility(View.GONE);
            downloadButton.setText(context.getString(R.string.setting));
        }
    }

    private void downloadOrRequestPermission() {
        // 8.0需要先检查安装权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 检查是否有未知应用的安装权限
            boolean hasPermission = context.getPackageManager().canRequestPackageInstalls();
            if (hasPermission) {
                startDownload();
            } else {
                // 没有安装权限,更新当前展示内容
                state = 2;
                updateContent();
            }
        } else {
            startDownload();
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    private void openUnknownSourcesSettings() {
        // The package: URI opens the settings entry for this app rather than the list of all apps.
        Uri packageURI = Uri.parse("package:" + context.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        context.startActivity(intent);
    }


    /**
     * 启动下载
     */
    private void startDownload() {
        // If the download service is already running, a further tap only shows a toast and does
        // not start a second download.
        if (!ServiceUtils.isServiceRunning(DownLoadService.class)) {
            Intent intent = new Intent(context, DownLoadService.class);
            intent.putExtra("apkurl", version.getDownloadUrl());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From 8.0 a service started this way must call startForeground within a short
                // time, or the platform stops the app.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }

            // Forced updates keep the dialog up after the download starts; optional updates close
            // it.
            if (version.getCoerce() != 2) {
                dismiss();
            }
        } else {
            // Both branches show the same text; versionCode 1 uses the centered ToastUtils2 toast
            // and any other value uses the platform Toast.
            if (BuildEnvironment.INSTANCE.getVersionCode() == 1) {
                ToastUtils2.showCenter("下载中 请稍候");
            } else {
                Toast.makeText(context, "下载中 请稍候", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
