/*
 * Refreshes the logged-in user's student data and then VIP data from the server and stores them
 * through LoginUserInfoHelper. The student request sets studentId and name, writes them with
 * updateDB, then asks for VIP data for the user and that student id; VIP results are saved at once
 * through updateVipEntity. A student response with state 1 switches to a VIP request with student
 * id 0. Each path ends by calling the shared updateFinish callback when one is set.
 */
package duia.duiaapp.login.core.helper;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import duia.login.net.LoginService;

/**
 * @描述 更新用户信息的helper
 */

public class UpdateUserState {
    /**
     * Shared by every request: each getUpdateUserState call overwrites it, so the callback stored
     * last is the one called when any request in flight finishes.
     */
    public static UpdateUserFinish updateFinish;

    public interface UpdateUserFinish {
        void updateFinish();
    }

    public static void getUpdateUserState() {
        // Passing null clears any callback stored by an earlier call.
        getUpdateUserState(null);
    }

    public static void getUpdateUserState(UpdateUserFinish finish) {
        // When no user is logged in nothing is requested, the given callback is never called and
        // updateFinish keeps its previous value.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            updateFinish = finish;
            ServiceGenerator.getService(LoginService.class)
                    .getStudent(LoginUserInfoHelper.getInstance().getUserId()).compose(RxSchedulers.<StudentIEntity>compose())
                    .subscribe(new BaseObserver<StudentIEntity>() {
                        @Override
                        protected void onSuccess(StudentIEntity studentIEntity) {
                            LoginUserInfoHelper.getInstance().setStudentId(studentIEntity.getStudentId());
                            LoginUserInfoHelper.getInstance().setStudentName(studentIEntity.getName());
                            // Student changes are written before the VIP request starts, so
                            // getUserVip reads the new studentId.
                            LoginUserInfoHelper.getInstance().updateDB();
                            getUserVip();
                        }

                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            // State 1 still leads to a VIP lookup, with student id 0; any other
                            // state ends the update without VIP data.
                            if (baseModel.getState() == 1) {
                                getUserVipStudentError();
                            } else {
                                if (updateFinish != null) {
                                    updateFinish.updateFinish();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            if (updateFinish != null) {
                                updateFinish.updateFinish();
                            }
                        }
                    });
        }
    }

    public static void getUpdateUserStateCallback(UpdateUserFinish finish) {
        getUpdateUserState(finish);
    }

    public static void getUserVip() {
        // Returns only when the student id is 0 and no user is logged in; a logged-in user with
        // student id 0 still gets a VIP request.
        if (LoginUserInfoHelper.getInstance().getStudentId() == 0 &&
                !LoginUserInfoHelper.getInstance().isLogin()) {
            return;
        }
        ServiceGenerator.getService(LoginService.class).getUserVip(LoginUserInfoHelper.getInstance().getUserId(),
                LoginUserInfoHelper.getInstance().getStudentId()).compose(RxSchedulers.<UserVipEntity>compose())
                .subscribe(new BaseObserver<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity userVipEntity) {
                        LoginUserInfoHelper.getInstance().updateVipEntity(userVipEntity);
                        if (updateFinish != null) {
                            updateFinish.updateFinish();
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (updateFinish != null) {
                            updateFinish.updateFinish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (updateFinish != null) {
                            updateFinish.updateFinish();
                        }
                    }
                });
    }

    public static void getUserVipStudentError() {
        // Same handling as getUserVip, but it always sends student id 0 and has no login check.
        ServiceGenerator.getService(LoginService.class).getUserVip(LoginUserInfoHelper.getInstance().getUserId(), 0).compose(RxSchedulers.<UserVipEntity>compose())
                .subscribe(new BaseObserver<UserVipEntity>() {
                    @Override
                    protected void onSuccess(UserVipEntity userVipEntity) {
                        LoginUserInfoHelper.getInstance().updateVipEntity(userVipEntity);
                        if (updateFinish != null) {
                            updateFinish.updateFinish();
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (updateFinish != null) {
                            updateFinish.updateFinish();
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        if (updateFinish != null) {
                            updateFinish.updateFinish();
                        }
                    }
                });
    }
}
