/*
 * Encrypts request parameters by serializing the map to JSON with Gson, RSA-encrypting it via
 * RsaUtils.encryptWithPublicKey with the key embedded below, and URL-encoding the Base64 result as
 * UTF-8. It takes the same steps as BackupRsaParamEncryptor, but with a different embedded key, so
 * the two outputs are not interchangeable.
 */
package app.crypto;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.net.URLEncoder;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * RSA 加密请求参数
 */
@NBSInstrumented
public final class RsaParamEncryptor {

    @NotNull
    public static final RsaParamEncryptor INSTANCE = new RsaParamEncryptor();

    private RsaParamEncryptor() {
    }

    @NotNull
    public final String encryptParams(@NotNull Map<String, ? extends Object> paramMap) {
        try {
            Intrinsics.checkNotNullParameter(paramMap, "paramMap");
            // URL encoding escapes the line breaks, '+', '/' and '=' that Base64.DEFAULT output
            // carries.
            String requestParamRSA = URLEncoder.encode(RsaUtils
                    .encryptWithPublicKey(NBSGsonInstrumentation.toJson(new Gson(), paramMap),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZHWXpmemifQwiHrjYjmp3/Zta8nfcwIlQNqAOCSH3a3+ZuJEAdKqqV1fMQ1AawFKUMXZXCVWz8S/Bw5xfXY3fAi4wSK6PYIwqJTV3StYbE2PH2DdEclkdfOxi90Kf2RUg9lRHBwxzG9/oQ8xNo9M1XPm78sUTwHd9bRkVTVGT6wIDAQAB"),
                    "UTF-8");
            Intrinsics.checkNotNullExpressionValue(requestParamRSA, "requestParamRSA");
            return requestParamRSA;
        } catch (Throwable thrown) {
            // The generic helper makes the compiler treat this throw as unchecked, so checked
            // failures pass through as they are.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
