/*
 * Builds multipart upload parts for image files and guesses MIME types from file names.
 */
package app.ui.dialog;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public final class MultipartUtils {
    private static final String MEDIA_TYPE_IMG = "image/jpg";

    @NotNull
    public final List<MultipartBody.Part> buildImageParts(@NotNull List<? extends File> list) {
        ArrayList arrayList = new ArrayList(list.size());
        int size = list.size();
        // Parts are named by position starting at 1; two files, for example, give img_1 and img_2.
        // Each part carries its own file name and the fixed image/jpg type, whatever the file's
        // real format.
        for (int i = 0; i < size; i++) {
            RequestBody create = RequestBody.create(MediaType.parse(MEDIA_TYPE_IMG), list.get(i));
            arrayList.add(MultipartBody.Part.createFormData("img_" + (i + 1), list.get(i).getName(), create));
        }
        return arrayList;
    }

    @NotNull
    public final String guessMimeType(@NotNull String path) {
        String mimeType;
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        // Paths the JDK file-name map does not recognise fall back to application/octet-stream, so
        // the result is never null.
        if (contentTypeFor == null) {
            mimeType = "application/octet-stream";
        } else {
            mimeType = contentTypeFor;
        }
        return mimeType;
    }
}
