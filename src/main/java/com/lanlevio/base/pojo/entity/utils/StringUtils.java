/*
 * Takes the last path segment of a URL as a file name.
 */
package com.lanlevio.base.pojo.entity.utils;

public class StringUtils {
	public static String getVideoFileName(String url){
		String name = null;
		if(url != null){
			int index = url.lastIndexOf("/");
			// The slash is kept: a/b/c.mp4 gives /c.mp4; with no slash lastIndexOf returns -1,
			// clamped to 0, so the whole string is returned. A null url gives null.
			name = url.substring(Math.max(index, 0));
		}
		return name;
	}
	
}
