/*
 * Shows the user's tool box. onCreate reads the caller's extras and picks the title by whether a
 * joke id was passed. It then clears the static tool list and starts DashboardLoadTask on a
 * background thread, with a DashboardHandler that also holds the progress dialog. A tap reads the
 * same static list by position, so it has to be filled before taps arrive. With a positive jokeId,
 * a tap asks for confirmation to use that tool on the joke; otherwise it opens ToolUsingView with
 * the tool's details. runWithProgress runs FetchMessageTask in the same way, behind a second
 * progress dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valteno.toys.singsong.ui.AlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public class MyToolBoxView extends NbbBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Self reference that the dialogs and the intent below use as their Context.
	 */
	MyToolBoxView activity = null;
	/**
	 * Joke the chosen tool would be applied to. When the extra is absent it stays -1, and any
	 * value at or below zero puts onItemClick into browse mode.
	 */
	int jokeId = -1;
	int userId = -1;
	String nickName = null;
	int itemType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Removing the title must happen before setContentView, or Android throws when the feature
		// is requested.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.my_tool_box_view);
		Intent intent = getIntent();
		this.jokeId = intent.getIntExtra("jokeId", -1);
		this.userId = intent.getIntExtra("userId", -1);
		this.nickName = intent.getStringExtra("nickName");
		this.itemType = intent.getIntExtra("itemType", 0);
		if (this.jokeId > 0) {
			TextView mTitleText = (TextView) findViewById(R.id.title_bar);
			mTitleText.setText(getText(R.string.my_tools_title2));
		} else {
			TextView mTitleText = (TextView) findViewById(R.id.title_bar);
			mTitleText.setText(getText(R.string.my_tools_title));
		}
		// The list is static and shared by every instance, so it is emptied before the background
		// load starts; otherwise entries from an earlier visit would remain.
		MyToolBoxView.tools.clear();
		ProgressDialog dialog = new ProgressDialog(activity,
				R.style.LodingDialog);
		// show() comes first because a ProgressDialog builds its window on show, and only then can
		// its content view be replaced with the custom layout.
		dialog.show();

		dialog.setContentView(R.layout.nbb_progress_dialog);
		dialog.setOnKeyListener(new CancelProgressKeyListener(this, dialog));

		DashboardHandler userHandler = new DashboardHandler(this, dialog);
		DashboardLoadTask userThread = new DashboardLoadTask(this, userHandler);
		// Loading runs off the UI thread; results come back through userHandler, which was given
		// the same dialog shown above.
		new Thread(userThread).start();
		// 返回
		View btnBack = findViewById(R.id.back_button);
		btnBack.setOnClickListener(new FinishToolBoxListener(this));
		
		// 去兑换K币
		OpenBankClickListener openBankListener = new OpenBankClickListener(this);
		View openBankButton = findViewById(R.id.button_for_buy_k_rmb);
		openBankButton.setOnClickListener(openBankListener);
		
		//去购买道具
		OpenStoreClickListener2 openStoreListener2 = new OpenStoreClickListener2(this);
		View openStoreButton2 = findViewById(R.id.button_for_enter_into_store);
		openStoreButton2.setOnClickListener(openStoreListener2);
		
		//去兑换K币
		OpenBankAltClickListener openBankAltListener = new OpenBankAltClickListener(this);
		View openBankAltButton = findViewById(R.id.goto_bank);
		openBankAltButton.setOnClickListener(openBankAltListener);
		
		//使用特殊道具
		OpenConsumeListClickListener openSpecFuncListener = new OpenConsumeListClickListener(this);
		View openSpecFuncButton = findViewById(R.id.spec_func);
		openSpecFuncButton.setOnClickListener(openSpecFuncListener);
		
		//去购买道具
		OpenStoreAltClickListener openStoreAltListener = new OpenStoreAltClickListener(this);
		View openStoreAltButton = findViewById(R.id.buy_tools);
		openStoreAltButton.setOnClickListener(openStoreAltListener);
		
	}

	/**
	 * Shared by all instances and visible to the package. onItemClick indexes it by list position,
	 * so its order must match the rows the list shows.
	 */
	static List<ToolItem> tools = new ArrayList<ToolItem>();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (this.jokeId > 0) {
			// Final so that the confirm listener can capture the tool id chosen at the moment of
			// the tap.
			final String tId = MyToolBoxView.tools.get(position).toolId;
			AlertDialogBuilder confDialog = new AlertDialogBuilder(this.activity);
			confDialog.setTitle(getText(R.string.suggestion))
					.setMessage(getText(R.string.are_you_sure_using_tool))
					.setPositiveButton(getText(R.string.confirm),
							new ConfirmDialogClickListener(this,
									tId))
					.setNegativeButton(getText(R.string.cancel),
							new DismissDialogClickListener2(this))
					.show();
		} else {
			// Browse mode: the tool's details travel as string extras.
			Intent intent = new Intent(activity, ToolUsingView.class);
			intent.putExtra("DESC", MyToolBoxView.tools.get(position).description);
			intent.putExtra("ID", MyToolBoxView.tools.get(position).toolId);
			// Numbers and the URL become strings by concatenation with an empty string; for
			// example, toolType 2 becomes "2" and a null imageUrl becomes "null".
			intent.putExtra("TYPE", "" + MyToolBoxView.tools.get(position).toolType);
			intent.putExtra("NUM", "" + MyToolBoxView.tools.get(position).quantity);
			intent.putExtra("IMAGE_URL", "" + MyToolBoxView.tools.get(position).imageUrl);
							
			startActivity(intent);
		}
	}

	/**
	 * Shows a progress dialog on the given context, then fetches urlString on a new thread.
	 * ResultDialogHandler receives both the progress dialog and the caller's dialog.
	 */
	public final void runWithProgress(String urlString, Context context,
			DialogInterface dialog) {

		ProgressDialog progress = new ProgressDialog(context, R.style.LodingDialog);
		progress.show();

		progress.setContentView(R.layout.nbb_progress_dialog);
		progress.setOnKeyListener(new CancelKeyListener(this, progress));
		ResultDialogHandler handler = new ResultDialogHandler(this, progress, dialog);
		new Thread(new FetchMessageTask(this, urlString, handler)).start();
	}
}
