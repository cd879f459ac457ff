/*
 * Binds group-application rows: each map supplies a user's scores, names, avatar, badges, level
 * and an application type. Rows of type "1" also show accept and reject buttons. Each bind
 * refreshes regStatus and token from UserSession. It also attaches new ApplyAgreeListener and
 * ApplyRejectListener objects carrying that row's userId and kgroup. Those listeners read context
 * and regStatus from this adapter, and RequestRunnable later sends its reply back through
 * RequestResultHandler.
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
import com.valteno.toys.util.NameStyler;
import com.valteno.toys.util.UserSession;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public final class FollowerAdapter3 extends BaseAdapter
{

    /**
     * Package-visible so the listeners and handlers in this package can show toasts and call the
     * API with it.
     */
    Context context;
    /**
     * One shared field, reassigned on every getView call to the holder of the row being bound.
     */
    private FollowerViewHolder holder;
    private String token;
    private int selectedIndex;
    private String selectedKey;
    private LayoutInflater inflater;
    /**
     * Reset from UserSession.getUserId on every bind. Both click listeners refuse to send a
     * request when it is -1.
     */
    int regStatus;
    private ArrayList<HashMap<String, Object>> items;

    public FollowerAdapter3(Context context1, ArrayList<HashMap<String, Object>> arraylist)
    {
        holder = new FollowerViewHolder(this);
        token = null;
        selectedIndex = 0;
        selectedKey = null;
        inflater = LayoutInflater.from(context1);
        items = arraylist;
        context = context1;
        selectedIndex = 0;
        selectedKey = null;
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
        // A new view gets its holder built and stored as its tag once. A recycled view takes the
        // holder back from its tag, so findViewById runs only on inflation.
        if (view == null)
        {
            view = inflater.inflate(R.layout.group_message_item, null);
            holder = new FollowerViewHolder(this);
            view.setTag(holder);
            holder.usernameText = (TextView)view.findViewById(R.id.follower_username);
            holder.nicknameText = (TextView)view.findViewById(R.id.follower_nickname);
            holder.charmText = (TextView)view.findViewById(R.id.charm_score);
            holder.fortuneText = (TextView)view.findViewById(R.id.fortune_score);
            holder.vipBadge = view.findViewById(R.id.vip_user);
            holder.payBadge = view.findViewById(R.id.vip_user_pay);
            holder.avatarImage = (ImageView)view.findViewById(R.id.follower_profile_icon);
            holder.levelText = (TextView)view.findViewById(R.id.level);
            holder.statusText = (TextView)view.findViewById(R.id.text_status_desc);
        } else
        {
            holder = (FollowerViewHolder)view.getTag();
        }
        regStatus = UserSession.getUserId(context);
        token = UserSession.getSession(context);
        String s = "";
        // A missing charmScore or kbBalance shows as empty text rather than the text left over
        // from a recycled row.
        if (items.get(i).get("charmScore") != null)
        {
            s = items.get(i).get("charmScore").toString();
        }
        holder.charmText.setText(s);
        String s1 = "";
        if (items.get(i).get("kbBalance") != null)
        {
            s1 = items.get(i).get("kbBalance").toString();
        }
        holder.fortuneText.setText(s1);
        s1 = "";
        if (items.get(i).get("username") != null)
        {
            s1 = items.get(i).get("username").toString();
        }
        String s2 = "";
        if (items.get(i).get("nickname") != null)
        {
            s2 = items.get(i).get("nickname").toString();
        }
        // The display name is remarkName if it is non-empty, else nickname if it is non-empty,
        // else username. For example, nickname "", username "bob" and remark "" give "bob".
        s = s2;
        if (s2 == null || s2.equals(""))
        {
            s = s1;
        }
        s2 = s;
        if (items.get(i).get("remarkName") != null)
        {
            s2 = s;
            if (!"".equals(items.get(i).get("remarkName").toString()))
            {
                s2 = items.get(i).get("remarkName").toString();
            }
        }
        String s3 = "";
        if (items.get(i).get("intro") != null)
        {
            s3 = items.get(i).get("intro").toString();
        }
        holder.nicknameText.setText(s2);
        // The nickname is drawn in fake bold whenever a username is present.
        if (s1 != null && !s1.equals(""))
        {
            holder.nicknameText.getPaint().setFakeBoldText(true);
        }
        // The username line reads "(@bob)" for username "bob", and "(@)" when the username is
        // missing.
        s2 = (new StringBuilder("(@")).append(s1).append(")").toString();
        holder.usernameText.setText(s2);
        if (s3 == null || s3.equalsIgnoreCase("null") || s3.equals(""))
        {
            s3 = context.getString(R.string.no_intro);
        }
        if (s3 != null && s3.length() > 30)
        {
            s3.substring(0, 30);
        }
        int l;
        int i1;
        // A missing or non-numeric sex counts as 1, which gets the male placeholder.
        if (items.get(i).get("sex") == null)
        {
            s3 = "1";
        } else
        {
            s3 = items.get(i).get("sex").toString();
        }
        try
        {
            i1 = Integer.parseInt(s3);
        }
        catch (Exception exception)
        {
            i1 = 1;
        }
        s3 = "";
        if (items.get(i).get("avatar") != null)
        {
            s3 = items.get(i).get("avatar").toString();
        }
        // The placeholder for the sex value is set first. Only avatar URLs ending in ".png" are
        // then loaded over it; any other value keeps the placeholder.
        if (i1 == 1)
        {
            holder.avatarImage.setImageResource(R.drawable.male);
        } else
        {
            holder.avatarImage.setImageResource(R.drawable.female);
        }
        if (s3 != null && s3.endsWith(".png"))
        {
            ImageLoader.getInstance().displayImage(s3, holder.avatarImage);
        }
        // A vip value of 100 shows the admin badge and 99 the vip badge. A missing or non-numeric
        // value becomes 0, which hides the badge. The null check covers layouts without that view.
        l = 0;
        if (items.get(i).get("vip") != null)
        {
            String s5;
            try
            {
                s5 = items.get(i).get("vip").toString();
            }
            catch (Exception exception1)
            {
                s5 = null;
            }
            try
            {
                l = Integer.parseInt(s5);
            }
            catch (Exception exception)
            {
                l = 0;
            }
        }
        if (holder.vipBadge != null)
        {
            if (100 == l)
            {
                holder.vipBadge.setVisibility(View.VISIBLE);
                ((ImageView)holder.vipBadge).setImageResource(R.drawable.admin);
            } else
            if (99 == l)
            {
                holder.vipBadge.setVisibility(View.VISIBLE);
                ((ImageView)holder.vipBadge).setImageResource(R.drawable.vip);
            } else
            {
                holder.vipBadge.setVisibility(View.GONE);
            }
        }
        // payed above zero shows the pay badge and restyles the nickname; a recycled view showing
        // a user who doesn't pay gets the layout's colour back.
        l = 0;
        if (items.get(i).get("payed") != null)
        {
            String s6;
            try
            {
                s6 = items.get(i).get("payed").toString();
            }
            catch (Exception exception2)
            {
                s6 = null;
            }
            try
            {
                l = Integer.parseInt(s6);
            }
            catch (Exception exception2)
            {
                l = 0;
            }
        }
        if (holder.payBadge != null)
        {
            if (l > 0)
            {
                holder.payBadge.setVisibility(View.VISIBLE);
                NameStyler.applyStyle(holder.nicknameText, context);
            } else
            {
                holder.payBadge.setVisibility(View.GONE);
                holder.nicknameText.setTextColor(0xFF333333);
            }
        }
        // levelText is only written when level parses as an int. Otherwise it keeps whatever text
        // the view already had.
        if (items.get(i).get("level") != null)
        {
            String s7;
            try
            {
                s7 = items.get(i).get("level").toString();
            }
            catch (Exception exception3)
            {
                s7 = null;
            }
            try
            {
                l = Integer.parseInt(s7);
                holder.levelText.setText((new StringBuilder()).append(l).toString());
            }
            catch (Exception exception4) { }
        }
        // type, typeDesc, userId and kgroup are read without a null check, so every row's map must
        // carry them. Type "1" shows the op area holding the accept and reject buttons; any other
        // type hides it.
        if (items.get(i).get("type").toString().equals("1"))
        {
            view.findViewById(R.id.op_area).setVisibility(View.VISIBLE);
            holder.statusText.setTextColor(-11946753);
        } else
        {
            view.findViewById(R.id.op_area).setVisibility(View.GONE);
            holder.statusText.setTextColor(-28102);
        }
        holder.statusText.setText(items.get(i).get("typeDesc").toString());
        s1 = items.get(i).get("userId").toString();
        s2 = items.get(i).get("kgroup").toString();
        // New listeners are attached on every bind, so a recycled view's buttons always act on the
        // user and group of the row it now shows.
        view.findViewById(R.id.apply_agree).setOnClickListener(new ApplyAgreeListener(this, s1, s2));
        view.findViewById(R.id.apply_reject).setOnClickListener(new ApplyRejectListener(this, s1, s2));
        return view;
    }


}
