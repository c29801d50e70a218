/*
 * Encrypts a string with DES under a key built from the UTF-8 bytes of secretKey, then
 * Base64-encodes and URL-encodes the ciphertext; any failure is rethrown as a RuntimeException.
 */
package app.helper;

import android.util.Base64;

import java.net.URLEncoder;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * des计算
 */
public class DesEncryptor{

    public static String encryptDes(String waitPassword, String secretKey) {
        try {
            SecureRandom random = new SecureRandom();
            // DESKeySpec uses the first 8 key bytes and throws if there are fewer, which reaches
            // the caller as the RuntimeException below.
            DESKeySpec desKeySpec = new DESKeySpec(secretKey.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

            SecretKey key = keyFactory.generateSecret(desKeySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key, random);
            byte[] temp = waitPassword.getBytes();

            byte[] encryptedData = cipher.doFinal(temp);
            return URLEncoder.encode(Base64.encodeToString(encryptedData, Base64.DEFAULT),"UTF-8");
        }
        catch (Exception e ) {
            throw new RuntimeException("加密错误，错误信息：", e);
        }
    }
}
