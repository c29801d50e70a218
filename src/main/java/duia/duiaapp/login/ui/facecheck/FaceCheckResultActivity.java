/*
 * Shows the outcome of a face liveness check and drives what follows: face login, face enrollment,
 * or account deletion after face verification. The "type" extra selects the path: initView either
 * shows the deletion-confirm state directly or parses the liveness result, writes the captured
 * images to files and sends them to FaceApi. showResultState maps each server reply to one layout
 * of icon, texts and buttons. onClick later reads the button labels back to choose the next
 * action, so the labels act as the screen's state. A retry asks for the camera, runs the liveness
 * screen with request code 100 and relaunches this activity with the new result, while
 * remainingCount and verifyCode carry data between the reply handlers and the deletion flow.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.megvii.livenesslib.LivenessActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import app.account.UserInfoUtils;
import duia.login.net.FaceApi;
import login.presenter.DeleteUserCallback;
import login.presenter.DeleteUserCodeView;
import login.presenter.DeleteUserPresenter;
import event.FaceLoginEvent;
import event.FaceZixunEvent;
import app.login.data.LoginDataManager;
import permission.PermissionAction;
import permission.PermissionManager;
import app.helper.StringUtils2;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.util.BimpUtils;
import duia.duiaapp.login.core.view.LogoutTwiceDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.ui.logout.LogoutActivity;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import session.LoginStateManager;
import event.LogoutEvent;

/**
 * 登录 - 人脸检验结果
 */

@NBSInstrumented
public class FaceCheckResultActivity extends DActivity implements DeleteUserCodeView {
    private TextView titleText;
    private TextView contentText;
    private TextView confirmButton;
    private TextView secondaryButton;
    private ImageView resultIcon;
    /**
     * Path selector from the "type" extra: -8 shows the deletion-confirm state without a check, -7
     * verifies for deletion, -6 enrolls a face and -5 verifies for login. It is also re-sent when
     * a retry relaunches the screen.
     */
    private int checkType;
    /**
     * Attempts left. It starts from the "count" extra and is replaced whenever the server reports
     * a positive checkNum, so error paths that carry no count show the last known value.
     */
    private int remainingCount;
    /**
     * JSON text from the liveness screen, read from the "result" extra. It is empty when no
     * liveness result was passed in, and that counts as a failed check.
     */
    private String faceResult;
    /**
     * Intent extras kept whole, because handleLivenessResult later reads "delta" and the "images"
     * map from them.
     */
    private Bundle extras;
    /**
     * Files holding the captured frames. Each stays null when its image key is missing or its
     * bytes are empty, and is then sent as null.
     */
    private File bestImageFile;
    private File envImageFile;
    private File actionImageFile;
    /**
     * Created lazily by playSound, reused for every sound and released in onDestroy.
     */
    private MediaPlayer mediaPlayer = null;
    private ProgressFrameLayout stateLayout;
    /**
     * Code passed to deleteUserVerified. It comes from the "vcode" extra, or from a successful
     * deletion face check that replaces it.
     */
    String verifyCode;
    DeleteUserPresenter presenter;
    View titleLine;
    TitleView titleView;
    /**
     * Phone from the "myphone" extra, passed to the deletion call and to LogoutActivity when the
     * title bar's back arrow is pressed.
     */
    String phone;

    /**
     * Sends a login face check; status 1 carries real images and status 0 reports a failed
     * liveness attempt. A match goes to completeLogin, or to the deletion-confirm state (15) when
     * checkType is -7. A mismatch shows retry state 13 while checkNum > 0 and the count-over state
     * 17 at 0.
     */
    private void checkFace(int status, String imgVerifyDelta, File imgPath, File imgEnvPath, File imgAction, long userId) {
        try {
            FaceApi.checkFace(userId, status, imgVerifyDelta, imgPath, imgEnvPath, imgAction, new MVPModelCallbacks<FaceEntity.checkFaceEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceEntity data) {
                    if (data.checkStatus) {//----》活体检测成功识别成功
                        // A match on this login check path shows the deletion-confirm layout for
                        // type -7 and does not log in.
                        if (checkType == -7) {
                            showResultState(15, data.checkNum);
                        } else {
                            completeLogin();
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证通过");
                        }
                    } else {//----》活体检测成功，识别失败
                        stateLayout.showContent();
                        // Example: a reply with checkNum 2 stores 2 in remainingCount and shows
                        // state 13 with 2; a reply with checkNum 0 shows state 17, whose buttons
                        // end the check or open contact.
                        if (data.checkNum > 0) {
                            remainingCount = data.checkNum;
                            showResultState(13, data.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + data.checkNum);
                        } else {
                            showResultState(17, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }
                }

                @Override
                public void onError(Throwable error) {
                    stateLayout.showContent();
                    // A transport error carries no count, so the last known remainingCount is
                    // shown together with a generic error toast.
                    showResultState(13, remainingCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + status + "-->" + error.toString());
                    ToastUtils2.showCenter(getResources().getString(R.string.str_duia_d_erroinfo));
                }

                @Override
                public void onException(BaseModel model) {
                    stateLayout.showContent();
                    // States -1, -2 and -3 are not read for a payload: the retry screen is shown
                    // with the stored count.
                    if (model.getState() == -1 ||
                            model.getState() == -2 ||
                            model.getState() == -3) {

                        showResultState(13, remainingCount);
                    } else {
                        // Other states may still carry a check entity. Its checkNum decides
                        // between retry and count-over, and a missing entity falls back to retry
                        // with the stored count.
                        FaceEntity.checkFaceEntity checkFaceEntity = (FaceEntity.checkFaceEntity) model.getResInfo();
                        if (checkFaceEntity != null) {
                            if (checkFaceEntity.checkNum > 0) {
                                remainingCount = checkFaceEntity.checkNum;
                                showResultState(13, checkFaceEntity.checkNum);
                            } else {
                                showResultState(17, 0);
                            }
                        } else {
                            showResultState(13, remainingCount);
                        }

                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + status + model.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletion counterpart of checkFace. A match stores the returned code in verifyCode for
     * deleteUserVerified and shows state 15. A mismatch shows state 16 while attempts remain, or
     * state 14 at zero. Unlike state 13, state 16 leaves stored user info untouched.
     */
    private void checkFaceForLogout(int status, String imgVerifyDelta, File imgPath, File imgEnvPath, File imgAction, long userId) {
        try {
            FaceApi.checkFaceForLogout(userId, status, imgVerifyDelta, imgPath, imgEnvPath, imgAction, new MVPModelCallbacks<FaceEntity.checkFaceLogoutEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceLogoutEntity data) {
                    stateLayout.showContent();
                    if (data.checkStatus) {//----》活体检测成功识别成功
                        showResultState(15, data.checkNum);
                        // The code must be saved here: the confirm button of state 15 later passes
                        // verifyCode to the deletion request.
                        verifyCode = data.getCode();
                    } else {//----》活体检测成功，识别失败
                        if (data.checkNum > 0) {
                            remainingCount = data.checkNum;
                            showResultState(16, data.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + data.checkNum);
                        } else {
                            showResultState(14, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }

                }

                @Override
                public void onError(Throwable error) {
                    stateLayout.showContent();
                    showResultState(16, remainingCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + status + "-->" + error.toString());
                    ToastUtils2.showCenter(getResources().getString(R.string.str_duia_d_erroinfo));
                }

                @Override
                public void onException(BaseModel model) {
                    stateLayout.showContent();
                    if (model.getState() == -1 ||
                            model.getState() == -2 ||
                            model.getState() == -3) {

                        // Same fallback as the login check, but it uses the deletion retry state
                        // 16.
                        showResultState(16, remainingCount);
                    } else {
                        FaceEntity.checkFaceLogoutEntity checkFaceEntity = (FaceEntity.checkFaceLogoutEntity) model.getResInfo();
                        if (checkFaceEntity != null) {
                            if (checkFaceEntity.checkNum > 0) {
                                remainingCount = checkFaceEntity.checkNum;
                                showResultState(16, checkFaceEntity.checkNum);
                            } else {
                                showResultState(14, 0);
                            }
                        } else {
                            showResultState(16, remainingCount);
                        }

                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + status + model.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a raw resource through the single shared player. reset() clears the previous source so
     * the player can be given a new one. Any load or play error is printed and ignored, so a
     * missing sound never stops the check flow.
     */
    private void playSound(int soundId) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            AssetFileDescriptor afd = getResources().openRawResourceFd(soundId);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the LoginIntentHelper bundle has a non-empty "DUIA_AUTH_LOGIN" value.
     * The action is "com.evdanix.duiaAuthLogin" by default. When "DUIA_AUTH_BROADCAST" is set to,
     * say, "com.x", the action is "com.x.duiaAuthLogin". The task is then moved to the back so the
     * caller comes forward.
     */
    private void sendAuthLoginBroadcast(Activity activit) {
        if (LoginIntentHelper.getInstance().getBundle() == null || TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN")))
            return;
        Intent booleanIntent = new Intent();
        if (LoginIntentHelper.getInstance().getBundle() == null || TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) {
            booleanIntent.setAction("com.evdanix.duiaAuthLogin");
        } else {
            booleanIntent.setAction(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
        }
        activit.sendBroadcast(booleanIntent);
        activit.moveTaskToBack(true);
    }

    /**
     * Request code 100 is the one onActivityResult accepts; any other code is ignored there.
     */
    private void startLivenessActivity() {
        Intent intent = new Intent(this, LivenessActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Turns the liveness outcome into a server call behind the loading view. An empty result, or a
     * "result" value other than the verify_success string, plays the failure sound and reports
     * status 0 with null images so the server still counts the attempt. On success, each non-empty
     * image in the "images" map is written to its generated path before the checkType branch picks
     * the call.
     */
    private void handleLivenessResult() {
        stateLayout.showLoading();
        try {
            if (TextUtils.isEmpty(faceResult)) {
                playSound(R.raw.meglive_failed);
                // Fixed delta text and null files mark this as a failed attempt; the reply
                // handlers in checkFace decide retry or count-over.
                checkFace(0, "huotijianceshibai", null, null, null, UserInfoUtils.getUserId2());
                Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
                return;
            }
            JSONObject faceJson = new JSONObject(faceResult);
            String resultType = faceJson.getString("result");
            if (resultType.equals(getResources().getString(R.string.verify_success))) {
                // 刷脸成功
                String imgVerifyDelta = extras.getString("delta");
                // The map values are raw byte arrays keyed by image name. Only image_best,
                // image_env and image_action1 are read.
                Map images = (Map) extras.getSerializable("images");
                if (images.containsKey("image_best")) {
                    byte[] data = (byte[]) images.get("image_best");
                    if (data != null && data.length > 0) {
                        String bestImagePath = BimpUtils.generateImgeBestPath();
                        bestImageFile = new File(bestImagePath);
                        StringUtils2.writeToFile(data, bestImageFile);
                    }
                }
                if (images.containsKey("image_env")) {
                    byte[] data = (byte[]) images.get("image_env");
                    if (data != null && data.length > 0) {
                        String envImagePath = BimpUtils.generateImgeEvnPath();
                        envImageFile = new File(envImagePath);
                        StringUtils2.writeToFile(data, envImageFile);
                    }
                }

                if (images.containsKey("image_action1")) {
                    byte[] data = (byte[]) images.get("image_action1");
                    if (data != null && data.length > 0) {
                        String imageActionPath = BimpUtils.generateImgeActionPath();
                        actionImageFile = new File(imageActionPath);
                        StringUtils2.writeToFile(data, actionImageFile);
                    }
                }

                // -7 sends all three images for the deletion check, -6 uploads only the best frame
                // for enrollment and -5 sends all three for the login check. Any other type sends
                // nothing, and the loading view stays up.
                if (checkType == -7) {
                    checkFaceForLogout(1, imgVerifyDelta, bestImageFile, envImageFile, actionImageFile, UserInfoUtils.getUserId2());
                } else if (checkType == -6) {

                    registerFace(bestImageFile);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->录入");
                } else if (checkType == -5) {
                    checkFace(1, imgVerifyDelta, bestImageFile, envImageFile, actionImageFile, UserInfoUtils.getUserId2());
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->检验");
                }
            } else {
                playSound(R.raw.meglive_failed);
                // 刷脸失败
                checkFace(0, "huotijianceshibai", null, null, null, UserInfoUtils.getUserId2());
                Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("StringFormatMatches")
    private void showResultState(int type, int faceNum) {
        titleView.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
        if (type == 12) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_ok);
            titleText.setText(getResources().getString(R.string.str_face_success_title));
            contentText.setText(getResources().getString(R.string.str_face_success_content));
            // This label and the "确认注销" label of states 15 and -8 share a prefix, so onClick must
            // test the longer label first.
            confirmButton.setText("确认");
            secondaryButton.setVisibility(View.GONE);
        } else if (type == 13) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            contentText.setText(String.format(getResources().getString(R.string.str_face_error_count, faceNum)));
            confirmButton.setText(getResources().getString(R.string.str_face_again_check));
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getResources().getString(R.string.str_face_end_check));
            LoginUserInfoHelper.getInstance().resetUserInfo();
        } else if (type == 14) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            contentText.setText(getResources().getString(R.string.str_face_count_over));
            confirmButton.setText(getResources().getString(R.string.str_face_end_check));
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getResources().getString(R.string.str_face_contact));
            LoginUserInfoHelper.getInstance().resetUserInfo();
        } else if (type == 15) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_ok);
            resultIcon.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.str_face_successLogout_title));
            contentText.setText(getResources().getString(R.string.str_face_successLogout_content));
            confirmButton.setText("确认注销");
            titleLine.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (type == -8) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_ok);
            resultIcon.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.str_face_successLogout_title));
            contentText.setText(getResources().getString(R.string.str_face_successLogout_content));
            confirmButton.setText("确认注销");
            titleLine.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        } else if (type == 17) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            contentText.setText(getResources().getString(R.string.str_face_count_over));
            confirmButton.setText(getResources().getString(R.string.str_face_end_check));
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getResources().getString(R.string.str_face_contact));

        } else if (type == 16) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            contentText.setText(String.format(getResources().getString(R.string.str_face_error_count, faceNum)));
            confirmButton.setText(getResources().getString(R.string.str_face_again_check));
            secondaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getResources().getString(R.string.str_face_end_check));
        }
        Log.e("FaceCheckResultActivity", "登录 - 返回" + "000：" + type);
    }

    /**
     * Enrolls the best frame for the stored user's id and completes login on success. Server state
     * -7 shows count-over state 14; any other failure shows retry state 13 with the stored count
     * and toasts the server's message.
     */
    private void registerFace(File bestImagePath) {
        try {
            FaceApi.registerFace(LoginUserInfoHelper.getInstance().getUserInfo().getId(), bestImagePath, new MVPModelCallbacks<String>() {
                @Override
                public void onSuccess(String data) {
                    completeLogin();
                }

                @Override
                public void onError(Throwable error) {
                    stateLayout.showContent();
                    showResultState(13, remainingCount);
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onError-->:" + error.toString());
                    ToastUtils2.showCenter(getResources().getString(R.string.str_duia_d_erroinfo));
                }

                @Override
                public void onException(BaseModel model) {
                    stateLayout.showContent();
                    if (model.getState() == -7) {
                        showResultState(14, 0);
                    } else {//失败
                        showResultState(13, remainingCount);
                    }
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onException-->:" + model.toString());
                    ToastUtils2.showCenter(model.getStateInfo());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Retry entry point: a granted camera permission starts the liveness screen, and a denial
     * shows OutOfPermissionDialog instead.
     */
    private void requestCameraPermission() {
        PermissionManager.with(this).runtime().
                permission(Manifest.permission.CAMERA).onGranted(new PermissionAction() {
            @Override
            public void onAction(Object data) {
                //申请成功
                startLivenessActivity();
            }
        }).onDenied(new PermissionAction() {
            @Override
            public void onAction(Object data) {
                //申请失败
                OutOfPermissionDialog outOfPermissionDialog = OutOfPermissionDialog.getInstance();
                outOfPermissionDialog.setContext(FaceCheckResultActivity.this);
                outOfPermissionDialog.show(getSupportFragmentManager(), null);
            }
        }).start();
    }

    /**
     * Launches this screen with the given bundle copied into the intent extras; onActivityResult
     * uses it to start the next attempt.
     */
    public static void start5(Context context, Bundle extras) {
        Intent intent = new Intent(context, FaceCheckResultActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Saves the stored user through LoginDataManager, then waits for UpdateUserState to finish.
     * Only then does it store the mobile as the login account, send the auth broadcast, call
     * LoginStateManager.logout, post FaceLoginEvent and finish. The order keeps the broadcast and
     * event after the user record is written.
     */
    private void completeLogin() {
        LoginDataManager.getInstance().insertUser(FaceCheckResultActivity.this, LoginUserInfoHelper.getInstance().getUserInfo());
        UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
            @Override
            public void updateFinish() {
                ShareCommonStore.saveLoginPWAccount(LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
                //登录成功后发送广播
                sendAuthLoginBroadcast(FaceCheckResultActivity.this);
                LoginStateManager.logout();
                EventBusHelper.post(new FaceLoginEvent());
                finish();
            }
        });
    }

    @Override
    public void onCodeSuccess(DelUserModeEntity result) {
        if (result.getDeleteStatus()) {
            ToastUtils2.showCenter("注销成功");

            Intent intent = new Intent();
            intent.setAction("duia.login.outside.logout.success");
            LocalBroadcastManager.getInstance(AppContextHolder.getContext())
                    .sendBroadcast(intent);

            EventBusHelper.post(new LogoutEvent());
            finish();
        } else {
            ToastUtils2.showCenter("注销失败");
        }

    }

    @Override
    public void onCodeError(String error) {
        // Logs only: a failed deletion leaves the screen as it is, with no toast.
        Log.e("FaceCheckResultActivity", "(deleteUserError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + error);
    }

    @Override
    public void findView(View view, Bundle create) {
        resultIcon = FBIA(R.id.iv_face_result_icon);
        titleText = FBIA(R.id.tv_face_check_title);
        contentText = FBIA(R.id.tv_face_content);
        confirmButton = FBIA(R.id.tv_confirm_login);
        secondaryButton = FBIA(R.id.tv_over_login);
        stateLayout = FBIA(R.id.state_layout);
        titleLine = FBIA(R.id.title_line);
        titleView = FBIA(R.id.logout_result_title);
        // The title bar is built for every state but is visible only in states 15 and -8. Its back
        // arrow goes to LogoutActivity with the user id and phone instead of a plain back.
        titleView.setBgColor(R.color.white).setMiddleTv("账号注销", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        startActivity(new Intent(FaceCheckResultActivity.this, LogoutActivity.class).putExtra("userId", UserInfoUtils.getUserId2())
                                .putExtra("myphone", phone));
                        finish();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(FaceZixunEvent event) {
        if (!isFinishing()) finish();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_certification_result;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new DeleteUserPresenter(this);
        extras = getIntent().getExtras();
        if (extras != null) {
            faceResult = extras.getString("result");
            checkType = extras.getInt("type");
            remainingCount = extras.getInt("count");
            phone = extras.getString("myphone");
            verifyCode = extras.getString("vcode");
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(confirmButton, this);
        BindingClickHelper.bindClick(secondaryButton, this);
    }

    @Override
    public void initView(View view, Bundle create) {
        // Type -8 skips the face check entirely; every other type processes the liveness result
        // handed in.
        if (checkType == -8) showResultState(-8, 0);
        else handleLivenessResult();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (R.id.tv_confirm_login == id) {
            if (confirmButton.getText().toString().contains("确认注销")) {
                // Deletion needs the network, so the dialog is not shown while offline; the
                // instrumentation exit call is made before the early return.
                if (!StringUtils2.isNetworkConnected()) {
                    ToastUtils2.showCenter(AppContextHolder.getContext().getString(R.string.str_duia_d_net_error_tip));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                LogoutTwiceDialog loginDialog = LogoutTwiceDialog.getInstance();
                loginDialog.logoutDialogOnClick(new LogoutTwiceDialog.loginDialogClick() {
                    @Override
                    public void confirm() {
                        // Asks whether the account can be deleted directly. true only shows the
                        // under-review toast, while false and a failed check both go on to
                        // deleteUserVerified. The last argument is 0 for type -8 and 1 for type
                        // -7, and any other type sends nothing.
                        presenter.checkDeletable(UserInfoUtils.getUserId2(), new DeleteUserCallback() {
                            @Override
                            public void onResult(Boolean isAllow) {
                                if (isAllow) {
                                    ToastUtils2.showCenter("账号注销审核中，预计5-7个工作日");
                                } else {
                                    if (checkType == -8) {
                                        presenter.deleteUserVerified(UserInfoUtils.getUserId2(), phone, verifyCode, 0);
                                    } else if (checkType == -7) {
                                        presenter.deleteUserVerified(UserInfoUtils.getUserId2(), phone, verifyCode, 1);
                                    }
                                }
                            }

                            @Override
                            public void onError(String errMsg) {
                                if (checkType == -8) {
                                    presenter.deleteUserVerified(UserInfoUtils.getUserId2(), phone, verifyCode, 0);
                                } else if (checkType == -7) {
                                    presenter.deleteUserVerified(UserInfoUtils.getUserId2(), phone, verifyCode, 1);
                                }
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                loginDialog.show(getSupportFragmentManager(), null);


            } else if (confirmButton.getText().toString().contains("确认")) {
                // Plain confirm label, from success state 12: the login state is cleared before
                // closing.
                LoginStateManager.logout();
                finish();
            } else if (confirmButton.getText().toString().contains(getResources().getString(R.string.str_face_again_check))) {
                // Retry label: starts a new liveness attempt, beginning with the camera permission
                // check.
                requestCameraPermission();
            } else if (confirmButton.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                finish();
            }
        } else if (R.id.tv_over_login == id) {
            if (secondaryButton.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                finish();
            } else if (secondaryButton.getText().toString().contains(getResources().getString(R.string.str_face_contact))) {

                // Contact label, set by count-over states 14 and 17.
                FaceLoginHelper.getInstance().startZhichi();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful liveness result starts a fresh copy of this screen with the result bundle
        // plus the current type and user id, then finishes this one. The new instance repeats
        // initView with the new result.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Bundle bundleLource = data.getExtras();
            bundleLource.putInt("type", checkType);
            bundleLource.putLong("userId", UserInfoUtils.getUserId2());
            start5(this, bundleLource);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("FaceCheckResultActivity", "登录 - 返回");
        // Frees the shared player created by playSound. The null check covers screens that never
        // played a sound.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a confirm label in states 12, 15 or -8 also clears the
        // login state, as pressing the confirm button would. The null check covers a back press
        // before findView has run.
        super.onBackPressed();
        if (confirmButton != null)
            if (confirmButton.getText().toString().contains("确认")) {
                LoginStateManager.logout();
                finish();
            }
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are reported to the tracing hooks and then handled by the default
        // implementation unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }
}
