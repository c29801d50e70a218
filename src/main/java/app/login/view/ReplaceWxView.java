package app.login.view;

import mvp.PresenterContext;

/**
 * The WeChat rebinding screen as its presenter sees it; the presenter asks nothing of it.
 */
public interface ReplaceWxView extends PresenterContext {
}
