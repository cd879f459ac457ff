/*
 * Photo album of one user, shown as a grid. The upload button and the delete context menu appear
 * only when the logged-in id in the loginUser preferences is positive and equals the album's
 * userId. loadPhotos wires grid clicks and starts PhotoListThread, whose handler holds the
 * progress dialog; fillPhotoMessage performs the list request and sets message.what. Photos come
 * back through onActivityResult and go to uploadPhoto, which saves them to the cache file and
 * starts PhotoUploadThread.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.feed.PhotoGridAdapter;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.UserSession;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UserPhotosActivity extends NbbBaseActivity {

	UserPhotosActivity activity = null;

	Intent intent = null;

	private String nickName = null;

	PhotoHelper imageCropper = null;
	GridView photoGrid = null;
	/**
	 * Indexed by grid position in openPhoto and by context-menu position on delete; each map needs
	 * fileUrl for opening and id for deleting.
	 */
	ArrayList<HashMap<String, Object>> photoList = new ArrayList<HashMap<String, Object>>();
	PhotoGridAdapter photoData = null;
	/**
	 * Raw reply of the most recent photo-list request, set by fillPhotoMessage.
	 */
	String lastResult = null;
	int userId;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_photo_list);
		((TextView) findViewById(R.id.title_bar)).setText(getText(R.string.title_user_album));
		activity = this;
		intent = activity.getIntent();
		// Becomes -1 when no userId extra is passed, which can never equal a logged-in id because
		// that must be positive.
		userId = intent.getIntExtra("userId", -1);
		nickName = intent.getStringExtra("nickName");
		TextView tv = (TextView) findViewById(R.id.title_bar);
		// An empty or missing nickname keeps the generic album title set above.
		if (nickName != null && !nickName.equals("")) {
			tv.setText(nickName + getString(R.string.title_user_album2));
		}
		SharedPreferences settings = activity.getSharedPreferences(
				"loginUser", Context.MODE_PRIVATE);
		int loginId = settings.getInt("userId", -1);
		// Example: loginId 15 with userId 15 shows the upload button; with no stored login the
		// default -1 hides it.
		if (loginId > 0 && loginId == userId) {
			findViewById(R.id.btn_photo_upload).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.btn_photo_upload).setVisibility(View.GONE);
		}
		findViewById(R.id.back_button).setOnClickListener(new PhotoBackListener(this));
		findViewById(R.id.btn_photo_upload).setOnClickListener(
				new PhotoUploadListener(this));
		findViewById(R.id.refresh_button).setOnClickListener(
				new PhotoRefreshListener(this));
		loadPhotos();
	}

	static void openPhoto(UserPhotosActivity activity, int position) {
		// A missing fileUrl becomes an empty string rather than null in the extra.
		String url = activity.photoList.get(position).get("fileUrl") != null
				? activity.photoList.get(position).get("fileUrl").toString() : "";
		Intent intent = new Intent(activity.activity, PhotoItemView.class);
		intent.putExtra("url", url);
		activity.startActivity(intent);
	}

	final void loadPhotos() {
		photoGrid = (GridView) findViewById(R.id.gvPhotos);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener( this));
		// Open context menu on item long click
		SharedPreferences settings = activity.getSharedPreferences(
				"loginUser", Context.MODE_PRIVATE);
		int loginId = settings.getInt("userId", -1);
		// The same ownership check as in onCreate, so only the album owner can open the delete
		// menu.
		if (loginId > 0 && loginId == userId) {
			photoGrid.setOnCreateContextMenuListener(new PhotoContextMenuListener(this));
		}

		ProgressDialog progDlg = new ProgressDialog(activity,R.style.LodingDialog);
		progDlg.show();
		progDlg.setContentView(R.layout.nbb_progress_dialog);
		progDlg.setOnKeyListener(new PhotoKeyListener(this, progDlg));
		PhotoListLoader handler = new PhotoListLoader(this, progDlg);
		Runnable r = new PhotoListThread(this, handler);
		new Thread(r).start();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		// Item 99 does nothing here; item 2 deletes and needs menuInfo for the row position.
		if (item.getItemId() == 99) {

		} else if (item.getItemId() == 2 && menuInfo != null) {
			PhotoDeleteLoader handler = new PhotoDeleteLoader(this, menuInfo);
			// The row's id value is parsed as an int, and the delete handler also receives
			// menuInfo to identify the row.
			int photoId = Integer.parseInt(((HashMap) photoList
					.get(menuInfo.position)).get("id").toString());
			Runnable r = new PhotoDeleteThread(this, handler, photoId);
			new Thread(r).start();
		}
		return super.onContextItemSelected(item);
	}

	protected final void fillPhotoMessage(Message message, int userId) {
		// Example: a reply "[...]" sets what to 1 and "0" sets 2; any other reply, including null,
		// leaves what as it was.
		lastResult = ApiRequests.getPhotoList(activity, userId);
		if (lastResult != null && lastResult.startsWith("[")) {
			try {
				if (lastResult != null && !lastResult.equals("-1")
						&& lastResult.startsWith("[")) {
					message.what = 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (message != null) {
					message.what = -1;
				}
			}
		} else {
			if ("0".equals(lastResult)) {
				message.what = 2;
			}
		}
	}

	private void uploadPhoto(Bitmap photo) {
		// Upload proceeds only for a positive session user id; otherwise a not-logged-in toast is
		// shown.
		int loginUserId = UserSession.getUserId(activity);
		if (loginUserId > 0) {
			// The bitmap is written to SingSongMainActivity.PHOTO_CACHE_FILE before the upload
			// thread is started.
			PhotoHelper.saveBitmap(
					SingSongMainActivity.PHOTO_CACHE_FILE, photo);
			// A plain cancelable dialog with a title and message, unlike the custom-layout
			// progress dialogs used for loading.
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setTitle(R.string.title_upload_photo);
			dialog.setMessage(activity.getString(R.string.msg_upload_photo));
			dialog.setCancelable(true);
			dialog.setIndeterminate(false);
			dialog.show();
			// start the actual work in a separate thread
			PhotoUploadLoader handler = new PhotoUploadLoader(this, dialog);
			Runnable uploader =  new PhotoUploadThread(this, handler);
			new Thread(uploader).start();
		} else {
			Toast.makeText(activity, R.string.has_not_login, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("REQCODE", "" + requestCode);
		// Cancelled or failed results are ignored entirely.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1 decodes through imageCropper; request 3 first stores the returned Uri in
			// PhotoHelper.pendingPhotoUri, then decodes the same way.
			case 1:
				Bitmap photo = imageCropper.decodeScaledPhoto();
				if (photo != null) {
					uploadPhoto(photo);
				}
				break;
			case 3:
				// data must be non-null here, since its Uri is read directly.
				PhotoHelper.pendingPhotoUri = data.getData();
				String currentFilePath = PhotoHelper.pendingPhotoUri.getPath();
				photo = imageCropper.decodeScaledPhoto();
				if (photo != null) {
					uploadPhoto(photo);
				}
				break;
			// Request 2 takes the bitmap from the "data" extra, then deletes the file at
			// pendingPhotoUri's path if it exists, so that Uri must have been set earlier.
			case 2: {
				Bundle extras = data.getExtras();
				Bitmap pp = null;
				if (extras != null) {
					pp = extras.getParcelable("data");
					uploadPhoto(pp);
				}
				File currentFile = new File(PhotoHelper.pendingPhotoUri
						.getPath());
				if (currentFile.exists()) {
					currentFile.delete();
				}
			}
				break;
			}
		}
	}
}
