/*
 * Encrypts a string with DES under a text key and returns the ciphertext as URL-encoded Base64,
 * wrapping any failure in a RuntimeException.
 */
package app.util;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * des加密工具类
 */

public class DesEncryptUtils {

    /**
     * 加密
     * @param data 要加密的data
     * @param key 秘钥
     * @return 经过URL编码的Base64密文
     * @throws RuntimeException 加密失败时抛出
     */
    public static String encryptDes(String data, String key) {
        try {
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads the first 8 bytes of the UTF-8 key; a shorter key makes it throw,
            // and that reaches the caller as the RuntimeException below.
            DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
            // 正式执行加密操作
            byte[] bytes = cipher.doFinal(data.getBytes());
            // Base64.DEFAULT inserts line breaks, and URLEncoder then turns those, along with +, /
            // and =, into percent escapes.
            String base64StrBefore = Base64.encodeToString(bytes, Base64.DEFAULT);
            return URLEncoder.encode(base64StrBefore, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException("加密错误，错误信息：", e);
        }
    }
}
