/*
 * Builds a local file path for a remote audio URL under SD_CARD_ROOT plus the story or comment
 * directory, and checks whether a path exists.
 */
package com.valteno.toys.util;

import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.File;

public final class PathUtil {

	public static String buildLocalPath(String url, byte categoryId) {
		String filePathFormer = null;
		switch (categoryId) {
		case 0:
			filePathFormer = SingSongMainActivity.SD_CARD_ROOT
					+ SingSongMainActivity.STORY_DIR;
			break;
		case 1:
			filePathFormer = SingSongMainActivity.SD_CARD_ROOT
					+ SingSongMainActivity.COMMENT_DIR;
			break;
			// Any other category leaves the prefix null, and string concatenation turns it into
			// the text null before the file name.
			default:
		}
		// For x/y/song.mp3 with category 0 the result is SD_CARD_ROOT + STORY_DIR + song.mp3. A
		// URL without a slash returns null, and one ending in a slash gives only the directory
		// part.
		int startIndex = url.lastIndexOf('/');
		String filePathLatter = "";
		if(startIndex!=-1){
			filePathLatter = url.substring(startIndex+1);
		}else{
			return null;
		}
		
		return filePathFormer+filePathLatter;
	}

	public static boolean fileExists(String fileName) {
		File tempFile = new File(fileName);
		return tempFile.exists();
	}

}
