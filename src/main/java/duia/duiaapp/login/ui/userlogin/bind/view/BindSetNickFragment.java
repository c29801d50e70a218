/*
 * Lets the user pick a nickname once binding is done. initDataBeforeView reads a user id from the
 * host activity's intent and builds a presenter that talks back through this view. The finish
 * button is enabled only while the input holds text. Tapping finish shows a loading overlay, hides
 * the keyboard and asks the presenter to update the nickname. updateUserName stores the nick on
 * the shared user info and reports login success. showRepetitionHints shows up to three suggested
 * nicks that fill the input when tapped, and onError only clears the overlay.
 */
package duia.duiaapp.login.ui.userlogin.bind.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import java.util.Arrays;
import java.util.List;

import login.bind.BindSetNickPresenter;

import contract.BindSetNickView;

import session.LoginStateManager;

import app.helper.StringUtils2;

@NBSInstrumented
public class BindSetNickFragment extends DFragment implements BindSetNickView {

    private ImageView avatarView;
    private ClearEditText nickInput;
    private TextView finishButton;

    private TextView repetitionHint1;
    private TextView repetitionHint2;
    private TextView repetitionHint3;

    private TextView repetitionHintTitle;
    private LoginLoadingLayout loadingLayout;
    private int userId;

    /*Presenter*/
    private BindSetNickPresenter presenter;


    /**
     * Example: "[ab, cd, ef]" loses its first and last character to become "ab, cd, ef", then
     * drops spaces to become "ab,cd,ef", and splits into three items. The split limit of 3 keeps
     * any extra items joined in the third element, so "a,b,c,d" gives "c,d". At least three items
     * are required, because index 2 is always read.
     */
    @Override
    public void showRepetitionHints(String nicks) {
        // nicks arrives as a bracketed, comma separated list: strip the brackets and spaces
        List<String> list = Arrays.asList(new StringBuilder(nicks).substring(1,nicks.length() - 1).replace(" ", "").split(",", 3));
        // At six characters or fewer, the three hints are shown and filled. At seven or more they
        // are hidden, and the title is shown in both cases.
        if (nickInput.getText().length() < 7) {
            repetitionHint1.setVisibility(View.VISIBLE);
            repetitionHint2.setVisibility(View.VISIBLE);
            repetitionHint3.setVisibility(View.VISIBLE);
            repetitionHint1.setText(list.get(0));
            repetitionHint2.setText(list.get(1));
            repetitionHint3.setText(list.get(2));
        } else {
            repetitionHint1.setVisibility(View.GONE);
            repetitionHint2.setVisibility(View.GONE);
            repetitionHint3.setVisibility(View.GONE);
        }
        repetitionHintTitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void findView(View root, Bundle saved) {
        avatarView = (ImageView) FBIF(R.id.iv_bindnick_nick);
        nickInput = (ClearEditText) FBIF(R.id.act_bindnick_inputnick);

        finishButton = (TextView) FBIF(R.id.tv_bindnick_finish);

        repetitionHint1 = (TextView) FBIF(R.id.tv_login_repetition_hint1);
        repetitionHint2 = (TextView) FBIF(R.id.tv_login_repetition_hint2);

        repetitionHint3 = (TextView) FBIF(R.id.tv_login_repetition_hint3);

        repetitionHintTitle = (TextView) FBIF(R.id.tv_login_repetition_hint);

        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_bindnick_loading);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_bindsetnick;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void initDataBeforeView() {
        // Falls back to -1 when the intent carries no "userId" extra.
        this.userId = getActivity().getIntent().getIntExtra("userId", -1);

        //初始化 Presenter
        presenter = new BindSetNickPresenter(this);

    }

    @Override
    public void initListener() {
        // The hint views share onClick with the finish button. Each hint copies its text into the
        // input, which in turn runs the text listener below.
        BindingClickHelper.bindClick(repetitionHint1, this);
        BindingClickHelper.bindClick(repetitionHint2, this);
        BindingClickHelper.bindClick(repetitionHint3, this);
        BindingClickHelper.bindClick(finishButton, this);
        BindingClickHelper.bindTextChanges(nickInput, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Only the non-empty branch sets the button clickable directly before the helper
                // styles it. The empty branch leaves that to the helper alone.
                if (charSequence.length() > 0) {
                    finishButton.setClickable(true);
                    LoginUISettingHelper.setClick(finishButton);
                } else {
                    LoginUISettingHelper.setNoClick(finishButton);
                }
            }
        });
    }

    @Override
    public void initView(View root, Bundle saved) {
        avatarView.setBackgroundResource(R.drawable.v3_0_login_icon_head);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_bindnick_finish) {
            // The overlay stays up until onError, updateUserName or setUserVisibleHint switches it
            // back to content.
            loadingLayout.showLoading();
            StringUtils2.hideSoftInput(getActivity());
            presenter.updateNickname();

        } else if (id == R.id.tv_login_repetition_hint1) {
            nickInput.setText(repetitionHint1.getText().toString());

        } else if (id == R.id.tv_login_repetition_hint2) {
            nickInput.setText(repetitionHint2.getText().toString());

        } else if (id == R.id.tv_login_repetition_hint3) {
            nickInput.setText(repetitionHint3.getText().toString());

        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public void initDataAfterView() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initDataBeforeView has created the presenter.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onError() {
        loadingLayout.showContent();
    }

    @Override
    public String getNickText() {
        // Example: "  my nick " is trimmed to "my nick", then its inner space is removed to give
        // "mynick". Only plain spaces inside the text are removed.
        return nickInput.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // loadingLayout is null until findView runs. If the page becomes visible again while still
        // loading, it falls back to content.
        if (loadingLayout != null && loadingLayout.isLoading() && isVisibleToUser) {
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void updateUserName(String nick) {
        loadingLayout.showContent();
        // The shared user info object is changed in place, and that same object is then passed on
        // for login success.
        LoginUserInfoHelper.getInstance().getUserInfo().setUsername(nick);
        LoginStateManager.getInstance().onLoginSuccess(getActivity(), LoginUserInfoHelper.getInstance().getUserInfo());
    }
}
