/*
 * Robolectric tests drive the store, toolbox, bank, phone card, consume lists, VIP page and donate
 * page against a local stub server that logs every request it receives. Setup clears that log,
 * starts the server, and writes a logged-in user into the loginUser preferences. It then launches
 * from the splash screen and waits for the song list and the account refresh request. The runner
 * does not start screens chained by clicks: next() builds whichever activity the last click
 * queued, so helpers must call it in click order. Assertions read shown texts, dialog messages and
 * the form fields the app sent, fetched with find() or StubServer.last().
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.valteno.toys.util.DialogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Store, buying, toolbox, bank and phone card, consume lists, About VIP and donate. The
 * stand-in answers as for an unpaid user: balance 0, payed 0, and a refused purchase.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class StoreToolsTest {
	private StubServer server;
	private Activity main;

	@Before
	public void setUp() throws Exception {
		// The log is static and outlives a test, so it is cleared first; otherwise find() could
		// return a request from an earlier test.
		StubServer.LOG.clear();
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		// A user who logged in before: at start the app refreshes the account from the server.
		prefs().edit().putInt("userId", 201).putString("username", "demo")
				.putString("session", "stub-session-201").commit();
		main = AppHost.launch(SplashScreen.class, 5000);
		View decor = main.getWindow().getDecorView();
		// The song list must be ready before openSong() and tab clicks are used. The second wait
		// ensures the startup account refresh has been sent before any test reads the log.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Long Road Home"), 20000));
		assertTrue(AppHost.waitFor(() -> find("/app/getlogonuserinfo/") != null, 10000));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void storeAndMoreStoreListTheirItemsAndOpenBuyingForTheTappedOne() {
		MyToolBoxView box = openToolBox();
		box.findViewById(R.id.button_for_enter_into_store).performClick();
		StoreView store = next(StoreView.class);
		assertTrue(waitTexts(store, "Fresh Flower", "10", "Go To Top", "50"));
		// find() takes the earliest request for a path and last() the newest. The store asks with
		// type 1, and the More screen's later request carries type 0, so that check reads the
		// newest one.
		assertEquals("1", find("/app/getstoreitemlist/").fields.get("type"));

		store.findViewById(R.id.go_to_store_more_view).performClick();
		StoreMoreView more = next(StoreMoreView.class);
		assertTrue(waitTexts(more, "Lucky Star", "20", "World Pass"));
		assertEquals("0", StubServer.last("/app/getstoreitemlist/").fields.get("type"));

		clickItem(more, "Lucky Star");
		ToolBuyingView buying = next(ToolBuyingView.class);
		assertTrue(texts(buying).containsAll(
				Arrays.asList("Use it on yourself for a day of double level points.", "20")));
		// The tapped item's id must reach the buying screen; toolId is read straight from the
		// activity.
		assertEquals("2", buying.toolId);
	}

	@Test
	public void buyingSendsTheQuantityAndShowsTheServersRefusal() {
		ToolBuyingView buying = openBuying("Go To Top");
		((TextView) buying.findViewById(R.id.num_of_tool_for_buying)).setText("3");
		// The typed quantity is sent as entered, and the server's refusal appears as a dialog
		// whose message begins with the refusal text.
		buying.findViewById(R.id.button_to_buy_tool).performClick();
		assertTrue(AppHost.waitFor(() -> dialogMessage() != null
				&& dialogMessage().startsWith("Not enough K coins"), 10000));
		StubServer.Request buy = find("/app/buyitem/");
		assertEquals("1", buy.fields.get("itemcode"));
		assertEquals("3", buy.fields.get("quantity"));
	}

	@Test
	public void buyingRefusesQuantitiesBelowOneWithoutAsking() {
		ToolBuyingView buying = openBuying("Fresh Flower");
		String refused = buying.getString(R.string.buy_failed_as_num_less_than_1);
		// Empty, zero, negative and non-numeric quantities are each expected to be refused locally
		// with the same message.
		for (String quantity : new String[] { "", "0", "-2", "two" }) {
			((TextView) buying.findViewById(R.id.num_of_tool_for_buying)).setText(quantity);
			buying.findViewById(R.id.button_to_buy_tool).performClick();
			assertEquals(quantity, refused, dialogMessage());
			// Dismissing the dialog makes the next pass's dialogMessage() see a new dialog, not
			// the one still showing.
			confirm();
		}
		// The short settle gives any stray request time to reach the server before the test checks
		// that none arrived.
		AppHost.settle(300);
		assertNull(find("/app/buyitem/"));
	}

	@Test
	public void toolboxFromTheMeTabListsMyToolsAndBalance() {
		MyToolBoxView box = openToolBox();
		// Opened from the Me tab, the toolbox asks with itemtype 0; opened from a song, it asks
		// with itemtype 2.
		assertEquals("0", find("/app/getmystoreitemlist/").fields.get("itemtype"));
		List<String> shown = texts(box);
		// Passing the list as the message prints every shown text on failure; each count sits next
		// to its name in the stub data.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Fresh Flower", "2", "Lucky Star", "1")));
		// The account is unpaid, so the cash field shows a balance of 0.
		assertEquals("0", ((TextView) box.findViewById(R.id.num_of_my_k_cash)).getText().toString());
		assertEquals(box.getString(R.string.my_tools_title), ((TextView) box.findViewById(R.id.title_bar)).getText());
	}

	@Test
	public void toolboxFromTheSongPageUsesAToolOnTheSong() {
		CommentViewActivity song = openSong("Moonlight River");
		song.findViewById(R.id.send_gift_btn).performClick();
		MyToolBoxView box = next(MyToolBoxView.class);
		assertTrue(waitTexts(box, "Fresh Flower"));
		assertEquals("2", find("/app/getmystoreitemlist/").fields.get("itemtype"));

		clickItem(box, "Fresh Flower");
		// Using a tool on a song first asks for confirmation; no request is expected until the
		// positive button is pressed.
		assertEquals(box.getString(R.string.are_you_sure_using_tool), dialogMessage());
		confirm();
		assertTrue(AppHost.waitFor(() -> "Tool used.".equals(dialogMessage()), 10000));
		StubServer.Request use = find("/app/useitem/");
		// Item code 0 is Fresh Flower in the stub data; targetuserid and jokeid are the tapped
		// song's owner and song id.
		assertEquals("0", use.fields.get("itemcode"));
		assertEquals("101", use.fields.get("targetuserid"));
		assertEquals("1", use.fields.get("jokeid"));
	}

	@Test
	public void toolUsedOnMyself() {
		ToolUsingView using = openUsing("Lucky Star");
		using.findViewById(R.id.button_to_use_it_myself).performClick();
		assertEquals(using.getString(R.string.tool_type_use_by_click), dialogMessage());
		confirm();
		assertTrue(AppHost.waitFor(() -> "Tool used.".equals(dialogMessage()), 10000));
		StubServer.Request use = find("/app/useitem/");
		// Used on oneself, the target is user 201 from setUp, and jokeid is -1 because no song is
		// involved.
		assertEquals("2", use.fields.get("itemcode"));
		assertEquals("201", use.fields.get("targetuserid"));
		assertEquals("-1", use.fields.get("jokeid"));
	}

	@Test
	public void toolGivenToAFriendFromMyFollowingList() {
		ToolUsingView using = openUsing("Fresh Flower");
		using.findViewById(R.id.button_to_use_as_gift).performClick();
		// Choosing to give the tool opens the follower list, where each row's button sends a gift.
		MyFollowerListActivity friends = next(MyFollowerListActivity.class);
		assertTrue(waitTexts(friends, "Mark"));
		// The row's button reads "Send gift", and a tap on it sends the gift.
		View gift = rowWith(friends, "Mark").findViewById(R.id.unfollow_area);
		// The row's unfollow area serves as the gift button, and its only shown text must be the
		// sending_gift_button string.
		assertEquals(Arrays.asList(friends.getString(R.string.sending_gift_button)), AppHost.shownTexts(gift));
		gift.performClick();
		assertEquals(friends.getString(R.string.tool_type_send_by_click), dialogMessage());
		confirm();
		assertTrue(AppHost.waitFor(() -> "Gift sent.".equals(dialogMessage()), 10000));
		StubServer.Request give = find("/app/giveitem/");
		// A gift sends quantity 1 of item 0 to the friend's id, 102.
		assertEquals("0", give.fields.get("itemcode"));
		assertEquals("102", give.fields.get("targetuserid"));
		assertEquals("1", give.fields.get("quantity"));
	}

	@Test
	public void usingOnMyselfNeedsAToolOfTheClickKindThatIHave() {
		MyToolBoxView box = openToolBox();
		// Types 2 to 4 only tell where they are used; none is sent.
		String[][] hints = { { "2", "tool_type_use_on_song_item" }, { "3", "tool_type_use_on_song_item" },
				{ "4", "tool_type_use_on_world_changing" } };
		for (String[] hint : hints) {
			// Each screen is built straight from an intent with a count of 7, so only the type
			// decides the message shown.
			ToolUsingView using = usingView(box, "7", hint[0]);
			using.findViewById(R.id.button_to_use_it_myself).performClick();
			// Resource names in the table are resolved at run time with getIdentifier, so the
			// table can hold plain names.
			int id = using.getResources().getIdentifier(hint[1], "string", using.getPackageName());
			assertEquals(hint[0], using.getString(id), dialogMessage());
		}
		// None left.
		ToolUsingView using = usingView(box, "0", "1");
		using.findViewById(R.id.button_to_use_it_myself).performClick();
		// With a count of 0, the tool is refused before anything is asked or sent.
		assertEquals(using.getString(R.string.using_tool_failed_as_num_less_than_1), dialogMessage());
		AppHost.settle(300);
		assertNull(find("/app/useitem/"));
	}

	@Test
	public void bankOpensThePayInstructionPagesAndTheTaobaoPage() {
		BankView bank = openBank();
		bank.findViewById(R.id.buy_kmoney_from_zhifubao).performClick();
		PayByAlipayView alipay = next(PayByAlipayView.class);
		alipay.findViewById(R.id.back_button).performClick();
		// Back finishes the instruction page and returns RESULT_OK to its caller.
		assertTrue(alipay.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(alipay).getResultCode());

		bank.findViewById(R.id.buy_kmoney_from_caifutong).performClick();
		PayByTencentPayView tenpay = next(PayByTencentPayView.class);
		tenpay.findViewById(R.id.back_button).performClick();
		assertTrue(tenpay.isFinishing());

		bank.findViewById(R.id.buy_kmoney_from_taobao).performClick();
		// The third option is only checked by its queued intent: the url extra must point under
		// the server's base url.
		Intent web = nextIntent(WebViewReader.class);
		assertEquals(server.url() + "media/web/taobao.html", web.getStringExtra("url"));
	}

	@Test
	public void phoneCardPhotoIsUploadedAndTheServersAnswerShown() throws Exception {
		RechargeableCardView card = openCard();
		takePhoto(card);
		// The upload is expected to involve the three requests checked below. The dialog waits up
		// to 15 s because it follows the final callback's answer.
		assertTrue(AppHost.waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("Card photo received"), 15000));
		assertEquals("paycard", find("/app/joke/getupyunuploadinfo/").fields.get("type"));
		assertNotNull(find("/storage/singsong-paycard/"));
		// The saved path the app reports must be the one the server answered during the upload.
		assertEquals("/paycard/stub/paycard-upload.png",
				find("/app/paycarduploadupyuncallback/").fields.get("savepath"));
	}

	@Test
	public void toolboxOfASongAndPhoneCardNeedALogin() throws Exception {
		CommentViewActivity song = openSong("Moonlight River");
		RechargeableCardView card = openCard();
		// Only userId is removed, and only after both screens are open, so the following taps are
		// expected to hit the login checks.
		prefs().edit().remove("userId").commit();

		song.findViewById(R.id.send_gift_btn).performClick();
		assertEquals(song.getString(R.string.must_login), ShadowToast.getTextOfLatestToast());
		// No started activity means the toolbox did not open.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		takePhoto(card);
		assertEquals(card.getString(R.string.has_not_login), ShadowToast.getTextOfLatestToast());
		AppHost.settle(300);
		// The upload-info request is the first step of an upload, so its absence shows the upload
		// never began.
		assertNull(find("/app/joke/getupyunuploadinfo/"));
	}

	@Test
	public void consumeListOfMyToolsOpensTheOtherPartysProfile() {
		MyToolBoxView box = openToolBox();
		box.findViewById(R.id.spec_func).performClick();
		MyConsumeListActivity list = next(MyConsumeListActivity.class);
		assertTrue(waitTexts(list, "Lina", "Mark"));
		assertNotNull(find("/app/gettranslist/"));

		clickItem(list, "Mark");
		// Each row opens the profile of the other party in that record, passed as the userId
		// extra; the default of 0 would mean the extra is missing.
		assertEquals(102, nextIntent(UserProfileActivity.class).getIntExtra("userId", 0));
		clickItem(list, "Lina");
		assertEquals(101, nextIntent(UserProfileActivity.class).getIntExtra("userId", 0));
	}

	@Test
	public void consumeListsOfASongShowWhoUsedItsTools() {
		CommentViewActivity song = openSong("Moonlight River");
		song.findViewById(R.id.tool_health_flower_icon).performClick();
		MyConsumeListActivity flowers = next(MyConsumeListActivity.class);
		assertTrue(waitTexts(flowers, "Mark", "Yue"));
		// Both song lists are keyed by song id 1, the tapped song.
		assertEquals("1", find("/app/getjokejkxh/").fields.get("jokeid"));

		song.findViewById(R.id.tool_go_to_top_icon).performClick();
		MyConsumeListActivity tops = next(MyConsumeListActivity.class);
		assertTrue(waitTexts(tops, "Go To Top", "Yue"));
		assertEquals("1", find("/app/getjokexfq/").fields.get("jokeid"));
	}

	@Test
	public void giftListsFromTheSnsTabPageOnAndKeepTheNewestId() {
		main.findViewById(R.id.tab_sns).performClick();
		// The SNS tab must be shown before its buttons can be clicked; the settle lets the tab
		// switch finish.
		AppHost.settle(300);
		main.findViewById(R.id.myToolBox).performClick();
		MyConsumeListActivity got = next(MyConsumeListActivity.class);
		assertTrue(waitTexts(got, "Yue", "Lucky Star"));
		assertNotNull(find("/app/getzsgiftlist/"));
		// Loading the list is expected to store the highest gift id it saw under maxIdGiftZs.
		assertEquals(61, prefs().getInt("maxIdGiftZs", 0));

		main.findViewById(R.id.thePresentToMe).performClick();
		MyConsumeListActivity gifts = next(MyConsumeListActivity.class);
		assertTrue(waitTexts(gifts, "Lina", "Mark"));
		// The first load asks for page 1.
		assertEquals("1", find("/app/getsygiftlist/").fields.get("page"));
		assertEquals(52, prefs().getInt("maxIdGiftSy", 0));

		// Tapping the footer loads the next page; the newest request must then carry page 2.
		gifts.footerView.performClick();
		assertTrue(waitTexts(gifts, "Yue", "Lina"));
		assertEquals("2", StubServer.last("/app/getsygiftlist/").fields.get("page"));
	}

	@Test
	public void aboutVipOfAnUnpaidUserLeadsToTheStore() {
		// The default of true makes this fail unless the account refresh stored false for payed.
		assertFalse(prefs().getBoolean("payed", true));
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(300);
		View buyVip = main.findViewById(R.id.buy_vip);
		assertTrue(buyVip.isShown());
		buyVip.performClick();
		AboutVipActivity vip = next(AboutVipActivity.class);
		// VIP travels as the string "false", not as a boolean extra.
		assertEquals("false", vip.getIntent().getStringExtra("VIP"));
		assertTrue(vip.findViewById(R.id.open_vip).isShown());
		vip.findViewById(R.id.open_vip).performClick();
		StoreView store = next(StoreView.class);
		assertTrue(waitTexts(store, "Fresh Flower"));

		vip.findViewById(R.id.back_button).performClick();
		assertTrue(vip.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
	}

	@Test
	public void donateDialogOpensTheDonateInfoPageWithTheServersWays() {
		DialogUtils.showDonateDialog(main, "Support us");
		// The dialog's positive button, labelled donate_more, leads to the donate page.
		assertEquals(main.getString(R.string.donate_more),
				ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).getText());
		confirm();
		DonateInfoActivity donate = next(DonateInfoActivity.class);
		assertTrue(waitTexts(donate, "Thank you for keeping SingSong running.", "Bank transfer", "Phone card"));
		assertNotNull(find("/app/getdonateinfo/"));
	}

	@Test
	public void donateInfoPageWithNoAnswerSaysTheQueryFailed() {
		// With the server stopped, the page built directly has nothing to query and must report
		// the failure by toast within 5 s.
		server.stop();
		DonateInfoActivity donate = Robolectric.buildActivity(DonateInfoActivity.class).setup().get();
		assertTrue(AppHost.waitFor(() -> donate.getString(R.string.query_failed).equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	// ---- helpers

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static android.content.SharedPreferences prefs() {
		// This is the preferences file setUp writes the login into, and the login checks are
		// expected to read it.
		return app().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
	}

	private MyToolBoxView openToolBox() {
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(300);
		main.findViewById(R.id.my_tool_box_container).performClick();
		MyToolBoxView box = next(MyToolBoxView.class);
		assertTrue(waitTexts(box, "Fresh Flower", "Lucky Star"));
		return box;
	}

	private ToolBuyingView openBuying(String item) {
		MyToolBoxView box = openToolBox();
		box.findViewById(R.id.button_for_enter_into_store).performClick();
		StoreView store = next(StoreView.class);
		assertTrue(waitTexts(store, item));
		clickItem(store, item);
		return next(ToolBuyingView.class);
	}

	private ToolUsingView openUsing(String item) {
		MyToolBoxView box = openToolBox();
		clickItem(box, item);
		return next(ToolUsingView.class);
	}

	/** The use screen as the toolbox opens it, for a tool of that count and type. */
	private static ToolUsingView usingView(MyToolBoxView box, String count, String type) {
		// ID and description are fixed; callers vary only NUM and TYPE.
		Intent intent = new Intent(box, ToolUsingView.class).putExtra("DESC", "A tool").putExtra("ID", "9")
				.putExtra("TYPE", type).putExtra("NUM", count).putExtra("IMAGE_URL", "");
		// setup() takes the activity through create, start and resume so its views exist.
		return Robolectric.buildActivity(ToolUsingView.class, intent).setup().get();
	}

	private BankView openBank() {
		main.findViewById(R.id.tab_me).performClick();
		AppHost.settle(300);
		main.findViewById(R.id.buy_kmoney_container).performClick();
		return next(BankView.class);
	}

	private RechargeableCardView openCard() {
		BankView bank = openBank();
		bank.findViewById(R.id.buy_kmoney_from_dianhuaka).performClick();
		return next(RechargeableCardView.class);
	}

	/** Chooses the camera, which writes its photo where the app asked, and hands the result back. */
	private static void takePhoto(RechargeableCardView card) throws Exception {
		card.findViewById(R.id.camera_for_charge).performClick();
		// Item 0 of the chooser dialog is the camera option.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(card).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The file named by the app's EXTRA_OUTPUT uri is where the photo must be; its parent
		// folders are created so the write succeeds.
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		photo.getParentFile().mkdirs();
		// A blank 320 by 200 bitmap saved as PNG at full quality becomes the photo file.
		Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(photo);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The result carries null data, so the photo can only be found through the output file.
		shadowOf(card).receiveResult(camera, Activity.RESULT_OK, null);
	}

	private CommentViewActivity openSong(String title) {
		clickItem(main, title);
		return next(CommentViewActivity.class);
	}

	private static <T extends Activity> T next(Class<T> cls) {
		// Each call consumes one queued start intent, checks its target class, and builds that
		// activity, so calls must follow the clicks in order.
		return Robolectric.buildActivity(cls, nextIntent(cls)).setup().get();
	}

	private static Intent nextIntent(Class<?> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(intent);
		// Comparing class names fails the test when a click opened a different screen.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static List<String> texts(Activity activity) {
		return AppHost.shownTexts(activity.getWindow().getDecorView());
	}

	private static boolean waitTexts(Activity activity, String... wanted) {
		// Order is ignored; the check passes once every wanted text is shown anywhere in the
		// window.
		return AppHost.waitFor(() -> texts(activity).containsAll(Arrays.asList(wanted)), 10000);
	}

	private static String dialogMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Returns null when there is no dialog or it was dismissed, so waitFor keeps polling until
		// a new one shows.
		if (dialog == null || !dialog.isShowing())
			return null;
		CharSequence message = shadowOf(dialog).getMessage();
		return message == null ? null : message.toString();
	}

	/** Presses the shown dialog's positive button and runs what it posts. */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs what the click posted, such as starting the next activity or
		// sending a request.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the shown row or grid cell that shows that text. */
	private static void clickItem(Activity activity, String text) {
		View row = rowWith(activity, text);
		// collectRows only collects direct children of an AdapterView, so the row's parent is the
		// list or grid; the cast assumes it is an AbsListView.
		AbsListView list = (AbsListView) row.getParent();
		int pos = list.getPositionForView(row);
		// performItemClick fires the item click listener with that position and id, as a tap
		// would.
		list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
	}

	private static View rowWith(Activity activity, String text) {
		List<View> rows = new ArrayList<View>();
		collectRows(activity.getWindow().getDecorView(), text, rows);
		assertFalse(text, rows.isEmpty());
		// When several rows show the text, the first in depth-first view order is used.
		return rows.get(0);
	}

	private static void collectRows(View v, String text, List<View> rows) {
		// Hidden views and plain leaves are skipped; a matching row is recognised from its parent,
		// not from itself.
		if (!v.isShown() || !(v instanceof ViewGroup))
			return;
		ViewGroup g = (ViewGroup) v;
		for (int i = 0; i < g.getChildCount(); i++) {
			View child = g.getChildAt(i);
			// Inside an AdapterView, a child that shows the text is taken whole as a row and not
			// searched further; elsewhere the search goes deeper.
			if (g instanceof AdapterView && AppHost.shownTexts(child).contains(text))
				rows.add(child);
			else
				collectRows(child, text, rows);
		}
	}

	private static StubServer.Request find(String path) {
		List<StubServer.Request> found = StubServer.requests(path, 0);
		// Null means no request was sent to that path since setUp cleared the log.
		return found.isEmpty() ? null : found.get(0);
	}
}
