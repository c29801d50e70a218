/*
 * Turns a request-parameter map into one encrypted string. The map is serialized to JSON with
 * Gson, encrypted through RsaUtils.encryptWithPublicKey with the embedded Base64 public key, and
 * the Base64 ciphertext is URL-encoded as UTF-8. The constructor is private, so callers go through
 * INSTANCE, and any exception reaches the caller unchanged, checked ones included.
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
public final class BackupRsaParamEncryptor {

    @NotNull
    public static final BackupRsaParamEncryptor INSTANCE = new BackupRsaParamEncryptor();

    private BackupRsaParamEncryptor() {
    }

    @NotNull
    public final String encryptParams(@NotNull Map<String, ? extends Object> paramMap) {
        try {
            Intrinsics.checkNotNullParameter(paramMap, "paramMap");
            // RsaUtils returns Base64.DEFAULT text, which holds line breaks as well as '+', '/'
            // and '='. URLEncoder percent-escapes all of them, so the value can sit in a query
            // string or form body.
            String requestParamRSA = URLEncoder.encode(RsaUtils
                    .encryptWithPublicKey(NBSGsonInstrumentation.toJson(new Gson(), paramMap),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCJGTIkIs1Xb5IWZzIwKSEVXwIYUkcOF29TSGNyWwaMLvm83KPcE5CTkUMa7uW3L47TqEt6M6hdqzMCYauxHzOGHjxFWhz1vuZnjC2liLLYcS3m+8Hb7sTaf+oVljf4reE18wcHku0ZRvh/ZG0xLOXBl2BfycM9TCz0M0pv0XScAwIDAQAB"),
                    "UTF-8");
            Intrinsics.checkNotNullExpressionValue(requestParamRSA, "requestParamRSA");
            return requestParamRSA;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked exceptions from key parsing or the cipher propagate without
            // a throws clause on encryptParams.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
