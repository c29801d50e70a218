/*
 * Reads a whole text file into a string, line by line, in the platform default charset, and
 * returns an empty string for a directory.
 */
package com.bokecc.common.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * The method is synchronized on the class, so concurrent calls run one at a time.
     */
    public static synchronized String readFile(File file) throws FileNotFoundException, IOException {
        String content = "";
        if (!file.isDirectory()) { // 检查此路径名的文件是否是一个目录(文件夹)
            FileInputStream is = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;
            // readLine drops each line terminator and a newline is added back, so a\r\nb becomes
            // a\nb\n.
            while ((line = br.readLine()) != null) {
                content += line + "\n";
            }
            // Closing the FileInputStream releases the file that both readers wrap.
            is.close();
            return content;
        } else {
            return content;
        }
    }
}
