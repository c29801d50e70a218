/*
 * Collects what a third-party registration needs and submits it once the user sets a password. The
 * key, key type, ids and avatar URL come from the host activity's intent, and the avatar is
 * decoded on a background thread into avatarBitmap. The registration phone, code and nickname
 * arrive through SmsSendEvent, and the bound phone through ThirdPhoneEvent, both on EventBus. The
 * next button checks the password, then submitWithAvatar frames the avatar, writes it to a file
 * and calls the presenter. The presenter's onThirdRegisterSuccess or onError ends the loading
 * overlay.
 */
package duia.duiaapp.login.ui.userlogin.auth.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import mvp.PresenterContext;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.base.basemvp.MvpFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.utils.FileUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginUISettingHelper;
import duia.duiaapp.login.core.helper.UmengTJHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.util.BimpUtils;
import duia.duiaapp.login.core.view.LoginLoadingLayout;
import duia.duiaapp.login.core.view.NormalWebViewActivity;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterEndActivity;
import duia.duiaapp.login.ui.userlogin.view.ClearEditText;

import app.helper.StringUtils2;

import authevent.SmsSendEvent;
import authevent.ThirdPhoneEvent;

import java.io.File;

import login.presenter2.ThirdPartyRegisterPresenter;

import contract.AuthSetPWView;

import app.login.data.LoginDataManager;

import session.LoginStateManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class AuthSetPWFragment extends MvpFragment<ThirdPartyRegisterPresenter> implements AuthSetPWView {

    private TextView nextButton;
    private TextView titleView;
    private TextView filterHintView;

    private ClearEditText passwordEdit;

    private LoginLoadingLayout loadingLayout;
    /**
     * 注册手机号
     **/
    private String registerPhone;

    /**
     * Filled only by the ThirdPhoneEvent handler and returned by getBindPhone.
     */
    private String bindPhone;

    private String nickName;
    /**
     * 第三方头像
     **/
    private Bitmap avatarBitmap;

    /**
     * 验证码
     **/
    private String verifyCode;
    /**
     * 第三方key
     **/
    private String thirdKey;

    private String thirdUrl;
    /**
     * 第三方类型
     **/
    private int thirdKeyType;

    private String thirdUnionId;

    private  String thirdOpenId;

    @Override
    protected ThirdPartyRegisterPresenter createPresenter(PresenterContext presenterContext) {
        return new ThirdPartyRegisterPresenter(this);
    }


    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getActivity().getIntent();
        thirdKey = intent.getStringExtra("third_key");
        intent.getStringExtra("third_nick_name");
        thirdUrl = intent.getStringExtra("third_url");
        // Set to -1 when the extra is missing; submitWithAvatar does not register with that value.
        thirdKeyType = intent.getIntExtra("third_keytype", -1);
        this.thirdUnionId = intent.getStringExtra("third_unionId");
        this.thirdOpenId=intent.getStringExtra("third_openId");
        // With no avatar URL no download starts, so avatarBitmap stays null and registration
        // cannot go ahead.
        if (TextUtils.isEmpty(thirdUrl)) {
            return;
        }
        try {
            // The stream is fetched and decoded off the main thread. avatarBitmap stays null until
            // decoding finishes, and also if it fails, in which case the exception is only
            // printed.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        avatarBitmap = NBSBitmapFactoryInstrumentation.decodeStream(BimpUtils.getImageStream(thirdUrl));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void findView(View view, final Bundle savedInstanceState) {
        nextButton = (TextView) FBIF(R.id.tv_registersetpw_next);
        titleView = (TextView) FBIF(R.id.iv_bindphone_title);
        filterHintView = (TextView) FBIF(R.id.tv_registersetpw_filterhint);
        passwordEdit = (ClearEditText) FBIF(R.id.act_registersetpw_inputpw);
        loadingLayout = (LoginLoadingLayout) FBIF(R.id.fl_registersetpw_loading);
    }


    @Override
    public void initListener() {
        BindingClickHelper.bindClick(nextButton, this);
        BindingClickHelper.bindTextChanges(passwordEdit, new TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Eight characters light the button; the full 8-to-20 length and content check
                // waits until onClick.
                if (s.length() >= 8) {
                    nextButton.setClickable(true);
                    LoginUISettingHelper.setClick(nextButton);
                } else {
                    LoginUISettingHelper.setNoClick(nextButton);
                }
            }
        });
        StringUtils2.bindPasswordFilter(passwordEdit, filterHintView);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.fragment_login_authsetpw;
    }

    @Override
    public void initView(View view, final Bundle savedInstanceState) {
        titleView.setText(getString(R.string.str_login_e_setpw));
    }

    /**
     * 获取 Password
     */
    @Override
    public String getPassword() {
        // The password is trimmed and then every space is removed, so "abc 12345" counts as the 8
        // characters "abc12345".
        return passwordEdit.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        int id = v.getId();
        if (id == R.id.tv_registersetpw_next) {
            loadingLayout.showLoading();
            //隐藏键盘
            StringUtils2.hideKeyboard(getActivity());
            // "abcd1234" has 8 characters and passes the length test, then must also pass
            // StringUtils2.isPasswordValid. A 21-character password gets the length toast, and the
            // overlay is removed.
            if (!TextUtils.isEmpty(getPassword()) && getPassword().length() >= 8 && getPassword().length() <= 20 && StringUtils2.isPasswordValid(getPassword())) {
                submitWithAvatar();
            } else {
                ToastUtils2.showCenter(AppContextHolder.getContext().getResources().getString(R.string.str_duia_d_erronlength));

                loadingLayout.showContent();
            }

        }else if(id == R.id.user_affair){
            String url="";
            // The page address is chosen by LoginConfig.api_env, compared without regard to case;
            // any other value leaves url empty.
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url="https://list.rd.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url="https://list.test.example/userAgreement";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url="https://list.example/userAgreement";
            }
            Intent intentWeb = new Intent(getActivity(), NormalWebViewActivity.class);
            intentWeb.putExtra("title",  "《用户注册协议》");
            intentWeb.putExtra("url",url);
            startActivity(intentWeb);
        }else if (id ==R.id.user_Privacy){
            String url="";
            if (LoginConfig.api_env.equalsIgnoreCase("rdtest")) {
                url="https://list.rd.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("test")) {
                url="https://list.test.example/policy";
            } else if (LoginConfig.api_env.equalsIgnoreCase("release")) {
                url="https://list.example/policy";
            }
            Intent intentWeb = new Intent(getActivity(), NormalWebViewActivity.class);
            intentWeb.putExtra("title",  "《隐私条款》");
            intentWeb.putExtra("url",url);
            startActivity(intentWeb);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getPhone(SmsSendEvent event) {
        // Events without a phone are ignored, and so are those without a code. A later event that
        // lacks a code therefore never clears the values stored by an earlier one.
        if (event.phone == null) {
            return;
        }
        if (event.verifyCode != null) {
            registerPhone = event.phone;
            verifyCode = event.verifyCode;
            nickName = event.nickName;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void getPhone(ThirdPhoneEvent event) {
        if (event.phone == null) {
            return;
        }
        bindPhone = event.phone;
    }
    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getBindPhone() {
        return bindPhone;
    }

    @Override
    public String getPhoneNumber() {
        return registerPhone;
    }

    @Override
    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * Registration goes ahead only when both the avatar and the key type exist. Otherwise no
     * request is sent and the loading overlay is hidden again, so next can be tapped once the
     * avatar has arrived.
     */
    public void submitWithAvatar() {
        loadingLayout.showLoading();
        try {
            if (avatarBitmap != null&& thirdKeyType!=-1){
                // The downloaded avatar is framed to 480 by 480 and saved as photo.png under
                // FileUtils.getRootDir() before the file goes to the presenter with the key, type
                // and ids.
                Bitmap bitmap= BimpUtils.createFramedPhoto(480, 480, avatarBitmap,1.0f);
                File file = new File(FileUtils.getRootDir() + "photo.png");
                BimpUtils.saveBitmap(bitmap,file);
                getPresenter().thirdPartyRegister(thirdKey, thirdKeyType, file,thirdOpenId,thirdUnionId);
            } else {
                loadingLayout.showContent();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 错误
     */
    @Override
    public void onError() {
        loadingLayout.showContent();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 第三方注册成功
     */
    @Override
    public void onThirdRegisterSuccess(UserInfoEntity entity) {
        // Hides the overlay, records the registration event and stores the user. It then either
        // opens the end page or closes the login flow, as LoginConstants.IS_NEED_REGISTER_ENDVIEW
        // decides.
        loadingLayout.showContent();
        UmengTJHelper.tjRegisterSuccessUmg("第三方注册成功");

        LoginDataManager.getInstance().insertUser(getActivity(), entity); //保存登陆用户信息
        if (LoginConstants.IS_NEED_REGISTER_ENDVIEW){
            Intent intent = new Intent(getActivity(), RegisterEndActivity.class);
            startActivity(intent);
        }else {
            LoginStateManager.getInstance().finishLoginFlow(getActivity());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the fragment becomes visible while the overlay is still loading, the overlay is
        // dropped. The null check covers calls that come before findView.
        if (loadingLayout!=null&&loadingLayout.isLoading()&&isVisibleToUser){
            loadingLayout.showContent();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }


}
