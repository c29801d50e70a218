/*
 * Deletes a path only when it is an existing regular file; true means a delete was attempted.
 */
package app.util2;

import java.io.File;

public class FileUtils {


    public static boolean deleteFile(String fileName) {
        Boolean isDeleted = false;
        File file = new File(fileName);
        if (file.isFile() && file.exists()) {
            file.delete();
            isDeleted = true;
        }
        return isDeleted;
    }
}
