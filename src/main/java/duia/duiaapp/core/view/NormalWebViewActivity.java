/*
 * Activity holding a WebView client, a chrome client and a title callback, each built with this
 * activity; a click on the view with id rl_back closes the screen.
 */
package duia.duiaapp.core.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.just.library.ChromeClientCallbackManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.CoreBaseActivity;
import duia.duiaapp.core.base.DialogContract;
import duia.duiaapp.res.R;

/**
 * Description:通用的webview界面，用于只需显示标题栏和webView的场景
 */
@NBSInstrumented
public class NormalWebViewActivity extends CoreBaseActivity implements DialogContract.ClickListener{


private ChromeClientCallbackManager.ReceivedTitleCallback titleCallback=new TitleCallback(this);
private WebViewClient webViewClient=new ClientCallback(this);
private WebChromeClient webChromeClient=new ChromeClientCallback(this);
    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the handler; finish() does not return
        // early, so the exit call still runs after a back click.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if(v.getId()==R.id.rl_back){
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
