package com.tc.dragonwell.util;

import java.io.File;

public class FileUtil {

	/**
	 * Deletes the file, or the folder with everything in it; a missing path is left alone.
	 */
	public static void deleteRecursively(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		// Children are removed first, since a folder is deleted only when empty.
		file.delete();
	}
}
