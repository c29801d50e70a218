/*
 * Shows a centered register prompt dialog whose start button opens the login screen or the
 * registration screen, then closes. getInstance builds it at 0.8 width, cancelable by back and
 * outside touch. setJumpType should run before a click, since onClick reads the type and bundle it
 * stores. onActivityCreated binds both buttons and registers an app-context callback that
 * dismisses the dialog on configuration changes; onDetach unregisters it.
 */
package duia.duiaapp.login.core.view;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterActivity;

@NBSInstrumented
public class RegisterUnlockDialog extends BaseDialogHelper implements View.OnClickListener, ClickListener {
    Bundle mBundle;
    private int mType;
    private ComponentCallbacks mComponentCallbacks;

    public static RegisterUnlockDialog getInstance() {
        RegisterUnlockDialog registerUnlockDialog = new RegisterUnlockDialog();
        registerUnlockDialog.setCanceledBack(true);
        registerUnlockDialog.setWidth(0.8f);
        registerUnlockDialog.setCanceledOnTouchOutside(true);
        registerUnlockDialog.setGravity(Gravity.CENTER);
        return registerUnlockDialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_register_unlock_layout, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        TextView tv_start_register = (TextView) view.findViewById(R.id.tv_start_register);
        ImageView iv_register_unlock_close = (ImageView) view.findViewById(R.id.iv_register_unlock_close);
        BindingClickHelper.bindClick(tv_start_register, this);
        BindingClickHelper.bindClick(iv_register_unlock_close, this);
        // The callback is built only when none exists; onDetach resets it to null, so each
        // attachment gets a fresh one.
        if (mComponentCallbacks == null){
            // Close the dialog on any configuration change (e.g. rotation)
            mComponentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(@NonNull Configuration newConfig) {
                    dismiss();
                }

                @Override
                public void onLowMemory() {
                }
            };
        }
        // Registered on the app-wide context, not the activity, so onDetach must unregister it or
        // the dialog stays referenced.
        AppContextHolder.getContext().registerComponentCallbacks(mComponentCallbacks);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the start button navigates; the close icon falls through to dismiss.
        if (R.id.tv_start_register == v.getId()) {
            // Type 101 leads to the login page, anything else to registration
            if (mType == 101) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("scheme", mBundle);
                startActivity(intent);
            } else {
                Intent startMain = new Intent(new Intent(getActivity(), RegisterActivity.class));
                startMain.putExtra("scheme", mBundle);
                // Only the registration route marks the request as a common registration.
                startMain.putExtra("registerType","commonRegister");
                startActivity(startMain);
            }
        }
        // Runs for every click, so the dialog closes after navigation as well as on close.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Guards against a detach without a prior onActivityCreated, when no callback was
        // registered.
        if (mComponentCallbacks != null) {
            AppContextHolder.getContext().unregisterComponentCallbacks(mComponentCallbacks);
            mComponentCallbacks = null;
        }
    }

    /**
     * Stores the target type and the bundle sent as the "scheme" extra, and hands the bundle to
     * LoginIntentHelper. If this is never called, mType stays 0 and mBundle null, so a click opens
     * registration with a null extra; setJumpType(101, b) opens login with b.
     */
    public RegisterUnlockDialog setJumpType(int jumpPageType, Bundle bundle) {
        mBundle = bundle;
        LoginIntentHelper.getInstance().setBundle(bundle);
        mType = jumpPageType;
        return this;
    }
}
