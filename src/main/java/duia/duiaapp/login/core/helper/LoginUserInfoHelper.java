/*
 * Keeps the signed-in user's record in a lazily built singleton loaded from the local user
 * database, and answers login, profile and VIP questions from it. A user counts as logged in when
 * the record's id is non-zero, and most getters return an empty string or 0 otherwise. Profile
 * setters change the in-memory record at once and queue the changed column in changeData with
 * isChange set; updateDB then writes that batch by user id and clears it, while insertDBUserInfo
 * and updateVipEntity write straight away. Dropping the singleton through destory or the reset
 * methods makes the next getInstance reload from the database.
 */
package duia.duiaapp.login.core.helper;

import android.content.ContentValues;
import android.util.Log;

import androidx.annotation.NonNull;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import app.login.data.LoginDataManager;

import duia.login.net.LoginTokenHelper;

import app.helper.StringUtils2;

/**
 * @描述 提供登录后用户信息的单例辅助类
 */

@NBSInstrumented
public class LoginUserInfoHelper {

    /**
     * Only the singleton reference is cleared; the next getInstance builds a new instance and
     * rereads the database, and changes not yet written by updateDB are lost with the old
     * instance.
     */
    public static void destory() {
        mInstance = null;
    }

    public interface UserSidCallBack {
        void userSidBack(String userSid);
    }

    public interface SuccessLoginTokenCallback {
        void okLoginTokenCallback();

        void faileLoginTokenCallback(int code);
    }

    /**
     * Null until loaded; getUserInfo falls back to a database read whenever it is null.
     */
    private volatile UserInfoEntity userInfo;
    private static volatile LoginUserInfoHelper mInstance = null;
    /**
     * Set by any setter that actually changed a value and cleared by updateDB; changeData holds
     * the column-name to new-value pairs for that pending write.
     */
    private boolean isChange;
    private ContentValues changeData;

    private LoginUserInfoHelper() {

    }


    public static LoginUserInfoHelper getInstance() {
        if (mInstance == null) {
            synchronized (LoginUserInfoHelper.class) {
                if (mInstance == null) {
                    // The record and the change map are filled right after construction inside the
                    // lock, before getInstance returns.
                    mInstance = new LoginUserInfoHelper();
                    mInstance.userInfo = mInstance.getUserInfoFromDB();
                    mInstance.changeData = new ContentValues();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取本地存储的用户信息
     *
     * @return 用户信息
     */
    private UserInfoEntity getUserInfoFromDB() {
        return LoginDataManager.queryUserInfo(AppContextHolder.getApplication());
    }

    /****************************************与登陆Token相关操作*************************************************************************************************************/

    /**
     * 通过api判断用户是否仍在登录状态
     */
    public static void handleLoginToken(SuccessLoginTokenCallback callback) {
        // Three cases: logged in with a stored token checks it, logged in without one asks for a
        // new token, and not logged in reports success at once without any request.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            if (StringUtils2.isNotEmpty(LoginUserInfoHelper.getInstance().getLoginToken())) {
                LoginTokenHelper.checkLoginToken(callback);
            } else {
                LoginTokenHelper.refreshLoginToken(callback);
            }
        } else {
            if (callback != null) {
                callback.okLoginTokenCallback();
            }
        }
    }


    /**
     * 获取用户登录Token
     *
     * @return 登录Token，未登录时为空串
     */
    public String getLoginToken() {
        if (isLogin()) {
            return getUserInfo().getLoginToken();
        } else {
            return "";
        }
    }

    /*****************************************与用户信息相关操作************************************************************************************************************/
    /**
     * 获取真实姓名
     *
     * @return 真实姓名
     */
    public String getRealName() {
        if (isLogin()) {
            return getUserInfo().getStudentName();
        } else {
            return "";
        }
    }


    /**
     * 获取用户sid
     *
     * @return 用户sid
     */
    public String getSid() {
        // The sid is kept in the shared store rather than in the user record, so
        // resetUserInfoFormRAM leaves it while resetUserInfo clears it.
        return ShareCommonStore.getUserInfoSid();
    }

    /**
     * 获取用户学龄
     *
     * @return 学龄
     */
    public int getStudentId() {
        if (isLogin()) {
            return getUserInfo().getStudentId();
        } else {
            return 0;
        }
    }

    public String getStudentName() {
        if (isLogin()) {
            return getUserInfo().getStudentName();
        } else {
            return "";
        }
    }

    /**
     * 获取用户id 若未登录则返回0
     *
     * @return 用户id
     */
    public int getUserId() {
        if (isLogin()) {
            return getUserInfo().getId();
        } else {
            return 0;
        }
    }

    /**
     * 获取用户信息 若内存中为空则从数据库读取
     *
     * @return 用户信息
     */
    @NonNull
    public UserInfoEntity getUserInfo() {
        if (userInfo == null) {
            // The database result is not stored in userInfo, so each call made while it is null
            // reads the database again.
            return getUserInfoFromDB();
        }
        return userInfo;
    }

    public String getUserMobile() {
        if (isLogin()) {
            return getUserInfo().getMobile();
        } else {
            return "";
        }
    }

    public String getUserName() {
        if (isLogin()) {
            return getUserInfo().getUsername();
        } else {
            return "";
        }
    }

    /**
     * Holds the callback from the most recent getUserSid call; a later call replaces it.
     */
    UserSidCallBack userSidCallBack;
    public void getUserNum() {
        LoginTokenHelper.fetchUserSid(LoginUserInfoHelper.getInstance().getUserId(), new MVPModelCallbacks<String>() {
            @Override
            public void onSuccess(String String) {
                // The fetched sid is saved only when a callback is set; errors and exceptions are
                // ignored, so the callback is never told about a failure.
                if (userSidCallBack != null) {
                    LoginUserInfoHelper.getInstance().setSid(String);
                    userSidCallBack.userSidBack(String);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }


    /**
     * 获取用户登录密码
     *
     * @return 用户登录密码
     */
    public String getUserPassWord() {
        if (isLogin()) {
            return getUserInfo().getPassword();
        } else {
            return "";
        }
    }

    /**
     * 获取用户头像
     *
     * @return 用户头像
     */
    public String getUserPic() {
        if (isLogin()) {
            return getUserInfo().getPicUrl();
        } else {
            return "";
        }
    }

    public void getUserSid(UserSidCallBack userSidCallBack) {
        this.userSidCallBack=userSidCallBack;
        getUserNum();
    }

    /**
     * 保存用户信息到数据库，并更新内存中的用户信息
     *
     * @param user 用户
     */
    public void insertDBUserInfo(UserInfoEntity user) {
        // A null user is ignored; otherwise the database insert comes first and then the in-memory
        // record is replaced through setUserInfo.
        if (user != null) {
            LoginDataManager.getInstance().insertUser(AppContextHolder.getApplication(), user);
            setUserInfo(user);
        }
    }

    /**
     * 判断商品是否为我的分期vip商品
     * @param skuid
     * @return  true 分期vip
     *          false 非分期vip
     */
    public boolean isInstalmentVipSku(long skuid) {
        if (getUserInfo().getUserVipEntity() != null
                && getUserInfo().getUserVipEntity().getSkuIds() != null
                && getUserInfo().getUserVipEntity().getSkuIds().size() > 0) {
            try {
                // The first entry with a matching skuId decides the answer: with skuIds [{5, state
                // 0}, {5, state 1}] and skuid 5 the loop stops at the first entry and returns
                // false.
                for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                    UserVipEntity.SkuIdsBean bean = getUserInfo().getUserVipEntity().getSkuIds().get(i);
                    if (bean != null && bean.getSkuId() == skuid) {
                        return bean.getState() == 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否登录
     *
     * @return true 登陆了 false 未登陆
     */
    public boolean isLogin() {
        // Login state rests only on the id: any record whose id is 0 counts as logged out.
        return getUserInfo().getId() != 0;
    }

    /**
     * 是否存在对应的题库商品ID。
     *
     * @return false  不存在对应的题库商品 true 存在对应的题库商品
     * @skuid 题库skuid
     */
    public boolean isTikuVipSku(long skuid) {
        if (getUserInfo().getUserVipEntity() != null
                && getUserInfo().getUserVipEntity().getVipSkuIds() != null
                && getUserInfo().getUserVipEntity().getVipSkuIds().size() > 0) {
            try {
                for (int i = 0; i < getUserInfo().getUserVipEntity().getVipSkuIds().size(); i++) {
                    // Null entries are skipped, and a match anywhere in vipSkuIds returns true;
                    // the skuIds list is not consulted.
                    if (getUserInfo().getUserVipEntity().getVipSkuIds().get(i) != null
                            && getUserInfo().getUserVipEntity().getVipSkuIds().get(i) == skuid) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否为vip
     *
     * @return false 非vip true vip
     */
    public boolean isVip() {
        // Any non-empty classIds list makes the user VIP; neither sku list nor the login state is
        // checked.
        return getUserInfo().getUserVipEntity() != null
                && getUserInfo().getUserVipEntity().getClassIds() != null
                && getUserInfo().getUserVipEntity().getClassIds().size() > 0;
    }

    /**
     * 是否存在对应的vip课程。
     *
     * @return false 非vip课程； true)vip课程
     * @classId 对应课程（班级）
     */
    public boolean isVipClass(int classId) {
        if (getUserInfo().getUserVipEntity() != null
                && getUserInfo().getUserVipEntity().getClassIds() != null
                && getUserInfo().getUserVipEntity().getClassIds().size() > 0) {
            try {
                for (int i = 0; i < getUserInfo().getUserVipEntity().getClassIds().size(); i++) {
                    if (getUserInfo().getUserVipEntity().getClassIds().get(i) != null
                            && getUserInfo().getUserVipEntity().getClassIds().get(i) == classId) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 是否存在对应的vip商品。
     *
     * @return false 非vip商品； true)vip商品
     * @skuid 对应商品skuid
     */
    public boolean isVipSku(long skuid) {
        if (getUserInfo().getUserVipEntity() != null
                && getUserInfo().getUserVipEntity().getSkuIds() != null
                && getUserInfo().getUserVipEntity().getSkuIds().size() > 0) {
            try {
                for (int i = 0; i < getUserInfo().getUserVipEntity().getSkuIds().size(); i++) {
                    UserVipEntity.SkuIdsBean bean = getUserInfo().getUserVipEntity().getSkuIds().get(i);
                    // Unlike isInstalmentVipSku, the entry's state is ignored, so any matching
                    // skuId counts.
                    if (bean != null && bean.getSkuId() == skuid) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 数据库&单例 删除用户信息 退出重置用
     */
    public void resetUserInfo() {
        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB");
        // Clears stored users, the exempt token, the sid and the register flag, then drops the
        // in-memory record and the singleton; a later getInstance rereads the database after the
        // clear.
        LoginDataManager.getInstance().clearUsers();
        Log.e("LoginUserInfoHelper", "登录---deleteAuthorityDB success");
        ShareCommonStore.saveExemptToken("");
        ShareCommonStore.saveUserInfoSid("");
        LoginConstants.is_register_login = false;
        userInfo = null;
        if (mInstance != null) {
            mInstance = null;
        }
    }


    public void resetUserInfoFormRAM() {
        // Only memory is dropped; the stored user stays, so the next getInstance loads that user
        // from the database again.
        userInfo = null;
        if (mInstance != null) {
            mInstance = null;
        }
    }

    public void setRealName(String realName) {
        // Goes through setStudentName, so it queues the name column and updates the student name
        // field.
        setStudentName(realName);
    }

    /**
     * 设置 UserSid
     */
    public void setSid(String userSid) {
        ShareCommonStore.saveUserInfoSid(userSid);
    }

    /**
     * 设置学龄
     *
     * @param studentId
     */
    public void setStudentId(int studentId) {
        // An unchanged value leaves changeData and isChange untouched, so updateDB skips the write
        // when nothing differs.
        boolean isEquals = getUserInfo().getStudentId() == studentId;
        if (!isEquals) {
            getUserInfo().setStudentId(studentId);
            changeData.put("studentId", studentId);
            isChange = true;
        }
    }

    /**
     * 设置名字
     *
     * @param studentName
     */
    public void setStudentName(String studentName) {
        if (!StringUtils2.isEqual(getUserInfo().getStudentName(), studentName)) {
            getUserInfo().setStudentName(studentName);
            // updateNickName queues the same name key, so when both run before updateDB the later
            // value is the one written.
            changeData.put("name", studentName);
            isChange = true;
        }

    }

    /**
     * 设置用户信息 内存 |  userInfo 并不是从数据库读出来的 是外部传入的 所以不需要与updateDB一起用
     *
     * @param userInfo 用户信息
     */
    public void setUserInfo(UserInfoEntity userInfo) {
        if (userInfo != null) {
            // Only memory changes and nothing is queued, so updateDB does not write it; a null
            // argument keeps the current record.
            this.userInfo = new UserInfoEntity(userInfo);
        }
    }

    /**
     * 设置用户type
     *
     * @param type
     */
    public void setUserType(int type) {
        // The type is changed in memory only and never queued, so updateDB does not persist it.
        getUserInfo().setType(type);
    }

    /****************************************修改用户信息操作*************************************************************************************************************/
    /****************************************用户信息操作*********************************************************************************************************************/

    /**
     * 更新地址
     */
    public void updateAddress(String address) {
        if (!StringUtils2.isEqual(getUserInfo().getUserAddress(), address)) {
            getUserInfo().setUserAddress(address);
            changeData.put("userAddress", address);
            isChange = true;
        }
    }


    public void updateBirthday(String birthday) {
        if (!StringUtils2.isEqual(getUserInfo().getBirthday(), birthday)) {
            getUserInfo().setBirthday(birthday);
            changeData.put("birthday", birthday);
            isChange = true;
        }
    }

    /**
     * 更新数据库
     */
    public void updateDB() {
        if (isChange) {
            // Example: updateAddress("a") then updateSex("1") then updateDB sends one update with
            // userAddress and sex for the current id, then the map empties and the flag resets.
            LoginDataManager.getInstance().updateUserById(changeData, getUserInfo().getId());
            isChange = false;
            changeData.clear();
        }
    }

    /**
     * 更新用户登录状态token
     */
    public void updateLoginToken(String loginToken) {
        if (!StringUtils2.isEqual(getUserInfo().getLoginToken(), loginToken)) {
            getUserInfo().setLoginToken(loginToken);
            changeData.put("login_token", loginToken);
            isChange = true;
        }
    }

    /**
     * 更新昵称
     */
    public void updateNickName(String nickName) {
        if (!StringUtils2.isEqual(getUserInfo().getUsername(), nickName)) {
            getUserInfo().setUsername(nickName);
            changeData.put("name", nickName);
            isChange = true;
        }
    }

    /**
     * 更新头像
     */
    public void updatePic(String picURL) {
        if (!StringUtils2.isEqual(getUserInfo().getPicUrl(), picURL)) {
            getUserInfo().setPicUrl(picURL);
            // All three picture sizes get the same URL in memory, but only picUrl is queued for
            // the database.
            getUserInfo().setPicUrlMin(picURL);
            getUserInfo().setPicUrlMid(picURL);
            changeData.put("picUrl", picURL);
            isChange = true;
        }
    }

    public void updatePw(String password) {
        if (!StringUtils2.isEqual(getUserInfo().getPassword(), password)) {
            getUserInfo().setPassword(password);
            changeData.put("password", password);
            isChange = true;
        }
    }

    public void updateSex(String sex) {
        if (!StringUtils2.isEqual(getUserInfo().getSex(), sex)) {
            getUserInfo().setSex(sex);
            changeData.put("sex", sex);
            isChange = true;
        }
    }

    /**
     * 如果是更新VIP的时候 需要直接调这个接口 改成立马更新
     *
     * @param vipEntity
     */
    public void updateVipEntity(UserVipEntity vipEntity) {
        // vipEntity must be non-null because equals is called on it; when it differs, the record
        // is updated and the entity is written as JSON at once, bypassing changeData.
        if (!vipEntity.equals(getUserInfo().getUserVipEntity())) {
            getUserInfo().setUserVipEntity(vipEntity);
            LoginDataManager.getInstance().updateVipEntity(NBSGsonInstrumentation.toJson(new Gson(), vipEntity), getUserInfo().getId());
        }
    }


}
