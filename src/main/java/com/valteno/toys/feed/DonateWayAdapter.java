/*
 * Shows a list of donation methods, one map per row, writing its name and content strings into a
 * new donate_way_item view. Failed lookups fall back to empty text, so a row never throws.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valteno.toys.singsong.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DonateWayAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;

    public DonateWayAdapter(Context context1, ArrayList<HashMap<String, Object>> arraylist)
    {
        inflater = LayoutInflater.from(context1);
        items = arraylist;
        context = context1;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return Integer.valueOf(0);
    }

    public final long getItemId(int i)
    {
        return 0L;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A new row is inflated on every call, and the passed-in view is not reused.
        view = inflater.inflate(R.layout.donate_way_item, null);
        String s = "";
        String s1;
        try
        {
            // If the name lookup throws, both strings stay empty. If only the content lookup
            // throws, the name is kept and the content becomes empty.
            s = items.get(i).get("name").toString();
            s1 = items.get(i).get("content").toString();
        }
        catch (Exception exception)
        {
            s1 = "";
        }
        ((TextView)view.findViewById(R.id.donate_way_name)).setText(s);
        ((TextView)view.findViewById(R.id.donate_way_content)).setText(s1);
        return view;
    }
}
