/*
 * Grid adapter that draws one icon cell per entry of the static MyToolBoxView.tools list, reading
 * the list afresh on each call, so its count and contents follow that list. Cells are inflated
 * once and reused through an IconViewHolder kept in the view's tag.
 */
package com.valteno.toys.singsong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.singsong.app.SingSongMainActivity;

final class DashboardIconAdapter extends BaseAdapter {
	
    public DashboardIconAdapter(Context c) { 
        context = c;
    }

    public int getCount() {
    	
        return MyToolBoxView.tools.size();
    }

    /**
     * getItem and getItemId carry no per-item data; entries are looked up in tools by position
     * instead.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    
    public View getView(int position,View v,ViewGroup parent) {   
    	
    	IconViewHolder holder = null;
    	
    	if(v==null) {
    	
	        LayoutInflater vi=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);         
	        
	        v = vi.inflate(R.layout.dashboard_icon, null);
	        
	        holder = new IconViewHolder();
	        
	        holder.name = (TextView)v.findViewById(R.id.name);
	        holder.num = (TextView)v.findViewById(R.id.num);
	        holder.icon = (ImageView)v.findViewById(R.id.dashboard_icon_img);
	        holder.unit = (TextView)v.findViewById(R.id.unit);
	        
	        v.setTag(holder);
    	}
    	else{
    		// A recycled view already carries its holder, so only the bindings below are redone.
    		holder = (IconViewHolder)v.getTag();
    	}
    	
    	// The image loads asynchronously into the holder's icon; quantity is turned into text by
    	// appending an empty string.
    	PhotoHelper.loadPhotoAsync(MyToolBoxView.tools.get(position).imageUrl, holder.icon, true, 2);
    	holder.name.setText(MyToolBoxView.tools.get(position).name);
    	holder.num.setText(MyToolBoxView.tools.get(position).quantity+"");
    	holder.unit.setText(SingSongMainActivity.activity.getText(R.string.tool_unit));
    	
        return v;         
    }
    
    private Context context;
}
