/*
 * Deletes the entries directly inside four cache directories (stories, comments, avatars, photos)
 * under the storage root on a background thread, then posts an empty message to the given handler
 * to signal that the sweep has ended. Each directory goes through the same exists, list and delete
 * loop, one after another.
 */
package com.valteno.toys.singsong;

import android.os.Handler;
import android.os.Message;

import com.valteno.toys.singsong.app.SingSongMainActivity;

import java.io.File;

final class CacheCleaner implements Runnable {

	private final Handler handler;

	final EditPreferences preferences;
	
	CacheCleaner(EditPreferences preferences, Handler handler) {
		this.preferences = preferences;
		this.handler = handler;
	}

	public final void run() {

		String dirname = SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.STORY_DIR;
		final File filedir = new File(dirname);
		if (filedir.exists()) {
			File files[] = filedir.listFiles();
			// listFiles returns null when the path is not a readable directory, so len falls back
			// to 0 and the loop is skipped instead of throwing.
			int len = files == null ? 0 : files.length;
			for (int i = 0; i < len; i++) {
				files[i].delete();
			}
		}

		dirname = SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.COMMENT_DIR;
		final File commentFileDir = new File(dirname);
		if (commentFileDir.exists()) {
			File files[] = commentFileDir.listFiles();
			int len = files == null ? 0 : files.length;
			for (int i = 0; i < len; i++) {
				files[i].delete();
			}
		}

		dirname = SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.AVATAR_DIR;// 头像缓存
		final File avatarFileDir = new File(dirname);
		if (avatarFileDir.exists()) {
			File files[] = avatarFileDir.listFiles();
			int len = files == null ? 0 : files.length;
			for (int i = 0; i < len; i++) {
				files[i].delete();
			}
		}
		dirname = SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.PHOTO_DIR;// 图片缓存
		final File photoFileDir = new File(dirname);
		if (photoFileDir.exists()) {
			File files[] = photoFileDir.listFiles();
			int len = files == null ? 0 : files.length;
			for (int i = 0; i < len; i++) {
				files[i].delete();
			}
		}

		// The message carries no what code or data, so its arrival alone means done. It is sent
		// even if some deletes failed, because delete results are ignored.
		Message message = handler.obtainMessage();
		handler.sendMessage(message);
	}

}
