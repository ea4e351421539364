/*
 * Robolectric tests that drive the main Crickets activity the way the launcher and a user would.
 * Each test starts from launch(), which resolves the launcher intent, runs the activity through
 * setup, drains the main looper and gives it window focus. The tests check button heights per
 * orientation, the playback for each button, the three options menu items, the Preferences and
 * ReleaseNotes screens they open, the settings read back through CricketsHelper, and the About
 * dialog. assertStarted pops started intents in order, so its calls must follow the order in which
 * the menu started activities.
 */
package com.fentalor.CricketsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.admob.android.ads.AdView;
import com.android.internal.view.menu.MenuBuilder;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CricketsTest {
	/**
	 * BUTTONS and RECORDINGS are parallel: entry i of one belongs to entry i of the other, and
	 * both hold 12 ids. Two recordings appear twice, so a repeated raw id is expected.
	 */
	private static final int[] BUTTONS = {
		R.id.btnCrickets_Georgia, R.id.btnBordeaux_Cricket_Spain, R.id.btnEastern_Green_Bush_Greece,
		R.id.btnField_Cricket_Germany, R.id.btnField_Cricket_Species_Spanish, R.id.btnGreat_Green_Bush_Germany,
		R.id.btnGrey_Bush_Germany, R.id.btnCrickets_Georgia2, R.id.btnMole_Cricket_Spain,
		R.id.btnRoesels_Bush_Germany, R.id.btnHouse_Cricket_Germany, R.id.btnGreat_Green_Bush_Germany2 };
	private static final int[] RECORDINGS = {
		R.raw.crickets_georgia, R.raw.bordeaux_cricket_spain, R.raw.eastern_green_bush_greece,
		R.raw.field_cricket_germany, R.raw.field_cricket_species_spanish, R.raw.great_green_bush_germany,
		R.raw.grey_bush_germany, R.raw.crickets_georgia, R.raw.mole_cricket_spain,
		R.raw.roesels_bush_germany, R.raw.house_cricket_germany, R.raw.great_green_bush_germany };

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void acceptRecordings() {
		// Gives every data source a 1000 ms duration and no preparation delay, so the players the
		// activity creates can prepare and play instead of failing in the shadow media player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	/** Opens the app as the launcher does: the manifest's MAIN/LAUNCHER activity, with focus. */
	private Crickets launch() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Fails early if the manifest's launcher entry is not Crickets.
		assertEquals(Crickets.class.getName(), launch.getComponent().getClassName());
		Crickets crickets = Robolectric.buildActivity(Crickets.class, launch).setup().get();
		// Runs main-looper work posted during startup, such as layout and the opening toast,
		// before any assertion reads it.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		// Delivers window focus as Android does after resume, and assertButtonsFor expects button
		// heights to be set by this point.
		crickets.onWindowFocusChanged(true);
		return crickets;
	}

	private static void assertButtonsFor(Activity activity, int rows) {
		// The expected height is rlMain's height less 48 pixels, split evenly over the rows with
		// integer division; for an 800-pixel rlMain and 4 rows, (800 - 48) / 4 = 188.
		int height = (activity.findViewById(R.id.rlMain).getHeight() - 48) / rows;
		// A layout that was never measured gives zero or less, which would make the equality
		// checks below meaningless.
		assertTrue(height > 0);
		for (int id : BUTTONS) {
			Button button = activity.findViewById(id);
			// Equal min and max heights pin every button to exactly one row's height.
			assertEquals(height, button.getMinHeight());
			assertEquals(height, button.getMaxHeight());
		}
	}

	@Test
	public void launcherOpensMainScreenSizedForItsOrientation() {
		Crickets crickets = launch();
		assertTrue(crickets.findViewById(R.id.ad) instanceof AdView);
		assertEquals("Touch different places on the screen to play various cricket sounds.",
				ShadowToast.getTextOfLatestToast());
		assertButtonsFor(crickets, 4);

		// The new qualifiers apply only to activities built afterwards, so a fresh launch is
		// measured in landscape with three rows.
		RuntimeEnvironment.setQualifiers("+land");
		assertButtonsFor(launch(), 3);
	}

	@Test
	public void eachButtonPlaysItsRecordingAndEndsTheOneBefore() {
		Crickets crickets = launch();
		MediaPlayer before = null;
		for (int i = 0; i < BUTTONS.length; i++) {
			Button button = crickets.findViewById(BUTTONS[i]);
			button.performClick();
			// mp is read again after every click, because each click must leave a new player in
			// that field with the matching recording.
			assertEquals(RECORDINGS[i], shadowOf(crickets.mp).getSourceResId());
			assertTrue(crickets.mp.isPlaying());
			assertEquals(button.getText().toString(), ShadowToast.getTextOfLatestToast());
			if (before != null) {
				// The player from the previous click must have been released, which puts it in the
				// END state.
				assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
			}
			before = crickets.mp;
		}
		// Rotating (or closing) the screen destroys it, and its sound ends with it.
		crickets.recreate();
		ShadowLooper.idleMainLooper();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
	}

	/** Fills the options menu as the window's panel does and selects one of its items. */
	private static Menu select(Crickets crickets, int position) {
		// onCreateOptionsMenu must return true, or Android would show no menu.
		Menu menu = new MenuBuilder(crickets);
		assertTrue(crickets.onCreateOptionsMenu(menu));
		// FEATURE_OPTIONS_PANEL sends the item through onMenuItemSelected, the same path the
		// options panel uses.
		crickets.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(position));
		return menu;
	}

	@Test
	public void optionsMenuOpensSettingsAboutAndReleaseNotes() {
		Crickets crickets = launch();
		Menu menu = select(crickets, 0);
		String[] titles = { "Settings", "About", "Release Notes" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
			assertNotNull(menu.getItem(i).getIcon());
		}
		assertStarted(crickets, Preferences.class);
		select(crickets, 1);
		// About opens a dialog instead of starting an activity, so no intent is queued between
		// Settings and Release Notes.
		assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
		select(crickets, 2);
		assertStarted(crickets, ReleaseNotes.class);
	}

	private Intent assertStarted(Activity activity, Class<? extends Activity> screen) {
		// Each call removes one intent from the queue, and returns null when no activity was
		// started, which fails on the next line.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// The manifest declares it, so Android can open it.
		assertNotNull(context.getPackageManager().resolveActivity(started, 0));
		return started;
	}

	@Test
	public void settingsChooseTheWidgetSoundAndLooping() {
		// These are the values before anything writes the preferences.
		assertEquals("crickets_georgia", CricketsHelper.getWidgetCricketSound(context));
		assertFalse(CricketsHelper.getIsLooping(context));
		Crickets crickets = launch();
		select(crickets, 0);
		// Builds Preferences from the exact intent the menu sent.
		Preferences settings = Robolectric.buildActivity(Preferences.class,
				assertStarted(crickets, Preferences.class)).setup().get();
		ListView list = settings.getListView();
		// Position 0 is the sound list and position 1 toggles looping, as the assertions at the
		// end show.
		assertEquals(2, list.getCount());

		// The sound list opens as a dialog of the ten recordings; pick the ninth.
		list.performItemClick(null, 0, 0);
		// Lets the dialog's window attach, as it has before a user can tap a choice.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		AlertDialog sounds = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView choices = sounds.getListView();
		assertEquals(10, choices.getCount());
		assertEquals("Spanish Mole Cricket", choices.getItemAtPosition(8).toString());
		// The label at position 8 is stored under the value "mole_cricket_spain", as checked
		// below.
		choices.performItemClick(null, 8, 8);
		ShadowLooper.idleMainLooper();
		assertFalse(sounds.isShowing());
		// One click on the second preference turns looping from false to true.
		list.performItemClick(null, 1, 1);

		assertEquals("mole_cricket_spain", CricketsHelper.getWidgetCricketSound(context));
		assertTrue(CricketsHelper.getIsLooping(context));
	}

	@Test
	public void aboutShowsItsLinesUntilOk() {
		select(launch(), 1);
		AlertDialog about = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Crickets", shadowOf(about).getTitle().toString());
		int[] lines = { R.id.lblVersion, R.id.lblForHelp, R.id.lblEmailAddress, R.id.lblCopyright, R.id.lblCopyright2 };
		for (int id : lines) {
			TextView line = about.findViewById(id);
			// isShown is true only when the view and all its ancestors are visible and attached.
			assertTrue(line.isShown());
			assertTrue(line.getText().length() > 0);
		}
		Button ok = about.getButton(AlertDialog.BUTTON_NEUTRAL);
		assertEquals("Ok", ok.getText().toString());
		ok.performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(about.isShowing());
	}

	@Test
	public void releaseNotesShowTheirText() {
		Crickets crickets = launch();
		select(crickets, 2);
		ReleaseNotes notes = Robolectric.buildActivity(ReleaseNotes.class,
				assertStarted(crickets, ReleaseNotes.class)).setup().get();
		// Assumes that the content root's first child is a container whose first child is the
		// notes' TextView.
		ViewGroup scroll = (ViewGroup) ((ViewGroup) notes.findViewById(android.R.id.content)).getChildAt(0);
		TextView text = (TextView) scroll.getChildAt(0);
		assertTrue(text.isShown());
		assertTrue(text.getText().toString().startsWith("Crickets Free plays cricket recordings."));
	}
}
