/*
 * Checks that RsaUtils and RsaEncryptor split plaintext into PKCS#1 RSA blocks and return Base64
 * ciphertext. A matching private key must decrypt its 128-byte blocks back to the input in order.
 * Both parameter encryptors must turn a map into URL-encoded Base64 of this block form. A
 * malformed key must surface as InvalidKeySpecException itself.
 */
package app.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import requestsigning.RequestParamEncryptor;
import requestsigning.RsaEncryptor;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilsTest {
    // 200 bytes: more than one 117-byte PKCS#1 block of a 1024-bit key
    private static final String LONG = repeat("0123456789", 20);

    private static String repeat(String s, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(s);
        return sb.toString();
    }

    /**
     * Decrypts each 128-byte block on its own and joins the plaintexts in order, so the input
     * length must be a multiple of 128.
     */
    private static String decryptBlocks(byte[] data, PrivateKey key) throws Exception {
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, key);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < data.length; off += 128) {
            out.write(c.doFinal(data, off, 128));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void longTextIsEncryptedInBlocksThatDecryptBackInOrder() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key gives 128-byte ciphertext blocks, each holding at most 117 plaintext
        // bytes under PKCS#1 padding (128 minus 11).
        g.initialize(1024);
        KeyPair kp = g.generateKeyPair();
        // The public key is passed as Base64 of its X.509 encoding, with no line breaks.
        String pub = Base64.encodeToString(kp.getPublic().getEncoded(), Base64.NO_WRAP);

        byte[] a = Base64.decode(RsaUtils.encryptWithPublicKey(LONG, pub), Base64.DEFAULT);
        // 200 bytes need two blocks (117 + 83), so 2 × 128 = 256 ciphertext bytes.
        assertEquals(256, a.length);
        assertEquals(LONG, decryptBlocks(a, kp.getPrivate()));

        byte[] b = Base64.decode(RsaEncryptor.rsaEncrypt(LONG, pub), Base64.DEFAULT);
        assertEquals(256, b.length);
        assertEquals(LONG, decryptBlocks(b, kp.getPrivate()));

        byte[] s = Base64.decode(RsaUtils.encryptWithPublicKey("short", pub), Base64.DEFAULT);
        // Five bytes fit in one block, giving 128 ciphertext bytes.
        assertEquals(128, s.length);
        assertEquals("short", decryptBlocks(s, kp.getPrivate()));
    }

    @Test
    public void paramEncryptorsSendUrlEncodedBase64OfTheJsonInKeySizedBlocks() throws Exception {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userId", 42);
        params.put("text", LONG);   // JSON is over 117 bytes, so two blocks
        for (String enc : new String[]{
                RsaParamEncryptor.INSTANCE.encryptParams(params),
                RequestParamEncryptor.instance.encryptParams(params)}) {
            // Undoes the URL encoding before Base64 decoding; only the ciphertext length is
            // checked here, not its plaintext.
            byte[] raw = Base64.decode(URLDecoder.decode(enc, "UTF-8"), Base64.DEFAULT);
            assertEquals(256, raw.length);
        }
    }

    @Test(expected = java.security.spec.InvalidKeySpecException.class)
    public void badKeyIsRethrownUnwrapped() throws Exception {
        // A four-character key cannot be parsed as a key, and the test expects the key-spec
        // exception itself rather than one wrapping it.
        RsaUtils.encryptWithPublicKey("x", "AAAA");
    }
}
