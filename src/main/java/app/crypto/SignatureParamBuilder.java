/*
 * Flattens a parameter map into a "key=value&..." string in the map's iteration order and hands it
 * to SignatureUtils.getSignature. The returned "&"-separated string is then parsed back into an
 * insertion-ordered map. Callers use the singleton INSTANCE.
 */
package app.crypto;

import com.evdanix.signature.SignatureUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

/**
 * 组装请求参数并进行签名
 */
public final class SignatureParamBuilder {

    @NotNull
    public static final SignatureParamBuilder INSTANCE = new SignatureParamBuilder();

    private SignatureParamBuilder() {
    }

    /**
     * 生成签名后的请求参数
     */
    @NotNull
    public final Map<String, Object> buildSignedParams(@Nullable Map<String, ? extends Object> map) {
        // A null map leaves the query empty, and the empty string is still passed on to be signed.
        String query = "";
        if (map != null) {
            for (Map.Entry<String, ? extends Object> entity : map.entrySet()) {
                // Values are concatenated with their toString(), so a null value becomes the text
                // "null". For example, {a=1, b=2} builds "a=1&b=2&", and the trailing '&' is then
                // trimmed.
                query = query + entity.getKey() + "=" + entity.getValue() + "&";
            }
        }
        if (StringsKt.endsWith(query, "&", false)) {
            query = query.substring(0, query.length() - 1);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(query, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        String newRequest = SignatureUtils.getSignature(query);
        Map<String, Object> mapParams = new LinkedHashMap<>();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(newRequest, "newRequest");
        Iterator<String> it = StringsKt.split(newRequest, new String[]{"&"}, false, 0).iterator();
        while (it.hasNext()) {
            // The limit of 2 splits only at the first '=', so a value that itself contains '='
            // stays whole. Each piece needs at least one '=' because index 1 is read
            // unconditionally. A repeated key keeps its last value.
            List<String> dataList = StringsKt.split(it.next(), new String[]{"="}, false, 2);
            mapParams.put(dataList.get(0), dataList.get(1));
        }
        return mapParams;
    }

}
