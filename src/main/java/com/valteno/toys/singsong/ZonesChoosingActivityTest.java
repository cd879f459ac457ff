/*
 * Shows a profile screen with a back button and refreshes its text fields and avatar from the
 * "loginUser" shared preferences when child activities return results. onCreate sets the layout
 * and stores this instance in the activity field, which onActivityResult then uses to read
 * preferences. Request codes 10, 40, 50 and 60 each refresh one field, 20 refreshes every field
 * plus the avatar, and any other code is passed to the cropper when one is set.
 */
package com.valteno.toys.singsong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valteno.toys.callback.Callback;
import com.valteno.toys.crop.AvatarHelper;

public class ZonesChoosingActivityTest extends NbbBaseActivity implements Callback
{
	/**
	 * Holds this instance from onCreate on; onActivityResult reads preferences through it.
	 */
	public ZonesChoosingActivityTest activity = null;
	Intent intent = null;
	ImageView avatarView;
	AvatarHelper cropper = null;

	/**
	 * Callback hook that redraws the avatar from the cropper's local copy into avatarView.
	 */
	@Override
	public final void onComplete() {
		cropper.showLocalAvatar(avatarView);
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
    		String nickname;
    		// Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
    		SharedPreferences pref = activity.getSharedPreferences("loginUser", 0);
            if (requestCode == 10)
            {
                // A cancelled or failed child result leaves the shown value untouched.
                if (resultCode == Activity.RESULT_OK)
                {
                    // A missing key yields the empty string, so the field is blanked rather than
                    // set to null.
                    nickname = pref.getString("nickname", "");
                	((TextView) findViewById(R.id.nickname)).setText(nickname);
                }
            }
            else if (requestCode == 40)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    String city = pref.getString("city", "");
                    ((TextView) findViewById(R.id.city)).setText(city);
                }
            }
            else if (requestCode == 50)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    String intro = pref.getString("intro", "");
                    ((TextView) findViewById(R.id.intro)).setText(intro);
                }
            }
            else if (requestCode == 60)
            {
                if (resultCode == Activity.RESULT_OK)
                {
                    String age = pref.getString("age", "");
                    ((TextView) findViewById(R.id.age)).setText(age);
                }
            }
            else if (requestCode == 20) // 刷新用户信息
            {
                if (resultCode == Activity.RESULT_OK)
                {
                	pref = activity.getSharedPreferences("loginUser", 0);

                	String username = pref.getString("username", "");
                	((TextView) findViewById(R.id.username)).setText(username);
                    String nickname1 = pref.getString("nickname", "");
                    ((TextView) findViewById(R.id.nickname)).setText(nickname1);
                    String city = pref.getString("city", "");
                    ((TextView) findViewById(R.id.city)).setText(city);
                    String intro = pref.getString("intro", "");
                    ((TextView) findViewById(R.id.intro)).setText(intro);
                    String age = pref.getString("age", "");
                    ((TextView) findViewById(R.id.age)).setText(age);
                    String sex = pref.getString("sex", "");
                    // Stored code "1" shows the male label and "0" the female label; any other
                    // stored value is shown as it is.
                    if (sex.equals("1")) {
                    	sex = getString(R.string.sex_male);
                    } else if (sex.equals("0")) {
                    	sex = getString(R.string.sex_female);
                    }
                    ((TextView) findViewById(R.id.sex)).setText(sex);
                    
                    AvatarHelper.showUserAvatar(activity, avatarView , pref);
                }
            }
            else
            {
                // other request codes belong to the image cropping flow
                if (cropper != null)
                {
                    // Codes not matched above go to the cropper, and only when it is non-null.
                    cropper.onActivityResult(requestCode,resultCode,intent);
                }
            }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
            super.onCreate(savedInstanceState);
            // Must run before setContentView, because Android rejects window features requested
            // after content is added.
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // Set before any result can arrive, since onActivityResult dereferences activity.
            activity = this;
            setContentView(R.layout.zones_choosing);
            findViewById(R.id.back_button).setOnClickListener(new ZonesChoosingCloseListener(this));
    }
}
