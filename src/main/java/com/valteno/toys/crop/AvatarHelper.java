/*
 * Runs the avatar flow for one Activity. A dialog offers camera or album, and onActivityResult
 * sends the picked image to a crop screen. The cropped bitmap is written to a JPEG cache file,
 * which is then uploaded on a background thread. Static helpers turn an avatar id into a file path
 * under the SD card avatar directory and fill an ImageView from that file. When the file is absent
 * they start a download thread, or they fall back to a placeholder drawable. The static
 * pendingImageUri carries the picked image from one activity result to the next, so the handlers
 * rely on the order pick, crop, result.
 */
package com.valteno.toys.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.upload.client.FormUploader;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.UserSession;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * Handles picking, cropping, uploading and showing user avatars.
 */
public final class AvatarHelper {

	Activity activity = null;
	boolean loginRequired = false;
	/**
	 * Static, so every helper instance shares it. The gallery result sets it, the crop launch
	 * reads it, and the camera crop result uses it to find the file to delete.
	 */
	static Uri pendingImageUri;
	
	public ArrayList<ImageView> avatarViews = new ArrayList<ImageView>();

	public AvatarHelper(Activity activity, boolean loginRequired) {
		this.activity = activity;
		this.loginRequired = loginRequired;
	}

	public final void showPickDialog() {

		Activity selfAcitivity = activity;		

		// Item order sets the position the dialog reports to AvatarSourceListener: camera first,
		// album second.
		String[] opts = new String[] {
				activity.getString(R.string.take_use_camera),
				activity.getString(R.string.select_from_album) };

		ArrayAdapter<String> opt_adapter = new ArrayAdapter<String>(activity,
				android.R.layout.select_dialog_item, opts);

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.select_avatar);
		builder.setAdapter(opt_adapter, new AvatarSourceListener(this, selfAcitivity));

		builder.create().show();
	}

	/**
	 * Only RESULT_OK results are handled; cancelled results are ignored. Request codes come in
	 * pairs: camera pick 1 leads to crop 2, and gallery pick 4 leads to crop 3.
	 */
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1: // picked from camera
				// Nothing in this method sets pendingImageUri on the camera path, so the crop is
				// launched with whatever value it already holds.
				startCropActivity(2);
				
				
				break;
			case 2: // cropped from camera
				// The cropped bitmap arrives under the "data" extra because startCropActivity sets
				// return-data to true.
				Bundle extras = data.getExtras();

				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					saveAndUpload(photo);
				}
				// Now delete the file
				File f = new File(pendingImageUri.getPath());
				// Only the camera path deletes the source image; the gallery branch below leaves
				// the picked file where it is.
				if (f.exists()) f.delete();
				
				break;
			case 4: // picked from gallery
				// Stored in the static field so startCropActivity can attach it as the crop
				// intent's data.
				pendingImageUri = data.getData();
				startCropActivity(3);
				break;
			case 3: // cropped from gallery
				Bundle extras2 = data.getExtras();
				if (extras2 != null) {
					Bitmap photo2 = extras2.getParcelable("data");
					saveAndUpload(photo2);
				}
				break;
			}
		}
	}

	/**
	 * Needs a logged-in user (id above 0); otherwise only a toast is shown and the bitmap is
	 * dropped.
	 */
	private void saveAndUpload(Bitmap photo) {
		// Save the cache file
		final int userId = UserSession.getUserId(activity);
		if (userId > 0) {
			String path = SingSongMainActivity.AVATAR_CACHE_FILE;
			
			File avatarFile = new File(SingSongMainActivity.SD_CARD_ROOT + path);
			try {
				if (avatarFile.exists()) {
					avatarFile.delete();
				}
				avatarFile.createNewFile();
				FileOutputStream fos = null;

				try {
					fos = new FileOutputStream(avatarFile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// JPEG at quality 80, written to the same SD card path that uploadAvatar reads
				// from.
				photo.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				try {
					fos.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			// Now start uploading the actually file
			ProgressDialog pd = new ProgressDialog(activity);
			pd.setTitle(R.string.title_upload_avatar);
			pd.setMessage(activity.getString(R.string.msg_upload_avatar));
			pd.setCancelable(true);
			pd.setIndeterminate(false);
			
			pd.show();
			
			// The task runs on a new thread and is given this helper and a handler built around
			// the progress dialog. Errors while writing the file above are only printed, so the
			// dialog and thread start either way.
			AvatarUploadHandler handler = new AvatarUploadHandler(this, pd);			

			Thread t = new Thread(new AvatarUploadTask2(this, handler));
			t.start();
		} else {
			// Tell the user to log in first
			Toast.makeText(activity, R.string.has_not_login, Toast.LENGTH_SHORT).show();
		}
	}

	/*
	 * Uploads the cached avatar file. Returns the server's answer,
	 * "FORBIDDEN", or an empty string on failure.
	 */
	final String uploadAvatar() {
		// Get the cached image file
		String lastPath = "";

		String avatarCacheFileStr = SingSongMainActivity.SD_CARD_ROOT + SingSongMainActivity.AVATAR_CACHE_FILE;
		File avatarCacheFile = new File(avatarCacheFileStr);

		// Without the cache file nothing is requested and the result is "".
		if (avatarCacheFile.exists()) {
			String uploadId = "avatar";
			try {
				String result = ApiRequests.getUpyunUploadInfo(activity,
						uploadId);
				// Only a reply starting with "{" is parsed as JSON. A plain "FORBIDDEN" reply is
				// passed back unchanged, and any other text ends as "".
				if (result != null && result.startsWith("{")) {
					JSONObject jsonObject = new JSONObject(result);
					String code = jsonObject.getString("code");
					// A missing key makes getString throw JSONException, and the catch below turns
					// that into "".
					if ("OK".equals(code)) {
						String saveKey = jsonObject.getString("saveKey");
						String policy = jsonObject.getString("policy");
						String signature = jsonObject.getString("signature");
						String bucket = jsonObject.getString("bucket");

						lastPath = FormUploader.upload(
								policy, signature, bucket,
								avatarCacheFileStr);
						// Only an upload path starting with /avatars is reported through
						// uploadAvatarCallback, whose reply becomes the result. For example, null
						// or "/other/x.jpg" falls through to "".
						if (lastPath != null && lastPath.startsWith("/avatars")) {
							return ApiRequests.uploadAvatarCallback(activity,
									lastPath);
						}
					}
				} else if ("FORBIDDEN".equals(result)) {
					return result;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Opens the crop screen for pendingImageUri under the given request code, which
	 * onActivityResult receives later. If several activities match, a chooser is shown; if none
	 * match, a toast is shown.
	 */
	private void startCropActivity(int requestCode) {
		
		ArrayList<AppEntry> mApps = new ArrayList<AppEntry>();
		
		Intent intent = new Intent(activity, CropImage.class);
		// The type matters only for the query below: setData later clears a type that was set
		// earlier, so the launched intent carries the URI without it.
		intent.setType("image/*");

		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);

		int size = list.size();

		if (size == 0) {
			Toast.makeText(activity, R.string.no_crop_app, Toast.LENGTH_SHORT).show();

			return;
		} else {
			intent.setData(pendingImageUri);
			// Asks for a scaled 256 by 256 square and for the bitmap itself in the result extras.
			intent.putExtra("outputX", 256);
			intent.putExtra("outputY", 256);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("scale", true);
			intent.putExtra("return-data", true);
			   
			if (size == 1) {
				// Working on a copy keeps the shared intent free of the component, which is pinned
				// here to the single match.
				Intent i   = new Intent(intent);
		        ResolveInfo res	= (ResolveInfo) list.get(0);

		        i.setComponent( new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
		     
		        activity.startActivityForResult(i, requestCode);
		 
			} else {
				// Each entry gets its own copy of the intent pinned to that activity, so whichever
				// row is chosen can be launched directly.
				for (ResolveInfo res : list) {
					final AppEntry entry = new AppEntry();
					entry.label = 
						activity.getPackageManager().getApplicationLabel(res.activityInfo.applicationInfo);
					entry.icon = activity.getPackageManager().getApplicationIcon(res.activityInfo.applicationInfo);
					entry.intent	= new Intent(intent);
					entry.intent.setComponent(
							new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
					
					mApps.add(entry);
				}
			
				AppEntryAdapter adapter = new AppEntryAdapter(activity.getApplicationContext(), mApps);
				
				// let the user pick the crop application
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				
				builder.setTitle(R.string.complete_crop_using);
				// The listener gets the same list the adapter shows, so a clicked position indexes
				// into mApps. The request code is passed to both listeners.
				builder.setAdapter(adapter,
						new ActivityPickListener(this, mApps, requestCode));
				
				builder.setOnCancelListener(
						new CancelDeleteListener(this, requestCode));
				
				builder.create().show();
			}
		}
	}

	// Returns the local cache path of a .png avatar, or an empty string
	public static String getAvatarPath(String avatarId, int sizing) {
		String avatarPath = "";
		// Only ids ending in .png get a path. The file name is the text after the last slash, or
		// the whole id when there is no slash.
		if (avatarId != null && avatarId.endsWith(".png")) {
			String avatarFilePath = "";
			if (avatarId != null && avatarId.endsWith(".png")) {
				avatarFilePath = avatarId.substring(avatarId
						.lastIndexOf("/") + 1);
			}
			avatarPath = SingSongMainActivity.SD_CARD_ROOT
					+ SingSongMainActivity.AVATAR_DIR + avatarFilePath;
			// Sizing 1 adds _S; any other value gives the plain name. Example: "/avatars/ab.png"
			// with sizing 1 becomes SD_CARD_ROOT + AVATAR_DIR + "ab.png_S.avt".
			if (sizing == 1) {
				avatarPath += "_S";
			}
			avatarPath += ".avt";
		}

		return avatarPath;
	}

	// Returns the local cache path of an avatar, or an empty string
	public static String getAvatarCachePath(String avatarId) {
		String avatarPath = "";
		// Unlike getAvatarPath, this accepts any non-null id and never adds _S, so for a .png id
		// it matches getAvatarPath with a sizing other than 1. Example: "/x/y.jpg" gives
		// "y.jpg.avt".
		if (avatarId != null) {
			String avatarFilePath = avatarId.substring(avatarId
					.lastIndexOf("/") + 1);
			avatarPath = SingSongMainActivity.SD_CARD_ROOT
					+ SingSongMainActivity.AVATAR_DIR + avatarFilePath + ".avt";
		}

		return avatarPath;
	}

	// Show local avatar
	public final void showLocalAvatar(ImageView view) {
		// Mode 0 is private mode. An absent "avatar" key reads as "" and leaves the view
		// untouched.
		SharedPreferences prefs = activity.getSharedPreferences("loginUser", 0);
		String avatarId = prefs.getString("avatar", "");
		if (!avatarId.equals("")) {
			String avatarPath = AvatarHelper.getAvatarPath(avatarId, 2);

			// Only the cached file is used and no download starts; a missing or undecodable file
			// leaves the view unchanged.
			Bitmap bitmap = BitmapFactory.decodeFile(avatarPath);
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}
	}

	public static Bitmap loadBitmapInto(ImageView view, String avatarPath, int sizing) {
		Bitmap bitmap;
		// An inSampleSize of 1 decodes at full size, so both branches give the same dimensions.
		if (sizing == 1) {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 1;
			bitmap = BitmapFactory.decodeFile(avatarPath, options);
		} else {
			bitmap = BitmapFactory.decodeFile(avatarPath);
		}
		// When the file is missing or can't be decoded, the view is left unchanged and null is
		// returned.
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}

		return bitmap;
	}

	public static void loadAvatarAsync(String avatarId, ImageView view, final int sizing) {
		//No need to download empty avatars
		if (avatarId != null) {
			// If the cache file is missing, a new thread runs ImageFileSaveTask with the handler
			// and the id; otherwise the file is decoded right away on the calling thread.
			String avatarCacheFile = AvatarHelper.getAvatarCachePath(avatarId);
			File f = new File(avatarCacheFile);

			// Start thread for getting the avatar
			if (!f.exists()) {
				PhotoViewLoadHandler handler = new PhotoViewLoadHandler(
						view, avatarCacheFile, sizing);

				Thread newThread = new Thread(new ImageFileSaveTask(handler, avatarId));

				newThread.start();
			} else {
				AvatarHelper.loadBitmapInto(view, avatarCacheFile, sizing);
			}
		}
	}

	public static void loadAvatarOrPlaceholder(String avatarId, int sex, ImageView view, 
			boolean small, final int sizing) {
		// A real avatar is used only for .png ids with small set to true; small false always gives
		// a placeholder. Sex 1 picks the male drawable and every other value the female one.
		if (avatarId != null && avatarId.endsWith(".png")
				&& small) {	
			final String avatarPath = AvatarHelper.getAvatarPath(avatarId, sizing);

			File f = new File(avatarPath);

			// Start thread for getting the avatar
			if (!f.exists()) {
				ImageViewLoadHandler handler = new ImageViewLoadHandler(
						view, avatarPath, sizing);
				Thread newThread = new Thread(new Small64ImageSaveTask(
						handler, avatarId, sizing, avatarPath));
								
				newThread.start();
			} else {
				// use the cached sdcard file, instead of resouce
				AvatarHelper.loadBitmapInto(view, avatarPath, sizing);
			}
		} else {
			//Load from resource
			if (sex == 1) {
				view.setImageResource(R.drawable.male);
			} else {
				view.setImageResource(R.drawable.female);
			}
		}
	}

	public static void showUserAvatar(final Activity activity, final ImageView avatarView, SharedPreferences avatarPrefs) {
		// load avatar icon
		String avatarStr = avatarPrefs.getString("avatar", "");

		// A .png id loads the file at getAvatarPath with sizing 2. If that file is absent,
		// AvatarUploadTask passes the id and the path to HttpUtil.downloadToPath on a new thread,
		// and AvatarLoadHandler loads the file once success (what 1) arrives.
		if (avatarStr.endsWith(".png")) {
			// load the actual avatar
			String avatarFile = AvatarHelper.getAvatarPath(avatarStr, 2);
			File f = new File(avatarFile);

			// Start thread for getting the avatar
			if (!f.exists()) {
				// Handler's no-argument constructor binds to the calling thread's Looper, so this
				// must run on a thread that has one, such as the UI thread.
				AvatarLoadHandler avatarLoadHandler = new AvatarLoadHandler(avatarView, avatarFile);
				Thread uploadThread = new Thread(new AvatarUploadTask(
						avatarLoadHandler, avatarStr, avatarFile));
				
				uploadThread.start();
			} else {
				AvatarHelper.loadBitmapInto(avatarView, avatarFile, 2);
			}
		
		} else {   
			Drawable d;
			// A missing sex key defaults to "1"; only "0" selects the female drawable.
			String sexStr = avatarPrefs.getString("sex", "1");
			if ("0".equals(sexStr)) {
				d = activity
						.getResources().getDrawable(R.drawable.add_user_female);
			} else {
				d = activity
						.getResources().getDrawable(R.drawable.add_user_male);
			}
			
			// render the drawable into a bitmap
			int width = d.getIntrinsicWidth();
	        int height = d.getIntrinsicHeight();
	        // Sized to the drawable's intrinsic size. An opaque drawable needs no alpha, so it
	        // gets the smaller RGB_565 config.
	        Bitmap mutableBitmap = Bitmap.createBitmap(width, height,
	                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
	                        : Bitmap.Config.RGB_565);
	        Canvas canvas = new Canvas(mutableBitmap);
	        d.setBounds(0, 0, width, height);
	        d.draw(canvas);
	        
	        avatarView.setImageBitmap(mutableBitmap);
		}
		// End of loading avatar
	} 	
	
}
