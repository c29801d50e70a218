/*
 * Shows a goods page for a SKU in an AgentWeb view under a native top bar, themed for day or
 * night. onCreateView reads the SKU, user credentials and display flags from the arguments.
 * loadGoodsPage then builds the URL, creates the AgentWeb and exposes PayJsBridge to the page as
 * supportJs, and applyDayNightMode colors the bar and tells the page the mode through JavaScript.
 * Without a non-zero skuId no web view is created, which is why every later use of agentWeb is
 * null-checked.
 */
package pay.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import pay.bridge.PayJsBridge;

import pay.clientZfb.R;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.freelogin.WapLoginFreeUser;

@NBSInstrumented
public class GoodsListFragment extends Fragment {
    RelativeLayout topBar;

    TextView titleView;

    View topLine;

    /**
     * Despite its name, this field holds the view_content overlay, not the fragment's root view;
     * onPageFinished hides it 50 ms after each page finishes.
     */
    View contentView;

    /**
     * Null until loadGoodsPage runs, and stays null when the arguments lack a skuId.
     */
    AgentWeb agentWeb;

    /**
     * Does nothing until onCreateView has found the bar views and a page has been loaded. The
     * JavaScript argument is 0 for dark and 1 for light, the same inverted code that loadGoodsPage
     * puts in the URL.
     */
    public void applyDayNightMode(boolean isDarkMode) {
        if (topBar != null && titleView != null && agentWeb != null) {
            if (isDarkMode) {
                topBar.setBackgroundColor(Color.parseColor("#000000"));
                titleView.setTextColor(Color.parseColor("#ffffff"));
                topLine.setBackgroundColor(Color.parseColor("#1F1E1E"));
                agentWeb.getJsAccessEntrace().quickCallJs("Hybrid.dayNightChange(0)");
            } else {
                topBar.setBackgroundColor(Color.parseColor("#ffffff"));
                titleView.setTextColor(Color.parseColor("#333333"));
                topLine.setBackgroundColor(Color.parseColor("#dcdcdc"));
                agentWeb.getJsAccessEntrace().quickCallJs("Hybrid.dayNightChange(1)");
            }
        }
    }

    /**
     * Builds the goods URL from the SKU, the fixed half-screen and xn_key values and the given
     * day/night code, together with the user id, password and device id.
     */
    public void loadGoodsPage(RelativeLayout contentLayout, int skuId, int userId, String psw, String access_key, String devid, int dayNightMode) {

        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(skuId + "");
        wapLoginFree.setHalfScreen("1");
        wapLoginFree.setXn_key("2");
        wapLoginFree.setDayNightChange(dayNightMode);

        String goodsUrl = WapJumpUtils.getWapUrl("1", wapLoginFree, new WapLoginFreeUser(userId, psw, devid));

        // Clears any earlier web view so that repeated calls leave only one; -1 sizes are
        // MATCH_PARENT.
        contentLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        agentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent(contentLayout, layoutParams)
                .useDefaultIndicator()
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Runs after every page finish, later navigations included, and relies on
                        // contentView already pointing at view_content.
                        contentView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                contentView.setVisibility(View.GONE);
                            }
                        }, 50);
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling refuses any page with a certificate error.
                        handler.cancel();
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(goodsUrl);

        // Registered after go(goodsUrl) has started loading; the page reaches PayJsBridge through
        // the supportJs name.
        agentWeb.getJsInterfaceHolder().addJavaObject("supportJs", new PayJsBridge(getActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"pay.fragment.GoodsListFragment",container);
        // The local contentView is the inflated root that gets returned; the field of the same
        // name is set to the overlay a few lines below.
        View contentView = inflater.inflate(R.layout.pm_fragment_goods_list, container, false);

        RelativeLayout rlWebContainer = contentView.findViewById(R.id.rl_content);
        topBar = contentView.findViewById(R.id.rl_top);
        titleView = contentView.findViewById(R.id.tv_title);
        topLine = contentView.findViewById(R.id.view_top_line);
        this.contentView = contentView.findViewById(R.id.view_content);

        RelativeLayout rlBack = contentView.findViewById(R.id.iv_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // The broadcast is limited to this app's package, and its action is the package
                // name plus ".payment.closeFragment"; the fragment does not remove itself here.
                Intent it = new Intent();
                it.setPackage(getActivity().getPackageName());
                it.setAction(getActivity().getPackageName() + ".payment.closeFragment");
                getActivity().sendBroadcast(it);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        Bundle bundle = getArguments();
        // Without arguments, or with skuId 0, the bare layout is returned: no page loads and
        // agentWeb stays null.
        if (null == bundle || 0 == bundle.getInt("skuId", 0)) {
            NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"pay.fragment.GoodsListFragment");
            return contentView;
        }

        int skuId = bundle.getInt("skuId", 0);
        int userId = bundle.getInt("userId");
        String psw = bundle.getString("psw");
        String access_key = bundle.getString("token");
        String devid = bundle.getString("deviceId");
        // Night mode defaults to off and the close button defaults to visible.
        boolean isDarkMode = bundle.getBoolean("openNightMode", false);
        boolean isShowCloseButton = bundle.getBoolean("isShowClose", true);
        int dayNightMode = isDarkMode ? 1 : 0;

        if (!isShowCloseButton) {
            rlBack.setVisibility(View.GONE);
        }

        // In dark mode the overlay starts visible and onPageFinished hides it once the page has
        // loaded; in light mode it is hidden at once.
        if (isDarkMode) {
            this.contentView.setVisibility(View.VISIBLE);
        } else {
            this.contentView.setVisibility(View.GONE);
        }

        // The page expects 0 for night mode and 1 for day mode
        loadGoodsPage(rlWebContainer, skuId, userId, psw, access_key, devid, 0 == dayNightMode ? 1 : 0);

        // Runs after loadGoodsPage, so agentWeb is set and the null check in applyDayNightMode
        // passes.
        applyDayNightMode(isDarkMode);
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"pay.fragment.GoodsListFragment");
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Null-checked because the early return in onCreateView leaves agentWeb unset; the same
        // holds in onPause and onResume.
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onDestroy();
        }

        super.onDestroyView();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),isVisible());
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onPause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"pay.fragment.GoodsListFragment");
        if (null != agentWeb) {
            agentWeb.getWebLifeCycle().onResume();
        }

        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"pay.fragment.GoodsListFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser,this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment becomes visible with a page loaded, the web view scrolls down by
        // one pixel.
        if (isVisibleToUser) {
            if (agentWeb != null) {
                agentWeb.getWebCreator().getWebView().scrollBy(0, 1);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"pay.fragment.GoodsListFragment");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"pay.fragment.GoodsListFragment");
    }
}
