package duia.living.sdk.core.view.control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import duia.living.sdk.core.base.BaseViewBuilder;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * The control layer over a live or replay player: its root (which shows loading, net failure or
 * the content), its shared buttons, the danmaku view and the callbacks it reports clicks to.
 */
public interface ControlView {

    ViewGroup getControlRootView();

    BaseViewBuilder getViewBuilder();

    ContorlActionCallBack getActionCallBack();

    ContorlBackActionCallBack getBackActionCallBack();

    DanmakuView getDanmakuView();

    ImageView getDanmakuIcon();

    ImageView getShareView();

    ImageView getToggleView();

    TextView getPPTNumView();

    void showFunctionLayout(View view);

    void hideFunctionLayout();

    void showLoading();

    void showNetError();

    void showContent();

    void reloadVideo();

    /** The control view itself (its own type). */
    ControlView getControlView();

    void setViewBuilder(BaseViewBuilder viewBuilder);

    void setActionCallBack(ContorlActionCallBack callBack);

    void setBackActionCallBack(ContorlBackActionCallBack callBack);

    /** Show the toggle (video/slides) icon for the given main-window type. */
    void setToggleTypeView(int type);

    /** The consult button was pressed. */
    void onConsultAciton();

    /** The back button was pressed. */
    void onGoBackAciton();
}
