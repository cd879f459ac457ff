/*
 * Base for the app's screens. After PageActivity setup, onCreate applies the app language through
 * ServerHelper. The getters read the logged-in user's data from the private loginUser preferences
 * and reopen them on each call, so they return whatever the login flow saved last.
 */
package com.valteno.toys.singsong;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valteno.toys.api.ServerHelper;

import net.neevek.lib.android.paginize.PageActivity;

public class NbbBaseActivity extends PageActivity {

    @Override
    protected void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);
        ServerHelper.applyLanguage(this);
    }

    @Override
    public int getUserId() {
        SharedPreferences loginData = this.getSharedPreferences("loginUser", 0);
        if (loginData != null) {
            int userId = loginData.getInt("userId", -1);
            if (loginData.getInt("userId", -1) > 0) {
                return userId;
            }
        }
        return -1;
    }

    /**
     * A user is an admin only when the stored vip value is exactly 100; a missing vip reads as -1
     * and gives false.
     */
    public boolean isAdmin() {
        SharedPreferences loginData = this.getSharedPreferences("loginUser", 0);
        if (loginData != null) {
            int vip = loginData.getInt("vip", -1);
            return vip == 100;
        }
        return false;
    }

    public String getUserName() {
        SharedPreferences loginData = this.getSharedPreferences("loginUser", 0);
        if (loginData != null) {
            return loginData.getString("username", null);
        }
        return null;
    }

    public String getUserSession() {
        SharedPreferences loginData = this.getSharedPreferences("loginUser", 0);
        if (loginData != null) {
            // A missing session gives an empty string; "-1" comes only from the null branch.
            return loginData.getString("session", "");
        }
        return "-1";
    }

    public String getWorldName() {
        SharedPreferences loginData = this.getSharedPreferences("loginUser", 0);
        if (loginData != null) {
            return loginData.getString("worldName", "");
        }
        return "";
    }

    /**
     * The world id is returned as text and defaults to 1 when absent, so a fresh login store gives
     * "1".
     */
    public String getWorldId() {
        SharedPreferences loginData = this.getSharedPreferences("loginUser", 0);
        if (loginData != null) {
            return "" + loginData.getInt("worldId", 1);
        }
        return "1";
    }

    /**
     * Empty default, so subclasses that implement OnItemClickListener can override it.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
