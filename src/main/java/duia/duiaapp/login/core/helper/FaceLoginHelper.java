package duia.duiaapp.login.core.helper;

import android.content.Context;
import android.content.Intent;

import com.evdanix.tool_core.helper.AppContextHolder;
import org.greenrobot.eventbus.EventBus;
import com.evdanix.xn.MeiQiaActivity;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.facecheck.StartFaceCheckActivity;
import event.FaceCommunionEvent;
import event.FaceZixunEvent;

/**
 * Hands a sign-in over to the face check when the server asks for it (state -6: the face must be
 * set, -5: the user may set it), and takes the user from the face-check screens to a consultation.
 */
public class FaceLoginHelper {

    private static FaceLoginHelper instance;

    private FaceLoginHelper() {
    }

    public static synchronized FaceLoginHelper getInstance() {
        if (instance == null) {
            instance = new FaceLoginHelper();
        }
        return instance;
    }

    /**
     * Keeps the signed-in user in memory only (the face check completes the sign-in, or the back
     * key drops it) and opens the face check with the state and the user's id.
     */
    public void startFaceLogin(int type, UserInfoEntity user) {
        if (user == null) {
            return;
        }
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, StartFaceCheckActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("userId", user.getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Closes the face-check screens and opens the consultation chat.
     */
    public void startZhichi() {
        EventBus.getDefault().post(new FaceZixunEvent());
        EventBus.getDefault().post(new FaceCommunionEvent());
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, MeiQiaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
