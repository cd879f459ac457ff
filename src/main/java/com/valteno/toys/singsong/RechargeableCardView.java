/*
 * Recharge screen that works from a photo of a prepaid card. The back and camera buttons get
 * listeners that hold this activity. Camera and crop results come back in onActivityResult, which
 * turns them into a Bitmap and passes it to uploadPhoto. uploadPhoto saves the bitmap to the
 * shared photo cache file, then runs PayRequestTask on a background thread with a PayResultHandler
 * that holds the progress dialog. A user who is not logged in only sees a toast.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.util.UserSession;

import java.io.File;

public class RechargeableCardView extends NbbBaseActivity implements
		AdapterView.OnItemClickListener {

	RechargeableCardView activity = null;
	Intent intent = null;
	private String cardPassword = null;
	PhotoHelper photoCrop = null;
	String cardNumber = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.rechargeable_card_layout);

		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(getText(R.string.buy_kmoney));

		// 返回
		CardConfirmClickListener cardconfirmClickListerner = new CardConfirmClickListener(
				this);
		View cardconfirmButton = findViewById(R.id.back_button);
		cardconfirmButton.setOnClickListener(cardconfirmClickListerner);

		// 摄像按钮
		CardStartClickListener cardStartClickListerner = new CardStartClickListener(this);
		View startButton = findViewById(R.id.camera_for_charge);
		startButton.setOnClickListener(cardStartClickListerner);
	}

	/**
	 * Only a positive user id counts as logged in. The bitmap is written to the cache file before
	 * the thread starts, so the file is in place when the request begins.
	 */
	private void uploadPhoto(Bitmap bitmap) {
		if (UserSession.getUserId(activity) > 0) {

			photoCrop.saveBitmap(SingSongMainActivity.PHOTO_CACHE_FILE, bitmap);
			ProgressDialog dialog = new ProgressDialog(activity);
			dialog.setTitle(R.string.title_upload_rechargeable_card);
			dialog.setMessage(activity.getString(R.string.msg_upload_rechargeable_card));
			// The dialog can be cancelled with back, but that does not stop the already started
			// thread.
			dialog.setCancelable(true);
			dialog.setIndeterminate(false);
			dialog.show();
			PayResultHandler userHandler = new PayResultHandler(this, dialog);
			PayRequestTask userThread = new PayRequestTask(this, userHandler);
			new Thread(userThread).start();
		} else {
			Toast.makeText(activity, R.string.has_not_login,
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		System.out.println("" + requestCode);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1: decode the scaled photo through photoCrop; a null result uploads nothing.
			case 1:
				Bitmap bitmap = photoCrop.decodeScaledPhoto();
				if (bitmap != null) {
					uploadPhoto(bitmap);
				}
				break;
			// Request 2: the cropped bitmap arrives as the data extra. Afterwards the temporary
			// crop file at pendingPhotoUri is deleted, whether or not extras came back.
			case 2:
				Bundle extras = intent.getExtras();
				if (extras != null) {
					Bitmap cropedBitmap = (Bitmap) extras.getParcelable("data");
					uploadPhoto(cropedBitmap);
				}
				File cropFile = new File(PhotoHelper.pendingPhotoUri.getPath());
				if (cropFile.exists()) {
					cropFile.delete();
				}
				break;
			// Request 3: the returned Uri is stored in the static pendingPhotoUri before decoding,
			// so the decode works on the picked image.
			case 3: {
				PhotoHelper.pendingPhotoUri = intent.getData();
				String imageFilePath = PhotoHelper.pendingPhotoUri.getPath();
				Bitmap cropBitmap = photoCrop.decodeScaledPhoto();
				if (cropBitmap != null) {
					uploadPhoto(cropBitmap);
				}
			}
				break;
			}
		}
	}

}
