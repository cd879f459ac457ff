/*
 * Parses a loaded tool list on the handler's thread, appending each item to the static
 * MyToolBoxView.tools list that DashboardIconAdapter draws, showing the balance and choosing
 * between the grid and the empty view; a what of -1 only closes the progress dialog.
 */
package com.valteno.toys.singsong;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

final class DashboardHandler extends Handler {
	
	final MyToolBoxView toolBoxView;
	private final ProgressDialog progressDialog;
	
	DashboardHandler(MyToolBoxView toolBoxView, ProgressDialog progressDialog) {
		this.toolBoxView = toolBoxView;
		this.progressDialog = progressDialog;
	}

	public final void handleMessage(Message msg){
		
		if(msg.what!=-1){
			
			String jsonArrayString = msg.getData().getString("msg");
		
			int size = 0;
			
			try{
				JSONArray jsonArray = new JSONArray(jsonArrayString);
				
				// size is set before the loop, so if a later item throws, earlier items stay in
				// tools while the catch resets size to 0.
				size = jsonArray.length();
				
				for(int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					
					int itemType = 0;
					
					// itemType is optional and defaults to 0
					try {
						itemType = jsonObject.getInt("itemType");
					}
					catch(Exception e) {
						
					}
					
					ToolItem tool = new ToolItem(jsonObject.getString("itemName"),
							jsonObject.getString("itemImageUrl"),
							jsonObject.getString("itemDesc"),
							jsonObject.getString("itemCode"),
							itemType,
							jsonObject.getInt("quantity"));
					
					MyToolBoxView.tools.add(tool);
				}
				
				TextView kbBalance = (TextView)toolBoxView.findViewById(R.id.num_of_my_k_cash);
				
				kbBalance.setText(msg.getData().getString("kbBalance") + "");				
				
			}catch(Exception e) {
				e.printStackTrace();
				size = 0;
			}
			
			View emptyView = toolBoxView.findViewById(R.id.empty_dashboard);
			
			GridView gridView = (GridView)toolBoxView.findViewById(R.id.dashboard_grid);
			
			// For example, three items give size 3: the grid is shown, the empty view is gone and
			// a fresh adapter is set; an empty array or any parse failure gives 0 and shows the
			// empty view instead.
			if(size > 0) {
				
				if(gridView.getVisibility() != View.VISIBLE)
					gridView.setVisibility(View.VISIBLE);
				
				emptyView.setVisibility(View.GONE);
				
				gridView.setAdapter(new DashboardIconAdapter(toolBoxView.activity));
				
				gridView.setOnItemClickListener(toolBoxView.activity);
				
			}
			else{
				if(emptyView.getVisibility() != View.VISIBLE)
					emptyView.setVisibility(View.VISIBLE);				
				
				gridView.setVisibility(View.GONE);
			}
			
		}
		
		// Cancel runs on every path, including what -1.
		progressDialog.cancel();
		
		
	}
}
