/*
 * Drives the app's recording and upload flows end to end under Robolectric, from the main screen
 * that set-up reaches, by clicking through its screens and dialogs. The test plays the microphone:
 * it writes a fixed byte array into the recorder's output path and moves the main looper's clock.
 * It then checks the requests the stub server logged. The helpers build on one another:
 * openMySongs feeds recordSong and openAccompaniments, and openPlayer extends the latter once
 * deviceMusic has filled DeviceMusic. StubServer.LOG is cleared after set-up and after
 * openMySongs, so request counts only see what the test itself caused.
 */
package com.valteno.toys.singsong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valteno.toys.host.AppHost;
import com.valteno.toys.host.StubServer;
import com.welneto.yaamp.SongPlayerAndRecorderActivity;
import com.welneto.yaamp.YaampActivity;
import com.welneto.yaamp.service.PlayerService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Voice replies to a song and to a comment, recording a song and uploading it, and the
 * accompaniment list, player and recorder. Robolectric's MediaRecorder is the microphone (the
 * test writes what it "hears" into the file the app gave it), its MediaPlayer the speaker, and
 * a small content provider the phone's music library. The app's own packages are instrumented so
 * that their clock (System.currentTimeMillis) is the device clock the test moves forward.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp", instrumentedPackages = { "com.valteno.toys.singsong", "com.welneto.yaamp" })
public class RecordUploadTest {
	// Every take writes exactly these bytes, and assertStored compares the stored upload with
	// them, so the whole path from recorder file to storage must keep the file byte for byte.
	private static final byte[] VOICE = "voice take".getBytes();

	// Started fresh in setUp and stopped in tearDown, so each test gets its own server and log.
	private StubServer server;
	private Application app;
	// The activity the splash screen leaves in front; its window holds the tabs that openSong and
	// openMySongs click.
	private Activity main;

	// Order matters: permissions, card path, media info and the log-in all have to be in place
	// before the app is launched, because the app reads them on its first start.
	@Before
	public void setUp() throws Exception {
		server = AppHost.startServer();
		AppHost.grantManifestPermissions();
		app = RuntimeEnvironment.getApplication();
		// The app keeps the card's path from its first start in this process: the card stays there.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(SongListActivity.SD_CARD_ROOT));
		// The app writes its takes under recordedFile's directory on this card, so the root has to
		// exist on disk.
		new File(SongListActivity.SD_CARD_ROOT).mkdirs();
		// Every source the app plays reports a length of 60000 ms with no preparation delay, which
		// is why clock(61) in songIsRecordedTitledColouredAndUploaded plays a preview past its
		// end.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The log-in precedes the launch so the app starts as user 201, the userid the voice-reply
		// callback carries.
		logIn("stub-session-201");
		main = AppHost.launch(SplashScreen.class, 5000);
		View decor = main.getWindow().getDecorView();
		// The first feed has loaded once a known title is shown; the wait is capped at 20000 ms
		// and fails the set-up otherwise.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(decor).contains("Long Road Home"), 20000));
		// Clears what start-up requested, so only() and requests() count only what each test does.
		StubServer.LOG.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void voiceReplyToSongIsRecordedPreviewedAndUploaded() throws Exception {
		// The song page comes from the app's own intent, built by tapping the Recent tab row.
		CommentViewActivity song = openSong("Moonlight River");
		song.findViewById(R.id.comment_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.switch_to_voice_recording).performClick();
		Dialog recording = ShadowDialog.getLatestDialog();
		// The recording dialog's left button both starts and, pressed again, stops the take.
		recording.findViewById(R.id.left_button).performClick();
		// Twelve seconds of clock make the 12 that the callback later reports as timelength.
		sing(song.audioRecorder.recorder, 12);
		recording.findViewById(R.id.left_button).performClick();
		assertFalse(recording.isShowing());

		// Stopping the take replaces the recording dialog with the upload dialog, which becomes
		// the latest dialog.
		Dialog upload = ShadowDialog.getLatestDialog();
		ImageView preview = (ImageView) upload.findViewById(R.id.image_button);
		// The first tap plays the preview and shows the pause icon; the second tap pauses it and
		// shows the play icon again.
		preview.performClick();
		assertEquals(R.drawable.audio_pause_button, shadowOf(preview.getDrawable()).getCreatedFromResId());
		// A voice reply is previewed from cache.nbb in the app's directory on the card.
		assertEquals(DataSource.toDataSource(recordedFile("cache.nbb")), shadowOf(song.mp).getDataSource());
		assertTrue(song.mp.isPlaying());
		preview.performClick();
		assertEquals(R.drawable.audio_play_button, shadowOf(preview.getDrawable()).getCreatedFromResId());

		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> "Voice reply sent".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(upload.isShowing());
		// The upload-info request names the kind of upload: "comment" here, "song" for songs.
		assertEquals("comment", only("/app/joke/getupyunuploadinfo/").fields.get("type"));
		StubServer.Request callback = only("/app/comment/uploadupyuncallbacknew/");
		// jokeid is the id of the opened song as the stub server lists it; userid comes from
		// logIn.
		assertEquals("1", callback.fields.get("jokeid"));
		assertEquals("201", callback.fields.get("userid"));
		assertEquals("12", callback.fields.get("timelength"));
		// The take must reach the server's store under the comment path, with the bytes sung.
		assertStored("/comments/stub/comment-upload.amr", callback);
	}

	@Test
	public void voiceReplyToCommentIsRecordedAndUploaded() throws Exception {
		CommentViewActivity song = openSong("Moonlight River");
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(song.getWindow().getDecorView()).contains("Ann"), 5000));
		// Comments load after the page opens, so the list is only searched once a known name
		// shows.
		ListView comments = (ListView) song.replyListView.e();
		for (int i = 0; i < comments.getChildCount(); i++)
			if (AppHost.shownTexts(comments.getChildAt(i)).contains("Ann")) {
				// Child indexes count from the first visible row, so the first visible position is
				// added to get the adapter position that performItemClick expects.
				int pos = comments.getFirstVisiblePosition() + i;
				comments.performItemClick(comments.getChildAt(i), pos, comments.getItemIdAtPosition(pos));
				break;
			}
		Intent intent = shadowOf(song).getNextStartedActivity();
		// The reply thread is opened for comment 12, the id that reappears as parentid in the
		// callback.
		assertEquals(12, intent.getIntExtra("replyId", 0));
		CommentReplyViewActivity thread = Robolectric.buildActivity(CommentReplyViewActivity.class, intent).setup().get();

		thread.findViewById(R.id.recordBtn).performClick();
		// A take closed after 3 s, with 35 s then run past the 30 s limit, must raise no upload
		// dialog before the real take starts.
		closeMidTake(35);
		thread.findViewById(R.id.recordBtn).performClick();
		Dialog recording = ShadowDialog.getLatestDialog();
		recording.findViewById(R.id.left_button).performClick();
		sing(thread.audioRecorder.recorder, 7);
		recording.findViewById(R.id.left_button).performClick();
		Dialog upload = ShadowDialog.getLatestDialog();
		assertTrue(upload.isShowing());
		upload.findViewById(R.id.left_button).performClick();

		assertTrue(AppHost.waitFor(() -> "Voice reply sent".equals(ShadowToast.getTextOfLatestToast()), 5000));
		StubServer.Request callback = only("/app/comment/uploadupyuncallbacknew/");
		assertEquals("1", callback.fields.get("jokeid"));
		// A reply to a comment carries the comment's id as parentid as well as the song's jokeid.
		assertEquals("12", callback.fields.get("parentid"));
		assertEquals("7", callback.fields.get("timelength"));
		assertStored("/comments/stub/comment-upload.amr", callback);
	}

	@Test
	public void countdownEndStopsTheRecordingAndOffersTheUpload() throws Exception {
		// Voice reply: 30 s, the last ten in red; a take closed before then offers nothing.
		CommentViewActivity song = openSong("Moonlight River");
		song.findViewById(R.id.comment_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.switch_to_voice_recording).performClick();
		closeMidTake(35);
		song.findViewById(R.id.comment_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.switch_to_voice_recording).performClick();
		Dialog recording = ShadowDialog.getLatestDialog();
		recording.findViewById(R.id.left_button).performClick();
		MediaRecorder recorder = song.audioRecorder.recorder;
		TextView counter = (TextView) recording.findViewById(R.id.recorder_time_counter);
		// After 25 of the 30 s, 5 s remain, and the last ten are drawn in red.
		clock(25);
		assertEquals("Recording: 5 s", counter.getText().toString());
		assertEquals(Color.RED, counter.getCurrentTextColor());
		// Six more seconds make 31 s, past the 30 s limit: the recorder is released and the upload
		// dialog, recognised by its preview button, is shown.
		clock(6);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertFalse(recording.isShowing());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.image_button));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Song: the server's refresh interval (120 s) is the limit.
		MySongListActivity mine = openMySongs();
		mine.findViewById(R.id.app_recorder).performClick();
		// The song recorder's limit is 120 s, so 125 s is run to check that a closed song take
		// also offers nothing.
		closeMidTake(125);
		mine.findViewById(R.id.app_recorder).performClick();
		recording = ShadowDialog.getLatestDialog();
		recording.findViewById(R.id.left_button).performClick();
		recorder = SongListActivity.recorder.recorder;
		counter = (TextView) recording.findViewById(R.id.recorder_time_counter);
		// After 60 of the 120 s the counter shows 60 s left.
		clock(60);
		assertEquals("Time left: 60 s", counter.getText().toString());
		// Another 61 s make 121 s, past the limit, so the take stops and the song upload dialog,
		// recognised by its title field, appears.
		clock(61);
		assertFalse(recording.isShowing());
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.joke_title_edit));
	}

	@Test
	public void songIsRecordedTitledColouredAndUploaded() throws Exception {
		MySongListActivity mine = openMySongs();
		// A 45 s take is over the 30 s minimum and becomes the callback's timelength.
		Dialog upload = recordSong(mine, 45);
		ImageView preview = (ImageView) upload.findViewById(R.id.image_button);
		preview.performClick();
		// A song preview plays cache.dat, unlike the cache.nbb of voice replies.
		assertEquals(DataSource.toDataSource(recordedFile("cache.dat")), shadowOf(mine.mp).getDataSource());
		assertEquals(R.drawable.audio_pause_button, shadowOf(preview.getDrawable()).getCreatedFromResId());
		// The media length from setUp is 60000 ms, so 61 s runs past the end and completion turns
		// the icon back to play.
		clock(61); // played to its end
		assertEquals(R.drawable.audio_play_button, shadowOf(preview.getDrawable()).getCreatedFromResId());
		((EditText) upload.findViewById(R.id.joke_title_edit)).setText("My first take");
		((RadioButton) upload.findViewById(R.id.color_2)).setChecked(true);
		// The checked radio button color_2 is sent as color "2".
		upload.findViewById(R.id.left_button).performClick();

		assertTrue(AppHost.waitFor(() -> "Song uploaded".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// On success the record button is offered again and the retry panel is hidden.
		assertEquals(mine.getString(R.string.uploading_action_success),
				((TextView) mine.findViewById(R.id.upload_tips)).getText().toString());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.app_recorder).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.upload_retry).getVisibility());
		assertEquals("song", only("/app/joke/getupyunuploadinfo/").fields.get("type"));
		StubServer.Request callback = only("/app/joke/uploadupyuncallbacknew/");
		assertEquals("My first take", callback.fields.get("title"));
		assertEquals("45", callback.fields.get("timelength"));
		assertEquals("2", callback.fields.get("color"));
		assertStored("/songs/stub/song-upload.amr", callback);
	}

	@Test
	public void songUploadRefusals() throws Exception {
		MySongListActivity mine = openMySongs();

		// No title: refused before anything is sent; the dialog stays.
		Dialog upload = recordSong(mine, 29);
		// With the title empty the hint toast shows at once and the dialog stays open for the
		// title to be typed.
		upload.findViewById(R.id.left_button).performClick();
		assertEquals(mine.getString(R.string.recording_title_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(upload.isShowing());

		// Under 30 s: refused before anything is sent, and the retry button offered.
		((EditText) upload.findViewById(R.id.joke_title_edit)).setText("Too quick");
		// With a title the length is checked next: 29 s is refused without any request, and the
		// retry panel takes the record button's place.
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> mine.getString(R.string.uploading_action_too_short)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.upload_retry).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.app_recorder).getVisibility());
		assertTrue(requests("/app/joke/getupyunuploadinfo/").isEmpty());
		// The retry panel has to be dismissed so the record button is back for the next take.
		cancelRetry(mine);

		// Upload info refused (a muted account): nothing is stored.
		logIn("stub-session-muted");
		upload = recordSong(mine, 40);
		((EditText) upload.findViewById(R.id.joke_title_edit)).setText("Muted");
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> mine.getString(R.string.uploading_action_fail)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		// One info request and no storage put: the failure stops the upload before the file is
		// sent.
		assertEquals(1, requests("/app/joke/getupyunuploadinfo/").size());
		assertTrue(requests("/storage/singsong-songs/").isEmpty());
		cancelRetry(mine);

		// The server refuses the stored song: its message is shown.
		logIn("stub-session-silenced");
		upload = recordSong(mine, 40);
		((EditText) upload.findViewById(R.id.joke_title_edit)).setText("Silenced");
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> "Your account is muted and cannot upload"
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals(1, requests("/app/joke/uploadupyuncallbacknew/").size());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.upload_retry).getVisibility());
	}

	@Test
	public void failedSongUploadIsRetriedFromTheRetryPanel() throws Exception {
		MySongListActivity mine = openMySongs();
		Dialog upload = recordSong(mine, 40);
		((EditText) upload.findViewById(R.id.joke_title_edit)).setText("Second try");
		// The storage cannot be reached: the app reports nothing to its server.
		System.clearProperty("storage.url");
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> mine.getString(R.string.uploading_action_fail)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(requests("/app/joke/uploadupyuncallbacknew/").isEmpty());

		// Restoring the property before the retry lets the same kept take and title go through.
		System.setProperty("storage.url", server.storageUrl());
		// The retry button opens the retry panel, and its retry button hides the panel again while
		// the upload is sent.
		mine.findViewById(R.id.upload_retry).performClick();
		assertTrue(mine.findViewById(R.id.retry_dialog).isShown());
		mine.findViewById(R.id.retry_upload_btn).performClick();
		assertFalse(mine.findViewById(R.id.retry_dialog).isShown());
		assertTrue(AppHost.waitFor(() -> "Song uploaded".equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertEquals("Second try", only("/app/joke/uploadupyuncallbacknew/").fields.get("title"));
		assertEquals(View.VISIBLE, mine.findViewById(R.id.app_recorder).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.upload_retry).getVisibility());
	}

	@Test
	public void voiceReplyUploadRefusals() throws Exception {
		// Upload info refused: no storage upload, no callback, the failure shown, the dialog kept.
		logIn("stub-session-muted");
		CommentViewActivity song = openSong("Moonlight River");
		Dialog upload = recordVoiceReply(song);
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> "Reply failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// On a refused reply the upload dialog stays, and its left button can be pressed again.
		assertTrue(upload.isShowing());
		assertEquals(1, requests("/app/joke/getupyunuploadinfo/").size());
		assertTrue(requests("/storage/singsong-comments/").isEmpty());

		// The storage kept the take outside "/comments": the server is not told.
		logIn("stub-session-misplaced");
		// The toast is reset so the wait below cannot be satisfied by the earlier "Reply failed".
		ShadowToast.reset();
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> "Reply failed".equals(ShadowToast.getTextOfLatestToast()), 5000));
		// The storage answers with a path under /songs, and because that path is outside
		// "/comments" the app sends no callback.
		assertTrue(only("/storage/singsong-comments/").answeredBy.endsWith("/songs/stub/misplaced.amr"));
		assertTrue(requests("/app/comment/uploadupyuncallbacknew/").isEmpty());
	}

	@Test
	public void accompanimentListOpensThePlayerWithTheSongAndItsLyrics() throws Exception {
		File music = deviceMusic();
		YaampActivity list = openAccompaniments();
		ListView songs = (ListView) list.findViewById(R.id.listViewSongsList);
		List<String> rows = AppHost.shownTexts(songs);
		// Rows show number, title and artist; the second row's "<unknown>" artist is shown as
		// nothing after the dash.
		assertEquals("1 - River Song - Lina", rows.get(0));
		assertEquals("2 - Practice Track -", rows.get(1));
		songs.performItemClick(songs.getChildAt(0), 0, songs.getItemIdAtPosition(0));
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The player gets the file's absolute path and a lyrics search address built from the
		// title, with its space written as a plus.
		assertEquals(music.getAbsolutePath(), intent.getStringExtra("URI"));
		assertEquals("http://wapiknow.baidu.com/index?word=River+Song", intent.getStringExtra("LYRICS_WEB_URL"));

		// The service has to be registered before the player is built, so that the player's bind
		// finds it.
		PlayerService service = bindPlayerService();
		SongPlayerAndRecorderActivity player = Robolectric.buildActivity(SongPlayerAndRecorderActivity.class, intent)
				.setup().get();
		AppHost.settle(100);
		// The service's private MediaPlayer is read by reflection to check what it plays.
		MediaPlayer playing = ReflectionHelpers.getField(service, "player");
		assertEquals(DataSource.toDataSource(music.getAbsolutePath()), shadowOf(playing).getDataSource());
		assertTrue(playing.isPlaying());
		assertEquals("http://wapiknow.baidu.com/index?word=River+Song",
				shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void songRecordedOverTheAccompanimentIsUploaded() throws Exception {
		SongPlayerAndRecorderActivity player = openPlayer();
		Button record = (Button) player.findViewById(R.id.record_button);
		// Once recording, the record button's label changes to the finish action.
		record.performClick();
		assertEquals(player.getString(R.string.record_completed), record.getText().toString());
		sing(SongPlayerAndRecorderActivity.songRecorder.recorder, 50);
		// Stopping the take stops the accompaniment and finishes the player, while the upload
		// dialog stays on screen.
		record.performClick();
		assertFalse(accompaniment(player).isPlaying());
		assertTrue(player.isFinishing());

		Dialog upload = ShadowDialog.getLatestDialog();
		assertTrue(upload.isShowing());
		ImageView preview = (ImageView) upload.findViewById(R.id.image_button);
		preview.performClick();
		// The preview plays the take from cache.nbb through the player's own MediaPlayer, not the
		// service's.
		assertEquals(DataSource.toDataSource(recordedFile("cache.nbb")), shadowOf(player.mediaPlayer).getDataSource());
		assertTrue(player.mediaPlayer.isPlaying());
		preview.performClick();

		((EditText) upload.findViewById(R.id.joke_title_edit)).setText("River duet");
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> player.getString(R.string.uploading_action_success)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertFalse(upload.isShowing());
		StubServer.Request callback = only("/app/joke/uploadupyuncallbacknew/");
		assertEquals("River duet", callback.fields.get("title"));
		// The 50 s sung become the timelength, and the take is stored under the songs path.
		assertEquals("50", callback.fields.get("timelength"));
		assertStored("/songs/stub/song-upload.amr", callback);
	}

	@Test
	public void replayDiscardsTheTakeAndShortTakesAreRefused() throws Exception {
		SongPlayerAndRecorderActivity player = openPlayer();
		Button record = (Button) player.findViewById(R.id.record_button);
		record.performClick();
		MediaRecorder take = SongPlayerAndRecorderActivity.songRecorder.recorder;
		// Ten seconds into a take, going back to the music's start discards it.
		clock(10);
		player.findViewById(R.id.forward_to_music_start).performClick();
		// The discarded recorder is released and the static field is cleared, so the next press
		// starts a new one.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(take).getState());
		assertNull(SongPlayerAndRecorderActivity.songRecorder.recorder);
		assertEquals(player.getString(R.string.record_button), record.getText().toString());
		assertTrue(accompaniment(player).isPlaying());
		// A minute later the counter is still empty, so no countdown outlives the discarded take.
		clock(60);
		assertEquals("", ((TextView) player.findViewById(R.id.recorder_time_counter)).getText().toString());

		record.performClick();
		// A 20 s take is under the 30 s minimum, so the upload is refused before any request.
		sing(SongPlayerAndRecorderActivity.songRecorder.recorder, 20);
		record.performClick();
		Dialog upload = ShadowDialog.getLatestDialog();
		((EditText) upload.findViewById(R.id.joke_title_edit)).setText("Too quick");
		upload.findViewById(R.id.left_button).performClick();
		assertTrue(AppHost.waitFor(() -> player.getString(R.string.uploading_action_too_short)
				.equals(ShadowToast.getTextOfLatestToast()), 5000));
		assertTrue(upload.isShowing());
		assertTrue(requests("/app/joke/getupyunuploadinfo/").isEmpty());
	}

	@Test
	public void accompanimentSearchOpensTheTypedSearch() throws Exception {
		// No music on the phone: the list says so; the search is the way to find some.
		DeviceMusic.rows = new Object[0][];
		// Registering under MediaStore's authority makes the app's library query reach
		// DeviceMusic.
		Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
		YaampActivity list = openAccompaniments();
		assertEquals(list.getString(R.string.no_music_toast), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) list.findViewById(R.id.listViewSongsList)).getCount());
		list.findViewById(R.id.search_button).performClick();
		AlertDialog search = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(search).getView()).setText("moon river");
		search.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(50);
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The typed words go into a web search address, with the space written as a plus.
		assertEquals("http://wapiknow.baidu.com/index?word=moon+river", web.getDataString());

		list.findViewById(R.id.search_button).performClick();
		search = ShadowAlertDialog.getLatestAlertDialog();
		// Cancelling dismisses the dialog and starts nothing.
		search.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHost.settle(50);
		assertFalse(search.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	// --- helpers ---

	/** The account a log-in leaves in the preferences (the session is what the server knows it by). */
	private void logIn(String session) {
		// commit writes the preferences synchronously, so the app's next read already sees the new
		// session.
		RuntimeEnvironment.getApplication().getSharedPreferences("loginUser", Context.MODE_PRIVATE).edit()
				.putInt("userId", 201).putString("username", "demo").putString("session", session).commit();
	}

	/** The microphone: the recorder is on; the singer sings for that long into the app's file. */
	private static void sing(MediaRecorder recorder, int seconds) throws IOException {
		// Fails here if the click did not start the take, rather than later at the upload.
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).getState());
		// Replaces the file at the path the app gave the recorder with VOICE.
		Files.write(Paths.get(shadowOf(recorder).getOutputPath()), VOICE);
		// Advancing the clock drives the app's countdown; the seconds sung become the reported
		// length.
		clock(seconds);
	}

	/** Records 3 s in the dialog shown, closes it, and checks that no dialog follows. */
	private static void closeMidTake(int seconds) {
		// The recording dialog must be the latest one when this is called.
		Dialog recording = ShadowDialog.getLatestDialog();
		recording.findViewById(R.id.left_button).performClick();
		clock(3);
		// The right button closes the dialog in the middle of a 3 s take.
		recording.findViewById(R.id.right_button).performClick();
		// The clock runs on, past the limit when the caller passes more seconds than the limit, to
		// show that no timer fires for the closed take.
		clock(seconds);
		assertFalse(recording.isShowing());
		// The latest dialog is still the closed one, so no upload dialog was created.
		assertSame(recording, ShadowDialog.getLatestDialog());
	}

	private static void clock(int seconds) {
		// Runs every main-looper task due within the span; the instrumented app packages read this
		// same clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String recordedFile(String name) {
		// The directory the app writes its takes to, under whatever external storage the set-up
		// set.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/acme_singsong/" + name;
	}

	private static List<StubServer.Request> requests(String path) {
		return StubServer.requests(path, 0);
	}

	private static StubServer.Request only(String path) {
		List<StubServer.Request> found = requests(path);
		// The path is the failure message, so a wrong count names the endpoint; exactly one
		// request is required.
		assertEquals(path, 1, found.size());
		return found.get(0);
	}

	/** The server was told the path the storage keeps the take under. */
	private static void assertStored(String saveKey, StubServer.Request callback) throws IOException {
		assertEquals(saveKey, callback.fields.get("savepath"));
		assertArrayEquals(VOICE,
				Files.readAllBytes(Paths.get(System.getProperty("server.uploads", "target/stub-uploads") + saveKey)));
	}

	/** Taps the Recent tab's row with that title and opens the song page with the intent the app built. */
	private CommentViewActivity openSong(String title) {
		// Only a shown list holding the title is taken, which leaves out the lists of hidden tabs.
		ListView list = findList(main.getWindow().getDecorView(), title);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (AppHost.shownTexts(row).contains(title)) {
				int pos = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
				break;
			}
		}
		// The row sits in the main activity, so the started intent is read from the application.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(CommentViewActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(CommentViewActivity.class, intent).setup().get();
	}

	private static ListView findList(View v, String title) {
		// Depth-first search for the first shown ListView that shows the title; it returns null
		// when none does.
		if (v instanceof ListView && v.isShown() && AppHost.shownTexts(v).contains(title))
			return (ListView) v;
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = findList(g.getChildAt(i), title);
				if (l != null)
					return l;
			}
		}
		return null;
	}

	/** Me tab -> My songs. */
	private MySongListActivity openMySongs() {
		main.findViewById(R.id.tab_me).performClick();
		// The tab switch is given 200 ms to settle before the My songs button is clicked.
		AppHost.settle(200);
		main.findViewById(R.id.myJokesBtn).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(MySongListActivity.class.getName(), intent.getComponent().getClassName());
		MySongListActivity mine = Robolectric.buildActivity(MySongListActivity.class, intent).setup().get();
		// Waits until the list of the user's songs has loaded a known title.
		assertTrue(AppHost.waitFor(() -> AppHost.shownTexts(mine.getWindow().getDecorView()).contains("Evening Practice"), 5000));
		// Clears what opening the list requested, so only the upload under test is counted.
		StubServer.LOG.clear();
		return mine;
	}

	/** The retry panel's cancel gives the record button back. */
	private static void cancelRetry(MySongListActivity mine) {
		// Opens the retry panel, then its cancel button closes it.
		mine.findViewById(R.id.upload_retry).performClick();
		mine.findViewById(R.id.cancel_upload_btn).performClick();
		assertFalse(mine.findViewById(R.id.retry_dialog).isShown());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.app_recorder).getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.upload_retry).getVisibility());
	}

	/** Record button, a take of that length, stop: the upload dialog. */
	private static Dialog recordSong(MySongListActivity mine, int seconds) throws IOException {
		mine.findViewById(R.id.app_recorder).performClick();
		Dialog recording = ShadowDialog.getLatestDialog();
		recording.findViewById(R.id.left_button).performClick();
		// The song recorder is a static field of SongListActivity, not of the My songs activity.
		sing(SongListActivity.recorder.recorder, seconds);
		recording.findViewById(R.id.left_button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Song page -> reply -> voice -> a 5 s take: the upload dialog. */
	private static Dialog recordVoiceReply(CommentViewActivity song) throws IOException {
		song.findViewById(R.id.comment_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.switch_to_voice_recording).performClick();
		Dialog recording = ShadowDialog.getLatestDialog();
		recording.findViewById(R.id.left_button).performClick();
		// A 5 s take; the upload dialog follows the second press of the left button.
		sing(song.audioRecorder.recorder, 5);
		recording.findViewById(R.id.left_button).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/** Two songs in the phone's music library (newest first), the first one a file on the card. */
	private static File deviceMusic() throws IOException {
		// A real file on the card, so the player has a source whose path exists.
		File music = new File(Environment.getExternalStorageDirectory(), "Music/river.wav");
		music.getParentFile().mkdirs();
		Files.copy(Paths.get("stubs/server-data/media/song3.wav"), music.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// MatrixCursor takes its columns from the app's projection, so each row must list the same
		// number of values, in that order; a different count makes addRow throw.
		DeviceMusic.rows = new Object[][] { { 2, "River Song", 60000, music.getAbsolutePath(), 1, "Lina" },
				{ 1, "Practice Track", 30000, music.getParent() + "/practice.wav", 1, "<unknown>" } };
		// Registers DeviceMusic as the provider for MediaStore's authority after the rows are set,
		// since query reads them.
		Robolectric.setupContentProvider(DeviceMusic.class, MediaStore.AUTHORITY);
		return music;
	}

	/** The player service as Android binds it for the app (a local binder). */
	private PlayerService bindPlayerService() {
		// Created through Robolectric so onCreate runs, then its binder is what bindService
		// returns for that component.
		PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
				service.onBind(null));
		return service;
	}

	/** Me tab -> My songs -> record -> accompaniment: the list of the phone's music. */
	private YaampActivity openAccompaniments() {
		MySongListActivity mine = openMySongs();
		mine.findViewById(R.id.app_recorder).performClick();
		Dialog recording = ShadowDialog.getLatestDialog();
		recording.findViewById(R.id.add_music_button).performClick();
		assertFalse(recording.isShowing());
		Intent intent = shadowOf(mine).getNextStartedActivity();
		assertEquals(YaampActivity.class.getName(), intent.getComponent().getClassName());
		YaampActivity list = Robolectric.buildActivity(YaampActivity.class, intent).setup().get();
		AppHost.settle(100);
		return list;
	}

	/** The music the player service plays. */
	private static MediaPlayer accompaniment(SongPlayerAndRecorderActivity player) {
		// Reads the player activity's service, then that service's MediaPlayer, both private
		// fields.
		return ReflectionHelpers.getField(ReflectionHelpers.getField(player, "playerService"), "player");
	}

	/** Me tab -> My songs -> record -> accompaniment -> first song: the player and recorder. */
	private SongPlayerAndRecorderActivity openPlayer() throws IOException {
		deviceMusic();
		YaampActivity list = openAccompaniments();
		ListView songs = (ListView) list.findViewById(R.id.listViewSongsList);
		// Taps the first row, the one whose file exists on the card.
		songs.performItemClick(songs.getChildAt(0), 0, songs.getItemIdAtPosition(0));
		// Bound before the player is built, so its bind is answered.
		bindPlayerService();
		SongPlayerAndRecorderActivity player = Robolectric
				.buildActivity(SongPlayerAndRecorderActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		AppHost.settle(100);
		// The player must report the service as bound, or the accompaniment checks would read a
		// missing service.
		assertTrue(ReflectionHelpers.<Boolean>getField(player, "serviceBound"));
		return player;
	}

	/** The phone's media library, as far as the accompaniment list queries it. */
	public static final class DeviceMusic extends ContentProvider {
		/**
		 * Static and shared by every instance; a test sets it before registering the provider.
		 */
		static Object[][] rows;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Ignores the URI, selection and sort: every row is returned in array order.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] row : rows)
				cursor.addRow(row);
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Read-only: it names no type, inserts nothing and changes no rows.
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
