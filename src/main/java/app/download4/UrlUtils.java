package app.download4;

public class UrlUtils {

    public static String shortenUrl(String url) {

        String protocol = "";
        int protIndex = url.indexOf("://");
        if (protIndex != -1) {
            // Advance past the three characters of "://" so the separator stays with the protocol
            // part.
            protIndex += 3;
            protocol = url.substring(0, protIndex);
            url = url.substring(protIndex);
        }

        int pathIndex = url.indexOf("/");
        if (pathIndex != -1) {
            // Keep the first slash itself; with no slash the remaining text is returned unchanged.
            pathIndex++;
            url = url.substring(0, pathIndex);
        }

        return protocol + url;
    }
}
