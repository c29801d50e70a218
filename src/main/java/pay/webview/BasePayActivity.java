/*
 * Base activity for the pay screens: it sets window features, joins the EventBus, runs the
 * subclass init hook and styles the status bar, then undoes the bus registration on destroy.
 */
package pay.webview;

import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.R;

public class BasePayActivity extends FragmentActivity {
    /**
     * 沉浸式
     */
    public ImmersionBar mImmersionBar;


    protected void initImmersionBar(){
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.fitsSystemWindows(true)
                .statusBarDarkFont(true,0.2f).statusBarColor(R.color.white)
                .navigationBarEnable(false)
                .fullScreen(false)
                .keyboardEnable(true)
                .keyboardMode(16).init();

    }

    public void init(){

    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Android requires window features to be requested before super.onCreate and any
        // setContentView, so both requests come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        PayEventBusHelper.register(this);
        // Posted after register, so this activity's own String onEvent also receives "0", on the
        // posting thread.
        PayEventBusHelper.post("0");
        init();
        initImmersionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 释放沉浸式引用
        if (mImmersionBar!=null){
            mImmersionBar=null;
        }
        // Unregistering here keeps the bus from holding a destroyed activity.
        PayEventBusHelper.unregister(this);
    }




    @Subscribe(threadMode = ThreadMode.POSTING ,priority = 0 ,sticky = false)
    public void onEvent(String id) {
        //子类实现
    }
}
