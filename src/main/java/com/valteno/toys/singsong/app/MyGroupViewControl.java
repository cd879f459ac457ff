package com.valteno.toys.singsong.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valteno.toys.api.ApiRequests;
import com.valteno.toys.crop.AvatarHelper;
import com.valteno.toys.feed.GroupViewHolder;
import com.valteno.toys.singsong.R;
import com.valteno.toys.util.UserSession;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The group info panel (layout group_info_for_main_interface): shows one group and opens the
 * group screens from its buttons. Used by SecondTabPageGroup (my group) and GroupInfoActivity.
 */
public class MyGroupViewControl implements View.OnClickListener {
	private Context mContext;
	private View mRootView;
	private GroupViewHolder mGroupHolder;
	/** true while the panel shows the user's own group rather than a given one */
	private boolean mMyGroupMode = true;
	/**
	 * The id last passed to loadGroup; reloads outside my-group mode ask for it again.
	 */
	private int mShownGroupId = 0;
	/**
	 * Kept so onActivityResult can pass the pick and crop results on to it.
	 */
	private AvatarHelper mLogoHelper;

	public MyGroupViewControl(Context context, View rootView) {
		mContext = context;
		mRootView = rootView;
		// Every id must exist in rootView: findViewById returns null for a missing one and the
		// constructor throws.
		int[] buttons = { R.id.group_members, R.id.group_checkin_list, R.id.group_messages,
				R.id.group_modify_notice, R.id.group_modify_desc, R.id.group_checkin, R.id.group_join,
				R.id.group_quit, R.id.group_dissolve, R.id.group_icon };
		for (int id : buttons) {
			mRootView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_members:
			openMemberList(false);
			break;
		case R.id.group_checkin_list:
			openMemberList(true);
			break;
		case R.id.group_messages:
			// showGroup shows this button only to the creator, once a group is shown.
			Intent intent = new Intent(mContext, GroupMessageListActivity.class);
			intent.putExtra("groupid", mGroupHolder.id);
			mContext.startActivity(intent);
			break;
		case R.id.group_modify_notice:
			openNoticeModify(true);
			break;
		case R.id.group_modify_desc:
			openNoticeModify(false);
			break;
		case R.id.group_checkin:
			doGroupAction(0, null);
			break;
		case R.id.group_join:
			doGroupAction(1, null);
			break;
		case R.id.group_quit:
			// Quitting needs a confirmation; cancel sends nothing.
			new AlertDialog.Builder(mContext).setTitle(R.string.suggestion)
					.setMessage(R.string.group_quit_confirm)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							doGroupAction(2, null);
						}
					}).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.group_dissolve:
			// The password is read when confirm is pressed and sent with action 3.
			final EditText passwordText = new EditText(mContext);
			passwordText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			new AlertDialog.Builder(mContext).setTitle(R.string.group_dissolve_password)
					.setView(passwordText)
					.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							doGroupAction(3, passwordText.getText().toString());
						}
					}).setNegativeButton(R.string.cancel, null).show();
			break;
		case R.id.group_icon:
			// the creator changes the group logo; the upload goes to the group of "kGroupId"
			if (mGroupHolder != null && isCreator() && isMember()) {
				mLogoHelper = new AvatarHelper((Activity) mContext, true);
				// The new logo appears in the clicked icon itself.
				mLogoHelper.avatarViews.add((ImageView) v);
				mLogoHelper.showPickDialog();
			}
			break;
		}
	}

	/**
	 * Call before doGetGroupInfo to show this group instead of the user's own.
	 */
	public void setGroupHolder(GroupViewHolder holder) {
		mGroupHolder = holder;
	}

	/**
	 * Shows the held group (or, with none, the user's own group) and loads it fresh from the
	 * server.
	 */
	public void doGetGroupInfo(boolean showProgress) {
		// The held data is shown at once and replaced when the fresh load arrives.
		if (mGroupHolder != null) {
			showGroup(mGroupHolder);
			// Must be set before loadGroup, which captures mMyGroupMode when it starts.
			mMyGroupMode = isMember();
			loadGroup(showProgress, Integer.parseInt(mGroupHolder.id));
			return;
		}
		mMyGroupMode = true;
		// A kGroupId of 0 or less means no group, which shows the empty view without a request.
		long myGroupId = getPrefs().getLong("kGroupId", 0);
		if (myGroupId > 0) {
			loadGroup(showProgress, (int) myGroupId);
		} else {
			showGroup(null);
		}
	}

	/**
	 * Shows any group by id. Its result never updates SecondTabPageGroup's copy.
	 */
	public void doGetGroupInfoById(boolean showProgress, int groupId) {
		mMyGroupMode = false;
		loadGroup(showProgress, groupId);
	}

	/**
	 * The hosting activity must forward its results here. Until the icon was clicked, they are
	 * ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mLogoHelper != null) {
			mLogoHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Fetches on a worker thread. The Handler is created on the calling thread, which must be the
	 * UI thread, and the result is shown there.
	 */
	private void loadGroup(boolean showProgress, final int groupId) {
		mShownGroupId = groupId;
		// null when no progress is wanted; the handler checks for it.
		final ProgressDialog dialog = showProgress ? showProgressDialog() : null;
		// Captured now, so a later mode change cannot redirect this result.
		final boolean myGroup = mMyGroupMode;
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dialog != null) {
					dialog.dismiss();
				}
				String ret = msg.getData().getString("ret");
				// null, or anything not starting with "{", counts as a failed request.
				if (ret != null && ret.startsWith("{")) {
					try {
						JSONObject jsonObject = new JSONObject(ret);
						if ("OK".equals(jsonObject.getString("code"))) {
							// The one group object is wrapped in an array so the list parsers can
							// be reused; row 0 is that group.
							JSONArray groups = new JSONArray().put(jsonObject.getJSONObject("data"));
							HashMap<String, Object> row = DataProcess.kgroupBundleToList(
									DataProcess.kgroupJsonToBundle(groups)).get(0);
							GroupViewHolder group = new GroupViewHolder();
							// A missing key makes get return null and toString throw. The catch
							// below then leaves the old view in place.
							group.id = row.get("id").toString();
							group.name = row.get("name").toString();
							group.imageUrl = row.get("imageUrl").toString();
							group.desc = row.get("desc").toString();
							group.notice = row.get("notice").toString();
							group.level = row.get("level").toString();
							group.memberCount = row.get("memberCount").toString();
							group.maxMemberCount = row.get("maxMemberCount").toString();
							group.createBy = row.get("createBy").toString();
							group.createByName = row.get("createByName").toString();
							group.createByAvatar = row.get("createByAvatar").toString();
							group.checkinCount = row.get("checkinCount").toString();
							group.checkinPercent = row.get("checkinPercent").toString();
							mGroupHolder = group;
							// Only my-group loads update the static copy kept by
							// SecondTabPageGroup.
							if (myGroup) {
								SecondTabPageGroup.groupInfoViewHolder = group;
							}
							showGroup(group);
						} else {
							Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						// Parse errors are only printed; the panel keeps what it showed.
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mContext, R.string.toast_upload_data_fail, Toast.LENGTH_SHORT).show();
				}
			}
		};
		// The network call runs off the UI thread, and its reply travels back as the "ret" string.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String ret = ApiRequests.getKgroupById(mContext, "" + groupId);
				Message m = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("ret", ret);
				m.setData(b);
				handler.sendMessage(m);
			}
		}).start();
	}

	/**
	 * action 0 checks in, 1 asks to join, 2 quits, 3 dissolves (with the password); the server's
	 * msg is shown and the panel reloaded.
	 */
	private void doGroupAction(final int action, final String password) {
		// Nothing to act on until a group has been shown.
		if (mGroupHolder == null) {
			return;
		}
		// Read now, so a reload while the request runs cannot change which group it targets.
		final String groupId = mGroupHolder.id;
		final ProgressDialog dialog = showProgressDialog();
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				dialog.dismiss();
				String ret = msg.getData().getString("ret");
				if (ret != null && ret.startsWith("{")) {
					try {
						JSONObject jsonObject = new JSONObject(ret);
						// The server's msg is shown whether or not the code is OK.
						Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
						if ("OK".equals(jsonObject.getString("code"))) {
							if (action == 2 || action == 3) {
								// no longer in a group
								getPrefs().edit().putLong("kGroupId", 0).putString("kGroupName", "").commit();
								SecondTabPageGroup.groupInfoViewHolder = null;
							}
							// mGroupHolder is cleared first, or doGetGroupInfo would reload the
							// held group instead of reading kGroupId. After a quit or dissolve,
							// that gives the empty view.
							if (mMyGroupMode) {
								mGroupHolder = null;
								doGetGroupInfo(false);
							} else {
								loadGroup(false, mShownGroupId);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(mContext, R.string.toast_upload_data_fail, Toast.LENGTH_SHORT).show();
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				String ret;
				if (action == 0) {
					ret = ApiRequests.checkInKgroup(mContext, groupId);
				} else if (action == 1) {
					ret = ApiRequests.addUserKgroup(mContext, groupId, UserSession.getUserId(mContext));
				} else if (action == 2) {
					ret = ApiRequests.quitKgroup(mContext, groupId);
				} else {
					ret = ApiRequests.dissolveKgroup(mContext, groupId, password);
				}
				Message m = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putString("ret", ret);
				m.setData(b);
				handler.sendMessage(m);
			}
		}).start();
	}

	private void showGroup(GroupViewHolder group) {
		// A null group shows the empty view and hides the details.
		mRootView.findViewById(R.id.group_empty).setVisibility(group == null ? View.VISIBLE : View.GONE);
		mRootView.findViewById(R.id.group_detail).setVisibility(group == null ? View.GONE : View.VISIBLE);
		if (group == null) {
			return;
		}
		ImageView groupIcon = (ImageView) mRootView.findViewById(R.id.group_icon);
		// A url of 4 characters or fewer counts as none, and the icon keeps its previous image.
		if (group.imageUrl != null && group.imageUrl.length() > 4) {
			ImageLoader.getInstance().displayImage(group.imageUrl, groupIcon);
		}
		ImageView adminIcon = (ImageView) mRootView.findViewById(R.id.group_admin_icon);
		if (group.createByAvatar != null && group.createByAvatar.length() > 4) {
			ImageLoader.getInstance().displayImage(group.createByAvatar, adminIcon);
		}
		((TextView) mRootView.findViewById(R.id.group_name)).setText(group.name);
		((TextView) mRootView.findViewById(R.id.group_level)).setText(group.level);
		((TextView) mRootView.findViewById(R.id.group_member_num)).setText(group.memberCount + "/" + group.maxMemberCount);
		((TextView) mRootView.findViewById(R.id.group_admin)).setText(group.createByName);
		((TextView) mRootView.findViewById(R.id.group_checkin_num)).setText(group.checkinCount);
		((TextView) mRootView.findViewById(R.id.group_checkin_percent)).setText(group.checkinPercent);
		((TextView) mRootView.findViewById(R.id.group_notice)).setText(group.notice);
		((TextView) mRootView.findViewById(R.id.group_desc)).setText(group.desc);

		// isCreator and isMember read mGroupHolder, not the group argument. Both callers set
		// mGroupHolder to the shown group first.
		boolean creator = isCreator();
		boolean member = isMember();
		setShown(R.id.group_checkin, member);
		setShown(R.id.group_quit, member && !creator);
		// Join needs a user id above 0 and no stored group (kGroupId of 0 or less).
		setShown(R.id.group_join, UserSession.getUserId(mContext) > 0 && getPrefs().getLong("kGroupId", 0) <= 0);
		// Only the creator sees messages, the edit buttons and dissolve. The creator never sees
		// quit.
		setShown(R.id.group_messages, creator);
		setShown(R.id.group_modify_notice, creator);
		setShown(R.id.group_modify_desc, creator);
		setShown(R.id.group_dissolve, creator);
	}

	private void openMemberList(boolean checkInList) {
		if (mGroupHolder == null) {
			return;
		}
		Intent intent = new Intent(mContext, GroupMemberListActivity.class);
		intent.putExtra("groupid", mGroupHolder.id);
		intent.putExtra("isCheckInList", checkInList);
		mContext.startActivity(intent);
	}

	/**
	 * Needs mGroupHolder set. noticeType true edits the notice, false the description.
	 */
	private void openNoticeModify(boolean noticeType) {
		// GroupNoticeModify writes the edited text back through these two statics
		GroupNoticeModify.mGroupInfo = mGroupHolder;
		GroupNoticeModify.mTextView = (TextView) mRootView.findViewById(noticeType ? R.id.group_notice : R.id.group_desc);
		Intent intent = new Intent(mContext, GroupNoticeModify.class);
		intent.putExtra("groupid", mGroupHolder.id);
		intent.putExtra("groupname", mGroupHolder.name);
		intent.putExtra("groupnotice", mGroupHolder.notice);
		intent.putExtra("groupdesc", mGroupHolder.desc);
		intent.putExtra("noticeType", noticeType);
		mContext.startActivity(intent);
	}

	/**
	 * Compared as decimal text: createBy "42" matches user id 42.
	 */
	private boolean isCreator() {
		return mGroupHolder.createBy.equals("" + UserSession.getUserId(mContext));
	}

	/**
	 * Membership comes only from the stored kGroupId, compared as decimal text with the shown id.
	 */
	private boolean isMember() {
		return mGroupHolder.id.equals("" + getPrefs().getLong("kGroupId", 0));
	}

	private void setShown(int id, boolean shown) {
		mRootView.findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	private SharedPreferences getPrefs() {
		// The same "loginUser" preferences that hold the login, kGroupId and kGroupName.
		return mContext.getSharedPreferences("loginUser", Context.MODE_PRIVATE);
	}

	private ProgressDialog showProgressDialog() {
		ProgressDialog dialog = new ProgressDialog(mContext, R.style.LodingDialog);
		// setContentView follows show(). Showing runs the dialog's onCreate, which would otherwise
		// put the default progress layout over it.
		dialog.show();
		dialog.setContentView(R.layout.nbb_progress_dialog);
		return dialog;
	}
}
