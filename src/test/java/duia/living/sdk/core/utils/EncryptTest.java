/*
 * Checks the DES token helpers. Encrypt and DesEncryptor must produce the same token from the same
 * data and key, and that token must be URL-encoded Base64 that Encrypt.decrypt turns back into the
 * data. Both helpers must also fail with a RuntimeException wrapping InvalidKeyException when the
 * key is too short.
 */
package duia.living.sdk.core.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.net.URLDecoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.helper.DesEncryptor;

@RunWith(RobolectricTestRunner.class)
public class EncryptTest {
    /**
     * Nine characters, longer than the five-character key that the second test expects to be
     * rejected.
     */
    private static final String KEY = "k3y-0f-8+";

    @Test
    public void desTokenIsUrlEncodedBase64ThatDecryptsBackAndBothHelpersAgree() throws Exception {
        String data = "uid=123&time=1700000000";
        String token = Encrypt.encryptBasedDes(data, KEY);
        assertEquals(token, DesEncryptor.encryptDes(data, KEY));
        // The token's layers are undone in reverse order: URL-decode, then Base64-decode to the
        // cipher bytes, which decrypt turns back into the original string.
        byte[] bytes = Base64.decode(URLDecoder.decode(token, "UTF-8"), Base64.DEFAULT);
        assertEquals(data, new String(Encrypt.decrypt(bytes, KEY)));
    }

    @Test
    public void shortKeyFailsAsRuntimeException() {
        for (Runnable r : new Runnable[]{
                () -> Encrypt.encryptBasedDes("x", "short"),
                () -> DesEncryptor.encryptDes("x", "short")}) {
            try {
                r.run();
                // Reached only if run did not throw; AssertionError is not a RuntimeException, so
                // it escapes the catch and fails the test.
                throw new AssertionError("expected failure");
            } catch (RuntimeException e) {
                // The cause's exact class is compared, so any other failure wrapped in a
                // RuntimeException also fails the test.
                assertEquals(java.security.InvalidKeyException.class, e.getCause().getClass());
            }
        }
    }
}
