package duia.login.net;

import com.evdanix.signature.SignatureUtils;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import duia.duiaapp.login.core.model.FaceEntity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The face (liveness) requests of the login module: how many checks are left, a check for login,
 * a check before cancelling the account, and registering the user's face.
 */
public class FaceApi {

    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");

    private static LoginService service() {
        return ServiceGenerator.getService(LoginService.class);
    }

    public static void getCheckNum(long userId, MVPModelCallbacks<FaceEntity.checkNumEntity> callbacks) {
        BaseObserver.forward(service().getFaceAuthNumber(userId), callbacks);
    }

    /** Login check: status 1 when liveness passed (the images are sent), 0 when it failed. */
    public static void checkFace(long userId, int status, String delta, File imageBest, File imageEnv,
                                 File imageAction, MVPModelCallbacks<FaceEntity.checkFaceEntity> callbacks) {
        Map<String, String> signed = sign("userId=" + userId + "&status=" + status + "&checkType=-5");
        BaseObserver.forward(service().checkFaceAuthMultipart(String.valueOf(userId), signed.get("signtoken"),
                String.valueOf(status), "-5", signed.get("signature"), text(delta),
                image(imageBest), image(imageEnv), image(imageAction)), callbacks);
    }

    /** Check before the account is cancelled. */
    public static void checkFaceForLogout(long userId, int status, String delta, File imageBest, File imageEnv,
                                          File imageAction, MVPModelCallbacks<FaceEntity.checkFaceLogoutEntity> callbacks) {
        Map<String, String> signed = sign("userId=" + userId + "&status=" + status);
        BaseObserver.forward(service().delUserCheckFaceAuth(String.valueOf(userId), signed.get("signtoken"),
                String.valueOf(status), signed.get("signature"), text(delta),
                image(imageBest), image(imageEnv), image(imageAction)), callbacks);
    }

    /** Registers the face of the user from the best liveness image. */
    public static void registerFace(long userId, File bestImage, MVPModelCallbacks<String> callbacks) {
        Map<String, String> signed = sign("userId=" + userId);
        BaseObserver.forward(service().registerFaces(userId, signed.get("signtoken"), image(bestImage)), callbacks);
    }

    /** The signtoken and signature of the given parameters (SignatureUtils). */
    private static Map<String, String> sign(String params) {
        Map<String, String> result = new HashMap<>();
        for (String pair : SignatureUtils.getSignature(params).split("&")) {
            int index = pair.indexOf('=');
            if (index > 0) {
                result.put(pair.substring(0, index), pair.substring(index + 1));
            }
        }
        return result;
    }

    private static RequestBody text(String value) {
        return value == null ? null : RequestBody.create(TEXT, value);
    }

    private static RequestBody image(File file) {
        return file == null ? null : RequestBody.create(JPEG, file);
    }

}
