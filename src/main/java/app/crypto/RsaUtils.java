/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 key bytes, using PKCS#1 v1.5
 * padding. The plaintext is cut into blocks and each block is encrypted on its own. The
 * concatenated ciphertext is returned as Base64 text.
 */
package app.crypto;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtils {
    /**
     * 公钥加密过程
     *
     * @param plainTextData 明文数据
     * @param publicKey     公钥
     * @throws Exception 加密过程中的异常信息
     */
    public static String encryptWithPublicKey(String plainTextData, String publicKey) throws Exception {
        // 通过公钥 Base64 字符串，构建出 RSA 公钥
        byte[] buffer = Base64.decode(publicKey, Base64.DEFAULT);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
        // X509EncodedKeySpec expects the DER SubjectPublicKeyInfo structure, so the Base64 string
        // must decode to that form, or generatePublic throws.
        RSAPublicKey publicKey1 = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey1);
        // The length is measured on the default-charset bytes, which are the same bytes every
        // doFinal call reads, so the offsets line up.
        int inputLen = plainTextData.getBytes().length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offsetSize = 0;
        int i = 0;
        // Each pass encrypts at most getBlockSize() bytes starting at i * blockSize, and doFinal
        // leaves the cipher ready for the next block. For example, with a block size of 100 and
        // 250 input bytes, the passes cover 0-99, 100-199 and 200-249, and their ciphertexts are
        // appended in that order.
        while (inputLen - offsetSize > 0) {
            byte[] cache;
            if (inputLen - offsetSize > cipher.getBlockSize()) {
                cache = cipher.doFinal(plainTextData.getBytes(), offsetSize, cipher.getBlockSize());
            } else {
                cache = cipher.doFinal(plainTextData.getBytes(), offsetSize, inputLen - offsetSize);
            }
            out.write(cache, 0, cache.length);
            i++;
            offsetSize = i * cipher.getBlockSize();
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        String outData = Base64.encodeToString(encryptedData, Base64.DEFAULT);
        Log.d("aaaaaa","outData = "+outData);
        return outData;
    }
}
