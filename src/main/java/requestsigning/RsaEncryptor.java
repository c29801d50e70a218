/*
 * Encrypts a string with an RSA public key supplied as Base64 X.509 text, using PKCS#1 padding,
 * and returns the ciphertext as Base64. Input longer than the cipher's block size is cut into
 * chunks, each encrypted with its own doFinal call, and the ciphertext blocks are concatenated in
 * order.
 */
package requestsigning;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaEncryptor {

    public static String rsaEncrypt(String data, String key) throws Exception {

        byte[] decode = android.util.Base64.decode(key, Base64.DEFAULT);

        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode));

        Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // The length is measured in bytes from the platform default charset, not in characters,
        // and the chunk offsets below use the same byte array.
        int inputLength = data.getBytes().length;
        //最大加密大小
        int maxEncryptSize = cipher.getBlockSize();
        int offSet = 0;
        byte[] resultBytes;
        byte[] cache;
        int i = 0;

        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        while (inputLength - offSet > 0) {
            if (inputLength - offSet > maxEncryptSize) {
                cache = cipher.doFinal(data.getBytes(), offSet, maxEncryptSize);
            } else {
                cache = cipher.doFinal(data.getBytes(), offSet, inputLength - offSet);
            }
            bout.write(cache, 0, cache.length);
            i++;
            // Offsets come from the chunk count: with a block size of 100 and 250 input bytes,
            // chunks start at 0, 100 and 200 and encrypt 100, 100 and 50 bytes.
            offSet = i * maxEncryptSize;
        }

        resultBytes = bout.toByteArray();
        bout.close();
        // Base64.DEFAULT output includes line breaks.
        return Base64.encodeToString(resultBytes, Base64.DEFAULT);
    }
}
