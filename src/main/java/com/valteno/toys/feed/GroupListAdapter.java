/*
 * Shows a list of groups in one of two layouts, chosen once at construction by sortMode. The
 * ranked layout numbers rows with coloured badges, and the other prefixes each group's
 * description. Views are cached per position rather than recycled. Each bind copies the group's
 * fields into a GroupViewHolder and stores it as the view's tag, so anything holding the row view
 * can read the group data back from it.
 */
package com.valteno.toys.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.singsong.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class GroupListAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList<HashMap<String, Object>> groups;
    private LayoutInflater inflater;
    final GroupViewHolder holder = new GroupViewHolder();
    /**
     * Maps each position to the view first built for it. Entries are never removed, so a position
     * keeps its view for the life of the adapter.
     */
    HashMap<Integer, View> viewCache;
    /**
     * True selects the ranked layout and rank numbering; false selects the info layout and the
     * prefixed description.
     */
    private boolean sortMode;

    /**
     * Starts with an empty list, which callers fill through getGroups.
     */
    public GroupListAdapter(Context context1)
    {
        viewCache = new HashMap();
        sortMode = false;
        inflater = LayoutInflater.from(context1);
        context = context1;
        groups = new ArrayList();
        sortMode = false;
    }

    public GroupListAdapter(Context context1, ArrayList<HashMap<String, Object>> arraylist, boolean flag)
    {
        viewCache = new HashMap();
        sortMode = false;
        inflater = LayoutInflater.from(context1);
        context = context1;
        groups = arraylist;
        sortMode = flag;
    }

    /**
     * Returns the list the adapter itself reads, so changes made through it change what the rows
     * show.
     */
    public final ArrayList<HashMap<String, Object>> getGroups()
    {
        return groups;
    }

    public final int getCount()
    {
        return groups.size();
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
        GroupViewHolder viewHolder;
        // The passed-in view is ignored in favour of the per-position cache. A cached view's
        // holder comes from the tag set at the end of its first bind.
        if (viewCache.get(Integer.valueOf(i)) == null)
        {
            if (sortMode)
            {
                view = inflater.inflate(R.layout.group_sort_list_item, null);
            } else
            {
                view = inflater.inflate(R.layout.group_info_list_item, null);
            }
            viewHolder = new GroupViewHolder();
            viewHolder.iconImage = (ImageView)view.findViewById(R.id.group_icon);
            viewHolder.nameText = (TextView)view.findViewById(R.id.group_name);
            viewHolder.adminText = (TextView)view.findViewById(R.id.group_admin);
            viewHolder.levelText = (TextView)view.findViewById(R.id.group_level);
            viewHolder.memberCountText = (TextView)view.findViewById(R.id.group_member_num);
            viewHolder.scoreText = (TextView)view.findViewById(R.id.group_score_num);
            viewHolder.descText = (TextView)view.findViewById(R.id.group_desc);
            viewCache.put(Integer.valueOf(i), view);
        } else
        {
            view = (View)viewCache.get(Integer.valueOf(i));
            viewHolder = (GroupViewHolder)view.getTag();
        }
        // Every key read here must exist; a missing one makes toString throw out of getView.
        String createByName = ((HashMap)groups.get(i)).get("createByName").toString();
        String createByAvatar = ((HashMap)groups.get(i)).get("createByAvatar").toString();
        String level = ((HashMap)groups.get(i)).get("level").toString();
        String name = ((HashMap)groups.get(i)).get("name").toString();
        String memberCount = ((HashMap)groups.get(i)).get("memberCount").toString();
        String maxMemberCount = ((HashMap)groups.get(i)).get("maxMemberCount").toString();
        String levelScore = ((HashMap)groups.get(i)).get("levelScore").toString();
        String desc = ((HashMap)groups.get(i)).get("desc").toString();
        String notice = ((HashMap)groups.get(i)).get("notice").toString();
        String imageUrl = ((HashMap)groups.get(i)).get("imageUrl").toString();
        // Only image URLs longer than 4 characters are loaded. Otherwise the icon keeps whatever
        // the view already showed.
        if (imageUrl != null && imageUrl.length() > 4)
        {
            ImageLoader.getInstance().displayImage(imageUrl, viewHolder.iconImage);
        }
        viewHolder.nameText.setText(name);
        viewHolder.adminText.setText(createByName);
        viewHolder.levelText.setText(level);
        viewHolder.memberCountText.setText(memberCount);
        // The score view may be absent from one of the two layouts, so it is null-checked.
        if (viewHolder.scoreText != null)
        {
            viewHolder.scoreText.setText(levelScore);
        }
        if (sortMode)
        {
            // The rank is 1-based. Position 0 shows "1" on bg1, positions 1 and 2 get bg2 and bg3,
            // and position 3 onward all share bg4.
            viewHolder.descText.setText((new StringBuilder(String.valueOf(i + 1))).toString());
            if (i == 0)
            {
                viewHolder.descText.setBackgroundResource(R.drawable.group_order_num_bg1);
            } else
            if (i == 1)
            {
                viewHolder.descText.setBackgroundResource(R.drawable.group_order_num_bg2);
            } else
            if (i == 2)
            {
                viewHolder.descText.setBackgroundResource(R.drawable.group_order_num_bg3);
            } else
            {
                viewHolder.descText.setBackgroundResource(R.drawable.group_order_num_bg4);
            }
        } else
        {
            // In info mode the description gets a fixed prefix. The background is set to colour 0,
            // clearing any rank background.
            String prefixedDesc = (new StringBuilder("\u516C\u544A\uFF1A")).append(desc).toString();
            viewHolder.descText.setText(prefixedDesc);
            viewHolder.descText.setBackgroundColor(0);
        }
        // These are the GroupInfo fields; they let later readers of the tag get this group's data
        // without the list.
        viewHolder.imageUrl = imageUrl;
        viewHolder.name = name;
        viewHolder.createByName = createByName;
        viewHolder.level = level;
        viewHolder.memberCount = memberCount;
        viewHolder.maxMemberCount = maxMemberCount;
        viewHolder.notice = notice;
        viewHolder.desc = desc;
        viewHolder.createBy = ((HashMap)groups.get(i)).get("createBy").toString();
        viewHolder.createByAvatar = createByAvatar;
        viewHolder.id = ((HashMap)groups.get(i)).get("id").toString();
        viewHolder.checkinCount = ((HashMap)groups.get(i)).get("checkinCount").toString();
        viewHolder.checkinPercent = ((HashMap)groups.get(i)).get("checkinPercent").toString();
        // Must run on the first bind, because the cached-view branch reads the holder back from
        // this tag.
        view.setTag(viewHolder);
        return view;
    }


}
