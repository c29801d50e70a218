package duia.living.sdk.core.utils.rsa;

import android.util.Base64;

import com.evdanix.tool_core.helper.AppContextHolder;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import duia.living.sdk.R;

/**
 * RSA of the red-packet requests: the request's fields are encrypted with the red-packet
 * server's public key (X.509, Base64, the string resource lv_redpacket_public_key).
 */
public class RSAUtil {

    public static PublicKey getPublickKey() throws Exception {
        String base64 = AppContextHolder.getContext().getString(R.string.lv_redpacket_public_key);
        byte[] keyBytes = Base64.decode(base64, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /** Encrypts the data with the key (PKCS#1 padding). */
    public static byte[] encryptByPublicKey(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
}
