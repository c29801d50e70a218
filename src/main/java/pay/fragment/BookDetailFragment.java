/*
 * Shows a book-detail web page inside an AgentWeb view and routes the page's link clicks to native
 * handling. onCreateView reads comId and appType from the arguments, and buildBookUrl turns them
 * into the start URL. The custom WebViewClient then decides for each link whether to launch an
 * external app, open PayWebActivity, pass a commodity id to the PayCreater callback, or load the
 * link in place. The fragment registers with PayEventBusHelper in onCreate and unregisters in
 * onDestroy, while the AgentWeb lifecycle follows onPause, onResume and onDestroyView.
 */
package pay.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pay.bridge.PayBridgeBase;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.R;
import pay.clientZfb.paypost.creater.CallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayEventBusHelper;
import pay.webview.PayWebActivity;

@NBSInstrumented
public class BookDetailFragment extends Fragment {

    /**
     * Created in onCreateView; onPause, onResume and onDestroyView use it without a null check, so
     * they rely on onCreateView having run first.
     */
    AgentWeb agentWeb;
    /**
     * Commodity id from the "comId" argument, null if that key is missing; the local comId parsed
     * from link JSON shadows it and leaves this field unchanged.
     */
    String comId;
    /**
     * From the "appType" argument, 0 when absent; order links copy it to PayCreater only when it
     * is non-zero.
     */
    int appType;

    /**
     * Builds the start URL from the comId and appType fields, so it must run after onCreateView
     * has read them; as a side effect it turns on book-pay mode in the PayCreater singleton.
     */
    private String buildBookUrl() {
        PayCreater.getInstance().setBookPay(true);

        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setComId(comId);
        wapLoginFree.setAppType(appType);

        String bookUrl = WapJumpUtils.getWapUrl("43", wapLoginFree);
        return bookUrl;
    }

    /**
     * Returns true when at least one activity matches the intent under MATCH_DEFAULT_ONLY, which
     * keeps startActivity from throwing ActivityNotFoundException for a scheme that no app
     * handles.
     */
    public boolean canResolveIntent(Context context, Intent intent) {
        List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo.size() > 0) {
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The instrumentation begin and end calls bracket each lifecycle override, so the super
        // call and the fragment's own work stay between them.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so one registration lasts across any recreation of
        // the view.
        PayEventBusHelper.register(this);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"pay.fragment.BookDetailFragment",container);

        View contentView = inflater.inflate(R.layout.pm_fragment_book_detail, container, false);

        RelativeLayout rlWebContainer = contentView.findViewById(R.id.rl_content);

        // Arguments must be set before the view is created; missing keys fall back to Bundle
        // defaults, null for comId and 0 for appType.
        Bundle bundle = getArguments();
        comId = bundle.getString("comId");
        appType = bundle.getInt("appType");

        // Must follow the two reads above, because buildBookUrl reads comId and appType from the
        // fields.
        final String loadUrl = buildBookUrl();

        // Clears the container so a recreated view holds a single web view; -1 for both sizes is
        // MATCH_PARENT.
        rlWebContainer.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(rlWebContainer, layoutParams)
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling refuses any page with a certificate error instead of
                        // proceeding.
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Empty or rejected URLs are swallowed: returning true stops the WebView
                        // from loading them.
                        if (!CommonUtils.checkString(url)) {
                            return true;
                        }

                        try {
                            // Any non-http(s) scheme goes to an external app through ACTION_VIEW,
                            // started only when canResolveIntent finds a handler; true is returned
                            // either way, so the WebView never tries to load the scheme itself.
                            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                if (canResolveIntent(getActivity(), intent)) {
                                    startActivity(intent);
                                }

                                return true;
                            }
                        } catch (Exception ex) {
                            // If parsing or launching throws, false hands the URL back to the
                            // WebView's default handling.
                            return false;
                        }

                        // Order and shop links open in PayWebActivity; other links may carry a commodity JSON
                        Matcher matcher = null;
                        if (!url.contains(".bookstore.example/bookOrder/confirmRoute")
                                && !url.contains("taobao.com")
                                && !url.contains(".tmall.com")) {
                            try {
                                String decodedUrl = url.replaceAll("%20", "\\+").replaceAll(":", "%3A");
                                decodedUrl = decodedUrl.replaceAll("/", "%2F");
                                decodedUrl = URLDecoder.decode(decodedUrl, "utf-8");
                                // Greedy match from the first "{" to the last "}" of the decoded
                                // URL; in the example above it yields {"comId":"123"}.
                                String p = "\\{.*\\}";
                                Pattern pattern = Pattern.compile(p, Pattern.CASE_INSENSITIVE);
                                matcher = pattern.matcher(decodedUrl);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // When no JSON is found or decoding failed, the link loads in this
                            // same WebView, and returning true keeps the WebView from loading it a
                            // second time.
                            if (null != matcher && matcher.find()) {

                                // Malformed JSON between braces loads the URL normally. The
                                // callback field is used without a null check, so it must be set
                                // before such a link is clicked.
                                JSONObject jsonObject;
                                try {
                                    jsonObject = JSON.parseObject(matcher.group());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    view.loadUrl(url);
                                    return true;
                                }
                                // Parsed from the link's JSON, "123" in the example; it shadows
                                // the field of the same name.
                                String comId = jsonObject.getString("comId");
                                CallBack callBack = PayCreater.getInstance().callBack;

                                // A usable comId goes to the callback's login with the
                                // scheme-style bundle; otherwise nothing happens, and the link is
                                // not loaded because true is still returned.
                                if (CommonUtils.checkString(comId)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("type", "duiaapp");
                                    bundle.putString("task", "scheme");
                                    bundle.putString("taskdata", "commodity");
                                    bundle.putBoolean("isBoookDetail", true);
                                    bundle.putString("commodityid", comId);
                                    callBack.login(bundle);
                                    Log.d("payment", "拦截-finish");
                                }
                            } else {
                                view.loadUrl(url);
                            }

                            return true;
                        }

                        // Order-confirmation links and the two listed marketplace domains reach
                        // this point and open in PayWebActivity with urlType 43, the same value
                        // buildBookUrl passes as "43" to getWapUrl.
                        Intent intent = new Intent(getActivity(), PayWebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("urlType", 43);
                        intent.putExtra("isFinish", true);
                        intent.putExtra("isBookFragment", true);
                        // Book-pay mode is set again before launch; appType is copied only when
                        // non-zero, so a missing argument does not overwrite the singleton's
                        // value.
                        PayCreater.getInstance().setBookPay(true);
                        if (0 != appType) {
                            PayCreater.getInstance().appType = appType;
                        }
                        getActivity().startActivity(intent);
                        return true;
                    }

                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        // Delegates to the string overload, discards that result and always
                        // returns true, so the WebView never navigates on its own; ordinary links
                        // load only through the view.loadUrl calls in the string overload.
                        if (null != request && null != request.getUrl()) {
                            String url = request.getUrl().toString();

                            if (!CommonUtils.checkString(url)) {
                                return true;
                            }

                            shouldOverrideUrlLoading(view, url);
                            return true;
                        }

                        return true;
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(loadUrl);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"pay.fragment.BookDetailFragment");
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PayEventBusHelper.unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Destroys the web view along with the fragment's view; a recreated view builds a new
        // AgentWeb in onCreateView.
        agentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        // Keeps the web view's pause and resume in step with the fragment.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"pay.fragment.BookDetailFragment");
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"pay.fragment.BookDetailFragment");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshFragment(PayBridgeBase message) {
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"pay.fragment.BookDetailFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"pay.fragment.BookDetailFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
