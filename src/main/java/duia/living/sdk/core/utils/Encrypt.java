/*
 * DES helpers: encryptBasedDes turns a string into URL-encoded Base64 ciphertext and throws on any
 * failure, while decrypt turns raw cipher bytes back into plaintext bytes. Both build the key from
 * the key string through DESKeySpec and ask for the bare "DES" transformation, so mode and padding
 * come from the provider default and must match on both sides. To reverse encryptBasedDes output,
 * a caller has to URL-decode and then Base64-decode it before passing the bytes to decrypt.
 */
package duia.living.sdk.core.utils;

import android.util.Base64;


import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class Encrypt {
    /**
     * 描述：加密后使用UTF-8编码.
     */
    public static String encryptBasedDes(String data, String key) {
        String encryptedData = null;
        try {
            // DES算法要求有一个可信任的随机数源
            SecureRandom sr = new SecureRandom();
            // DESKeySpec reads only the first 8 key bytes, and a key shorter than 8 bytes fails
            // here, which ends in the RuntimeException below.
            DESKeySpec deskey = new DESKeySpec(key.getBytes("UTF-8"));
            // 创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(deskey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
            // 正式执行加密操作
            byte[] bt = cipher.doFinal(data.getBytes());
            // Base64.DEFAULT wraps lines and ends with a newline, and URLEncoder then escapes '+',
            // '/', '=' and the newline (for example '=' becomes %3D), so the result fits in a
            // query string.
            encryptedData = URLEncoder.encode(Base64.encodeToString(bt, Base64.DEFAULT), "UTF-8");
        } catch (Exception e) {
            // Every failure, including a null data or key, comes out as this unchecked exception,
            // so the method never returns null.
            throw new RuntimeException("加密错误，错误信息：", e);
        }
        return encryptedData;
    }

    /**
     * 初始化Cipher对象，完成解密操作
     */
    public static byte[] decrypt(byte[] bytes, String key) {
        SecureRandom secureRandom = new SecureRandom();
        try {
            DESKeySpec deskey = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(deskey);
            // Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.DECRYPT_MODE, securekey, secureRandom);
            // 正式执行解密操作
            return cipher.doFinal(bytes);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Reached only after one of the caught checked exceptions, such as a BadPaddingException
        // from a wrong key or damaged input, so null means decryption failed; unchecked exceptions
        // still propagate.
        return null;
    }
}
