/*
 * Serializes a parameter map to JSON with Gson through the NBS instrumentation wrapper,
 * RSA-encrypts it with an embedded public key via RsaEncryptor, and URL-encodes the Base64 result.
 * It is a singleton reached through instance, and any failure is rethrown unchecked.
 */
package requestsigning;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URLEncoder;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public final class RequestParamEncryptor {

    public static final RequestParamEncryptor instance = new RequestParamEncryptor();

    private RequestParamEncryptor() {
    }

    @NotNull
    public final String encryptParams(@NotNull Map<String, ? extends Object> paramMap) {
        try {
            String requestParamRSA = RsaEncryptor.rsaEncrypt(NBSGsonInstrumentation.toJson(new Gson(), paramMap),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZHWXpmemifQwiHrjYjmp3/Zta8nfcwIlQNqAOCSH3a3+ZuJEAdKqqV1fMQ1AawFKUMXZXCVWz8S/Bw5xfXY3fAi4wSK6PYIwqJTV3StYbE2PH2DdEclkdfOxi90Kf2RUg9lRHBwxzG9/oQ8xNo9M1XPm78sUTwHd9bRkVTVGT6wIDAQAB");
            // Base64 output can hold '+', '/', '=' and line breaks, which would be altered in a
            // URL or form field without encoding.
            String s = URLEncoder.encode(requestParamRSA, "UTF-8");
            return s;
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw only lets the compiler see that the method ends
            // here.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original exception propagates as is, without being
        // wrapped.
        throw (T) thrown;
    }
}
