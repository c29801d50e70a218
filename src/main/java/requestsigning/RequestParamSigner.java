/*
 * Turns a parameter map into a signed map. Entries are joined as key=value pairs with '&' in the
 * map's iteration order, passed to SignatureUtils.getSignature, and the returned query string is
 * split back into a LinkedHashMap, which keeps the order that comes back. A null map is signed as
 * an empty string. Any failure is rethrown unchecked.
 */
package requestsigning;

import com.evdanix.signature.SignatureUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.text.StringsKt;

public final class RequestParamSigner {

    public static final RequestParamSigner instance = new RequestParamSigner();

    private RequestParamSigner() {
    }

    @NotNull
    public final Map<String, Object> signParams(@Nullable Map<String, ? extends Object> params) {
        try {
            Map<String, Object> newParams = new LinkedHashMap<>();
            String paramsStr = "";
            if (params != null) {
                for (Map.Entry<String, ? extends Object> entry : params.entrySet()) {
                    // Concatenating with "" turns a null key or value into the text "null" instead
                    // of throwing: {a=1, b=null} becomes "a=1&b=null&".
                    String key = entry.getKey() + "";
                    String value = entry.getValue() + "";
                    paramsStr += key + "=" + value + "&";
                }
            }

            if (StringsKt.endsWith(paramsStr, "&", false)) {
                // Drops the trailing separator: "a=1&b=2&" becomes "a=1&b=2".
                paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
            }

            String newRequest = SignatureUtils.getSignature(paramsStr);

            // The signed request comes back as "key=value&key=value"
            for (String item : StringsKt.split(newRequest, new String[]{"&"}, false, 0)) {
                // A limit of 2 splits only at the first '=', so values containing '=' stay whole:
                // "sig=ab==" gives ["sig", "ab=="]. An item with no '=' has one part, and get(1)
                // throws.
                List<String> strings = StringsKt.split(item, new String[]{"="}, false, 2);
                // A repeated key keeps the later value.
                newParams.put(strings.get(0), strings.get(1));
            }

            return newParams;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the caught exception is rethrown unchanged.
        throw (T) thrown;
    }
}
