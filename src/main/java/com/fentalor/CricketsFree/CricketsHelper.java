package com.fentalor.CricketsFree;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static state shared between the widget receivers, plus accessors for the preferences that
 * control the widget and its daily use count.
 */
public abstract class CricketsHelper {
	// Instantiate the media player here because only one can play at a time.
	public static MediaPlayer mp = null;	
	
	// Get the cricket to play on the widget as set in the app's preferences.
	public static String getWidgetCricketSound(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Falls back to crickets_georgia when no sound has been chosen in preferences yet.
		String widgetCricketSound = prefs.getString("widget_cricket_sound", "crickets_georgia");
		return widgetCricketSound;		
	}
	
	// Get whether or not the sound for the widget should play on a continuous loop as set in the 
	// app's preferences.
	public static boolean getIsLooping(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		boolean widgetCricketLooping = prefs.getBoolean("widget_cricket_looping", false);
		return widgetCricketLooping;
	}
	
	// Get the media player for playing sounds from the home screen widget.
	public static MediaPlayer getWidgetMediaPlayer() {
		return mp;
	}
	
	// Set the media player for playing sounds from the home screen widget.
	public static void setWidgetMediaPlayer(MediaPlayer newMediaPlayer) {
		mp = newMediaPlayer;
	}
	
	// Get the number of widget uses on a given day.
	public static int getDailyWidgetUses(Context context) {
		// Get the app's settings.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Get the number of daily widget uses from the app's settings.
		int dailyWidgetUses = settings.getInt("daily_widget_uses", 0);
		
		// Return the number of daily widget uses.
		return dailyWidgetUses;
	}
	
	/**
	 * Saves the count with commit, which writes synchronously so the next widget tap reads the new
	 * value.
	 */
	public static void setDailyWidgetUses(Context context, int dailyWidgetUses)
	{
		// Get the app's settings.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Get the editor for the app's settings.
		SharedPreferences.Editor settingsEditor = settings.edit();
		
		// Put the daily widget uses value.
		settingsEditor.putInt("daily_widget_uses", dailyWidgetUses);
		
		// Commit the new values.
		settingsEditor.commit();
	}
	
	// Get the last date on which a widget use was checked.
	public static Date getLastWidgetUsesCheckDate(Context context) {
		// Define the default date format.
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		 
		// Get today's date.
		Date today = new Date();
		
		// Format today's date and convert to string.
		String todayDate = sdf.format(today);
		
		// Get the app's settings.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Get the last check date from settings.
		String lastCheckDate = settings.getString("last_widget_uses_check_date", todayDate);
		
		// Parse the last check date string, falling back to today if it can't be parsed.
		Date date = today;		
		
		// Because the stored text is written in the same yyyy/MM/dd format, parsing only fails on
		// corrupt data, and then today is used instead.
		try {
			date = sdf.parse(lastCheckDate);
		} catch (ParseException e) {
			Log.e("CricketsHelper", e.getMessage(), e);
		}
		
		// Return the date of the widget use that was checked.
		return date;
	}
	
	public static void setLastWidgetUsesCheckDate(Context context, Date lastWidgetUsesCheckDate)
	{
		// Define the default date format.
		DateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		
		// Format the date passed in and convert to a string.
		String lastCheckDate = sdf.format(lastWidgetUsesCheckDate);
		
		// Get the app's settings.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		// Get the editor for the app's settings.
		SharedPreferences.Editor settingsEditor = settings.edit();
		
		// Put the last widget uses check date value.
		settingsEditor.putString("last_widget_uses_check_date", lastCheckDate);
				
		// Commit the new values.
		settingsEditor.commit();
	}
	
	/**
	 * Returns today's widget use count, resetting it to 0 the first time it is called on a new
	 * calendar day.
	 */
	public static int getWidgetUsesToday(Context context)
	{
		// Get the current date.
		Date today = new Date();
		// Convert the current date.
		long lToday = Date.UTC(today.getYear(), today.getMonth(), today.getDate(), 0, 0, 0);
		
		// Get the last date on which the number of widget uses was checked.
		Date lastUsedDate = CricketsHelper.getLastWidgetUsesCheckDate(context);
		// Convert the last date on which the number of widget uses was checked.
		long lLastUsedDate = Date.UTC(lastUsedDate.getYear(), lastUsedDate.getMonth(), lastUsedDate.getDate(), 0, 0, 0);
		
		// Holds the number of uses for today.
		int usesToday = 0;
		
		// If today is not after the last checked date, then the number of daily widget uses is still being tracked. Set the 
		// last checked date of widget uses back to itself, and get the daily widget uses from the app's settings.
		// Otherwise, a new date has occurred, so reset the number of daily widget uses to 0, update the last checked
		// date of widget uses to today's date, and get the daily widget uses from the app's settings.
		if(lToday <= lLastUsedDate)
		{
			// Writing the same date back leaves the stored state as it was.
			CricketsHelper.setLastWidgetUsesCheckDate(context, lastUsedDate);
			usesToday = getDailyWidgetUses(context);
		} else {
			// The count is reset before the date moves on, so that if the app stops between the
			// two writes the count is not carried into the new day.
			CricketsHelper.setDailyWidgetUses(context, 0);
			CricketsHelper.setLastWidgetUsesCheckDate(context, today);
			usesToday = CricketsHelper.getDailyWidgetUses(context);
		}
		
		// Return the number of widget uses today.
		return usesToday;
	}
}
