/*
 * Shows a list of transaction records, one map per row, in a freshly inflated consume_record_item
 * view. The map's transType picks which text, extra areas and names the row shows, and the item
 * image is loaded asynchronously through PhotoHelper. Any missing key or unparsable number stops
 * filling the row, and the partly filled view is still returned.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.crop.PhotoHelper;
import com.valteno.toys.singsong.R;
import com.valteno.toys.singsong.app.SingSongMainActivity;
import com.valteno.toys.util.DateFormatter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class ConsumeRecordAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;

    public ConsumeRecordAdapter(Context context1, ArrayList<HashMap<String, Object>> arraylist)
    {
        inflater = LayoutInflater.from(context1);
        items = arraylist;
        context = context1;
    }

    /**
     * getItem and getItemId return a fixed 0 rather than row data, so callers must index the list
     * themselves.
     */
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
        // The passed-in view is never reused: every call builds a new holder and inflates a new
        // row.
        ConsumeRecordHolder holder = new ConsumeRecordHolder(this);
        view = inflater.inflate(R.layout.consume_record_item, null);
        try
        {
            // A missing transType key or any missing key below throws inside this try. The catch
            // at the end swallows it, so fields set after that point stay at their layout
            // defaults.
            int transType = Integer.parseInt(items.get(i).get("transType").toString());
            holder.iconImage = (ImageView)view.findViewById(R.id.dashboard_icon_img);
            holder.timeText = (TextView)view.findViewById(R.id.created_time);
            String time = items.get(i).get("createTime").toString();
            // createTime holds seconds; multiplying by 1000 gives the milliseconds Date expects,
            // so "1500" becomes 1500000 ms.
            Date date = new Date(Long.parseLong(time) * 1000L);
            try
            {
                time = (new DateFormatter("## HH:mm", "yy-MM-dd HH:mm:dd")).format(date);
                // A result longer than 8 characters keeps only indices 3 to 7. For a string shaped
                // like "xx 12:34:56" that is "12:34". If formatting throws, time still holds the
                // raw seconds string, and that string is what gets shown.
                if (time.length() > 8)
                {
                    time = time.substring(3, 8);
                }
            }
            catch (Exception exception) { }
            holder.timeText.setText(time);
            // Types 1 to 4 each fill their own set of fields. Any other value leaves only the time
            // and the quantity set.
            switch (transType)
            {
            case 1:
                ((TextView)view.findViewById(R.id.consume_type)).setText(context.getText(R.string.trans_type_pay_kb));
                ((TextView)view.findViewById(R.id.consume_unit)).setText(context.getText(R.string.item_unit_kb));
                // Type 1 is the only case that shows the balance-after area.
                view.findViewById(R.id.after_balance_desc_area).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.after_balance)).setText(items.get(i).get("after_balance").toString());
                ((TextView)view.findViewById(R.id.nick_name)).setText(items.get(i).get("fromNickName").toString());
                PhotoHelper.loadPhotoAsync(items.get(i).get("itemImageUrl").toString(), holder.iconImage, true, 2);
                break;

            case 2:
                ((TextView)view.findViewById(R.id.consume_type)).setText(context.getText(R.string.trans_type_pay_buy_item));
                ((TextView)view.findViewById(R.id.cosume_tool)).setText(items.get(i).get("itemName").toString());
                // Type 2 shows the cost area with the map's cost value.
                view.findViewById(R.id.cost_area).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.cost)).setText(items.get(i).get("cost").toString());
                PhotoHelper.loadPhotoAsync(items.get(i).get("itemImageUrl").toString(), holder.iconImage, true, 2);
                ((TextView)view.findViewById(R.id.nick_name)).setText(items.get(i).get("fromNickName").toString());
                break;

            case 3:
                ((TextView)view.findViewById(R.id.consume_type)).setText(context.getText(R.string.trans_type_pay_used));
                ((TextView)view.findViewById(R.id.cosume_tool)).setText(items.get(i).get("itemName").toString());
                // Type 3 shows the gift and charm areas, fills charm_score from price, and hides
                // the cost area.
                view.findViewById(R.id.gift_area).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.nick_name)).setText(items.get(i).get("fromNickName").toString());
                view.findViewById(R.id.cost_area).setVisibility(View.GONE);
                view.findViewById(R.id.charm_area).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.charm_score)).setText(items.get(i).get("price").toString());
                PhotoHelper.loadPhotoAsync(items.get(i).get("itemImageUrl").toString(), holder.iconImage, true, 2);
                break;

            case 4:
                // The sender is decided by comparing fromUserId with
                // SingSongMainActivity.activity.getUserId(). When they match, the row shows the
                // give text and the recipient's nickname; otherwise it shows the get text and the
                // sender's nickname.
                int fromUserId = Integer.parseInt(items.get(i).get("fromUserId").toString());
                view.findViewById(R.id.after_balance_desc_area).setVisibility(View.GONE);
                if (SingSongMainActivity.activity.getUserId() == fromUserId)
                {
                    ((TextView)view.findViewById(R.id.consume_type)).setText(context.getText(R.string.trans_type_pay_give));
                    ((TextView)view.findViewById(R.id.cosume_tool)).setText(items.get(i).get("itemName").toString());
                    view.findViewById(R.id.gift_area).setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.nick_name)).setText(items.get(i).get("toUserNickName").toString());
                    PhotoHelper.loadPhotoAsync(items.get(i).get("itemImageUrl").toString(), holder.iconImage, true, 2);
                } else
                {
                    ((TextView)view.findViewById(R.id.consume_type)).setText(context.getText(R.string.trans_type_pay_get));
                    ((TextView)view.findViewById(R.id.cosume_tool)).setText(items.get(i).get("itemName").toString());
                    view.findViewById(R.id.gift_area).setVisibility(View.VISIBLE);
                    ((TextView)view.findViewById(R.id.nick_name)).setText(items.get(i).get("fromNickName").toString());
                    PhotoHelper.loadPhotoAsync(items.get(i).get("itemImageUrl").toString(), holder.iconImage, true, 2);
                }
                break;

            default:
                break;
            }
            ((TextView)view.findViewById(R.id.consume_num)).setText(items.get(i).get("quantity").toString());
        }
        catch (Exception exception) { }
        return view;
    }
}
