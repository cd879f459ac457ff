/*
 * Shows the main store page. onCreate clears the shared static item list and shows a progress
 * dialog. It then starts a UserDataLoader thread, which reports to a StoreItemsHandler that holds
 * the dialog. Picking an entry opens ToolBuyingView with that item's price, description, id and
 * image URL as extras. Four buttons get listeners that each receive this activity: back, buy, the
 * full store list and buy tips.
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

public class StoreView extends NbbBaseActivity implements
		AdapterView.OnItemClickListener {
	StoreView activity = null;
	/**
	 * Static and shared across instances; onCreate empties it before each load.
	 */
	static List<StoreItem> storeItems = new ArrayList<StoreItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, or the window feature cannot be applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.store_view);
		((TextView) findViewById(R.id.title_bar)).setText(getText(R.string.store_view_title));
		storeItems.clear();
		ProgressDialog progDlg = new ProgressDialog(activity,
				R.style.LodingDialog);
		progDlg.show();
		progDlg.setContentView(R.layout.nbb_progress_dialog);
		progDlg.setOnKeyListener(new StoreKeyCancelListener(this, progDlg));
		StoreItemsHandler handler = new StoreItemsHandler(this, progDlg);
		Runnable r = new UserDataLoader(this, handler);
		new Thread(r).start();

		findViewById(R.id.back_button).setOnClickListener(new StoreCloseClickListener(this));
		findViewById(R.id.button_for_buy_k_rmb).setOnClickListener(new StoreBankClickListener(this));
		// This screen adds a link to StoreMoreView's listing and a buy-tips view, which the
		// full-list screen lacks.
		findViewById(R.id.go_to_store_more_view).setOnClickListener(new StoreMoreClickListener(this));
		findViewById(R.id.buy_tips).setOnClickListener(new StoreBankButtonListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(activity, ToolBuyingView.class);
		// Each extra reads storeItems at the clicked position, so adapter order and list order
		// must match.
		intent.putExtra("PRICE", storeItems.get(position).price);
		intent.putExtra("DESC", storeItems.get(position).description);
		intent.putExtra("ID", storeItems.get(position).toolId);
		intent.putExtra("IMAGE_URL", storeItems.get(position).imageUrl);
		startActivity(intent);
	}
}
