/*
 * Gives the app one UserInfoApi, built on first request by reflectively calling LoginFrameHelper's
 * public no-argument constructor and caching the result in a static field. The proxy's own methods
 * forward each query to that cached object. Until getUserInfoApi has succeeded, they return
 * neutral defaults instead: 0, null or false. Creation is guarded by double-checked locking on the
 * class object, the same lock FrameApiProvider uses.
 */
package app.frame.holder;

import android.util.Log;

import com.evdanix.frame_impl.api.UserInfoApi;

import duia.duiaapp.login.core.helper.LoginFrameHelper;

public class UserInfoProxy implements UserInfoApi {

	// 实例
	private static UserInfoApi userInfoApi;

	private UserInfoProxy() {
	}

	/**
	 * 获取UserInfoApi实例
	 */
	public static UserInfoApi getUserInfoApi() {
		if (userInfoApi == null) {
			synchronized (UserInfoProxy.class) {
				// Rechecked inside the lock so that two threads racing on the first call construct
				// only one helper.
				if (userInfoApi == null) {
					// The cast needs LoginFrameHelper to implement UserInfoApi, and a
					// ClassCastException or any reflection failure falls into the Throwable catch.
					try {
						// 反射出来普通类对象
						userInfoApi = (UserInfoApi) LoginFrameHelper.class.getConstructor().newInstance();
					} catch (Throwable e) {
						// After a failure the field stays null, so this call returns null and the
						// next call tries the reflection again.
						e.printStackTrace();
						Log.e("LG", "反射出现问题" + e.getMessage());
					}
				}
			}
		}

		return userInfoApi;
	}

	/**
	 * 以下是所有需要实现的接口
	 */
	@Override
	public long getAdminId() {
		// Reads the static field directly without starting creation, so the proxy answers with
		// defaults until getUserInfoApi has been called successfully.
		if (userInfoApi != null) {
			return userInfoApi.getAdminId();
		}
		// No backing instance means a user id of 0, and every other forwarding method follows the
		// same pattern with null or false.
		return 0;
	}

	@Override
	public String getCustomJson() {
		if (userInfoApi != null) {
			return userInfoApi.getCustomJson();
		}
		return null;
	}

	@Override
	public long getLTUserId() {
		if (userInfoApi != null) {
			return userInfoApi.getLTUserId();
		}
		return 0;
	}

	@Override
	public String getLoginToken() {
		if (userInfoApi != null) {
			return userInfoApi.getLoginToken();
		}
		return null;
	}

	@Override
	public String getMobile() {
		if (userInfoApi != null) {
			return userInfoApi.getMobile();
		}
		return null;
	}

	@Override
	public String getMobileRsa() {
		if (userInfoApi != null) {
			return userInfoApi.getMobileRsa();
		}
		return null;
	}

	@Override
	public String getPassWord() {
		if (userInfoApi != null) {
			return userInfoApi.getPassWord();
		}
		return null;
	}

	@Override
	public String getSid() {
		if (userInfoApi != null) {
			return userInfoApi.getSid();
		}
		return null;
	}

	@Override
	public long getStudentId() {
		if (userInfoApi != null) {
			return userInfoApi.getStudentId();
		}
		return 0;
	}

	@Override
	public String getStudentName() {
		if (userInfoApi != null) {
			return userInfoApi.getStudentName();
		}
		return null;
	}

	@Override
	public long getUserId() {
		if (userInfoApi != null) {
			return userInfoApi.getUserId();
		}
		return 0;
	}

	@Override
	public String getUserName() {
		if (userInfoApi != null) {
			return userInfoApi.getUserName();
		}
		return null;
	}

	@Override
	public String getUserPic() {
		if (userInfoApi != null) {
			return userInfoApi.getUserPic();
		}
		return null;
	}

	@Override
	public int getUserType() {
		if (userInfoApi != null) {
			return userInfoApi.getUserType();
		}
		return 0;
	}

	@Override
	public boolean isClassSkuVip(long classSkuId) {
		if (userInfoApi != null) {
			return userInfoApi.isClassSkuVip(classSkuId);
		}
		return false;
	}

	@Override
	public boolean isLogin() {
		if (userInfoApi != null) {
			return userInfoApi.isLogin();
		}
		return false;
	}

	@Override
	public boolean isSkuVip(long skuId) {
		if (userInfoApi != null) {
			return userInfoApi.isSkuVip(skuId);
		}
		return false;
	}

	@Override
	public boolean isVip() {
		if (userInfoApi != null) {
			return userInfoApi.isVip();
		}
		return false;
	}
}
