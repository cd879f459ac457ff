/*
 * Shows one photo whose address comes from the url extra. onCreate sets the title, the image view
 * and the back button. It then shows a progress dialog and runs PhotoSaveTask on a background
 * thread, with a PhotoSaveHandler that holds this activity and the dialog. The url and imageView
 * fields are set before the thread starts, so code holding the activity finds them ready.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PhotoItemView extends NbbBaseActivity {

	PhotoItemView activity = null;
	ProgressBar progressBar = null;
	ImageView imageView = null;
	/**
	 * Starts empty but is overwritten by the url extra, which is null when the caller passes none.
	 */
	String url = "";
	String title = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.photo_item_view);

		TextView mTitleText = (TextView) findViewById(R.id.title_bar);
		mTitleText.setText(getText(R.string.photo_item_view));
		Intent intent = this.getIntent();
		this.url = intent.getStringExtra("url");
		this.imageView = (ImageView) this.findViewById(R.id.image);

		// 返回
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new PhotoFinishClickListener(this));

		ProgressDialog dialog = new ProgressDialog(activity,
				R.style.LodingDialog);
		// show() comes before setContentView so the dialog's window exists when its content is
		// replaced.
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);
		dialog.setOnKeyListener(new PhotoCancelKeyListener(this, dialog));
		PhotoSaveHandler imgHandler = new PhotoSaveHandler(this, dialog);
		PhotoSaveTask imgThread = new PhotoSaveTask(this, imgHandler);
		new Thread(imgThread).start();
	}

}
