package utils;

/**
 * File paths of the class module's text (courseware) downloads.
 */
public class FileUtils {

    /** The JSON companion of a downloaded file: the same path with the extension ".json". */
    public static String getJsonFilePath(String filePath) {
        if (filePath == null) {
            return null;
        }
        int slash = filePath.lastIndexOf('/');
        int dot = filePath.lastIndexOf('.');
        return (dot > slash ? filePath.substring(0, dot) : filePath) + ".json";
    }
}
