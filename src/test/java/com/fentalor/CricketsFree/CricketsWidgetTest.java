/*
 * Robolectric tests of the home-screen widget, run through ShadowAppWidgetManager. place and
 * createWidgets go through the provider's onUpdate, and tap clicks the widget button and reports
 * which receiver class the last broadcast reached, either PLAY or STOP. The tests share state
 * through the default SharedPreferences (sound, looping, last check date) and through
 * CricketsHelper's static widget player, which reset() clears before each test. They cover which
 * receiver a widget targets while a loop plays, the chosen sound and its use count, the
 * three-uses-a-day limit, and stopping a loop from another widget.
 */
package com.fentalor.CricketsFree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The home-screen widget as a launcher runs it: placed through onUpdate, tapped through its PendingIntent. */
@RunWith(RobolectricTestRunner.class)
public class CricketsWidgetTest {
	/**
	 * These are compared against the component class of the broadcast a tap sends.
	 */
	private static final String PLAY = PlayCricketSoundBroadcastReceiver.class.getName();
	private static final String STOP = StopCricketSoundBroadcastReceiver.class.getName();

	private final Application context = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

	@Before
	public void reset() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The player is static and outlives a test, so clearing it keeps one test's sound or loop
		// from changing the next test's results.
		CricketsHelper.setWidgetMediaPlayer(null);
	}

	private int place() {
		return widgets.createWidget(CricketsAppWidgetProvider.class, R.layout.crickets_widget_layout);
	}

	/** Taps a placed widget's button and returns the receiver that its PendingIntent reached. */
	private String tap(int widget) {
		// Clicking the inflated view fires its PendingIntent, and idling the looper delivers the
		// broadcast.
		widgets.getViewFor(widget).findViewById(R.id.btnCricketsWidget).performClick();
		ShadowLooper.idleMainLooper();
		List<Intent> sent = shadowOf(context).getBroadcastIntents();
		// The last broadcast sent is the one from this tap.
		return sent.get(sent.size() - 1).getComponent().getClassName();
	}

	private static int sourceOf(MediaPlayer player) {
		return shadowOf(player).getSourceResId();
	}

	@Test
	public void placedWidgetsPointAtStopOnlyWhileALoopPlays() {
		int[] placed = widgets.createWidgets(CricketsAppWidgetProvider.class, R.layout.crickets_widget_layout, 2);
		assertEquals(PLAY, tap(placed[0]));
		assertEquals(PLAY, tap(placed[1]));

		// Widgets placed before this keep their PLAY intent; only views built while a loop plays
		// point at STOP.
		prefs.edit().putBoolean("widget_cricket_looping", true).commit();
		assertEquals(PLAY, tap(placed[0]));
		assertEquals(STOP, tap(place()));
		// The loop is stopped now: a widget placed after it plays again.
		assertEquals(PLAY, tap(place()));
	}

	@Test
	public void tapPlaysTheChosenSoundAndCountsAUse() {
		int widget = place();
		assertEquals(PLAY, tap(widget));
		MediaPlayer first = CricketsHelper.getWidgetMediaPlayer();
		assertEquals(R.raw.crickets_georgia, sourceOf(first));
		assertTrue(first.isPlaying());
		assertFalse(first.isLooping());
		assertEquals(1, CricketsHelper.getDailyWidgetUses(context));

		// Every sound that Settings offers plays its own recording; a new sound ends the one before.
		MediaPlayer before = first;
		for (String sound : context.getResources().getStringArray(R.array.widget_cricket_sound_entryvalues)) {
			// An old check date makes each tap count as the first of a new day, so the limit never
			// blocks the loop and the count stays at 1.
			prefs.edit().putString("widget_cricket_sound", sound)
					.putString("last_widget_uses_check_date", "2000/01/01").commit();
			tap(widget);
			MediaPlayer player = CricketsHelper.getWidgetMediaPlayer();
			// Each entry value is the name of a raw resource, so looking it up by name gives the
			// id the player must use.
			assertEquals(context.getResources().getIdentifier(sound, "raw", context.getPackageName()), sourceOf(player));
			assertTrue(player.isPlaying());
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
			assertEquals(1, CricketsHelper.getDailyWidgetUses(context));
			before = player;
		}
	}

	@Test
	public void fourthTapOfADayPlaysNothingUntilTheNextDay() {
		int widget = place();
		for (int use = 1; use <= 3; use++) {
			tap(widget);
			assertEquals(use, CricketsHelper.getDailyWidgetUses(context));
		}
		MediaPlayer third = CricketsHelper.getWidgetMediaPlayer();
		assertNull(ShadowToast.getLatestToast());

		tap(widget);
		// On the fourth tap only the toast appears: the player stays the same and the count stays
		// at 3.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Crickets Free is limited to 3 widget uses per day."));
		assertSame(third, CricketsHelper.getWidgetMediaPlayer());
		assertEquals(3, CricketsHelper.getDailyWidgetUses(context));

		// An older date marks the next tap as a new day, which restarts the count at 1.
		prefs.edit().putString("last_widget_uses_check_date", "2000/01/01").commit();
		tap(widget);
		assertTrue(CricketsHelper.getWidgetMediaPlayer().isPlaying());
		assertEquals(1, CricketsHelper.getDailyWidgetUses(context));
	}

	@Test
	public void loopTurnsEveryWidgetIntoStopUntilStopped() {
		prefs.edit().putBoolean("widget_cricket_looping", true).commit();
		int[] placed = widgets.createWidgets(CricketsAppWidgetProvider.class, R.layout.crickets_widget_layout, 2);
		// Each round starts the loop on one widget and stops it from the other.
		for (int round = 0; round < 2; round++) {
			assertEquals(PLAY, tap(placed[round]));
			MediaPlayer loop = CricketsHelper.getWidgetMediaPlayer();
			assertTrue(loop.isLooping());
			assertTrue(loop.isPlaying());
			assertEquals(STOP, tap(placed[1 - round]));
			assertFalse(loop.isPlaying());
		}
		// Once the loop is stopped, widgets go back to PLAY.
		assertEquals(PLAY, tap(placed[0]));
	}
}
