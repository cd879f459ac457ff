/*
 * Shows the full store list. onCreate empties the shared static item list, shows a progress dialog
 * and starts a UserDataRunnable on a background thread. That runnable reports to a
 * StoreMoreItemsHandler, which holds the same dialog. Tapping an entry copies that item's price,
 * description, tool id and image URL into an Intent for ToolBuyingView.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class StoreMoreView extends NbbBaseActivity implements
		AdapterView.OnItemClickListener {
	StoreMoreView activity = null;
	/**
	 * Static, so every instance of this screen shares one list; onCreate clears it before the
	 * loader refills it.
	 */
	static List<StoreItem> storeItems = new ArrayList<StoreItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Has to run before setContentView, because window features must be requested before any
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.store_more_view);
		((TextView) findViewById(R.id.title_bar))
				.setText(getText(R.string.store_view_title_all));
		storeItems.clear();
		ProgressDialog progDlg = new ProgressDialog(activity,
				R.style.LodingDialog);
		progDlg.show();
		progDlg.setContentView(R.layout.nbb_progress_dialog);
		progDlg.setOnKeyListener(new StoreMoreKeyCancelListener(this, progDlg));
		StoreMoreItemsHandler handler = new StoreMoreItemsHandler(this, progDlg);
		Runnable r = new UserDataRunnable(this, handler);
		new Thread(r).start();

		findViewById(R.id.back_button).setOnClickListener(
				new StoreMoreCloseListener(this));
		findViewById(R.id.button_for_buy_k_rmb).setOnClickListener(
				new StoreMoreBankListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(activity, ToolBuyingView.class);
		// position indexes storeItems directly, so the list must hold its entries in the same
		// order the adapter shows them.
		intent.putExtra("PRICE", storeItems.get(position).price);
		intent.putExtra("DESC", storeItems.get(position).description);
		intent.putExtra("ID", storeItems.get(position).toolId);
		intent.putExtra("IMAGE_URL", storeItems.get(position).imageUrl);
		startActivity(intent);
	}
}
