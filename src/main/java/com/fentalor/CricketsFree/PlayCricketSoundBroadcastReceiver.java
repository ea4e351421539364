package com.fentalor.CricketsFree;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RemoteViews;
import android.widget.Toast;

/**
 * Handles a tap on the widget's play button, allowing 3 plays per day and then showing a limit
 * message instead.
 */
public class PlayCricketSoundBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context ctx, Intent callingIntent) {
		// Check to see how many widget uses were added today.
		int usesToday = CricketsHelper.getWidgetUsesToday(ctx);
		
		// If 3 or more, display a message letting the user know that the limit has been reached.
		if(usesToday >= 3) 
		{			
			Toast usesExceededToast = Toast.makeText(ctx, "Crickets Free is limited to 3 widget uses per day. To use the widget more often, please purchase the full version of Crickets in the Android Market.", Toast.LENGTH_LONG);
			usesExceededToast.show();
		} 
		else { // Otherwise, continue playing the sound that was selected from the app's preferences.
			// Increase the number of daily widget uses and save the result.
			usesToday++;
			// The use is counted before the sound is chosen, so a tap still uses up one of the
			// day's plays even when no sound matches.
			CricketsHelper.setDailyWidgetUses(ctx, usesToday);
			
			// The new media player for the selected sound.
			MediaPlayer mp = null;
			
			// Determine the proper cricket sound to play based upon the user's preferences.
			String defaultCricketSound = CricketsHelper.getWidgetCricketSound(ctx);
			
			// If crickets_georgia is being used, play American Cricket.
			if(defaultCricketSound.compareToIgnoreCase("crickets_georgia") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.crickets_georgia);			
			}
			
			// If bordeaux_cricket_spain is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("bordeaux_cricket_spain") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.bordeaux_cricket_spain);			
			}
			
			// If eastern_green_bush_greece is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("eastern_green_bush_greece") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.eastern_green_bush_greece);			
			}
			
			// If field_cricket_germany is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("field_cricket_germany") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.field_cricket_germany);			
			}
			
			// If field_cricket_species_spanish is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("field_cricket_species_spanish") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.field_cricket_species_spanish);			
			}		
			
			// If great_green_bush_germany is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("great_green_bush_germany") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.great_green_bush_germany);			
			}
			
			// If grey_bush_germany is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("grey_bush_germany") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.grey_bush_germany);			
			}
			
			// If house_cricket_germany is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("house_cricket_germany") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.house_cricket_germany);			
			}
			
			// If mole_cricket_spain is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("mole_cricket_spain") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.mole_cricket_spain);			
			}
			
			// If roesels_bush_germany is being used, play it.
			if(defaultCricketSound.compareToIgnoreCase("roesels_bush_germany") == 0)
			{
				// Instantiate the audio to play.
				mp = MediaPlayer.create(ctx, R.raw.roesels_bush_germany);			
			}
					
			// If the media player is not null, start the audio.			
			if(mp != null)
			{
				// Get if the sound should loop or not.
				boolean isLooping = CricketsHelper.getIsLooping(ctx);
				
				// If the sound is set to loop, stop listening for on click events so that the
				// user can't start working on another sound.  Only allow the sound to be stopped.
				if(isLooping) 
				{
					// Make the media player loop.
					mp.setLooping(true);
					
					// Create an intent to stop a sound. 
					AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
					// Every widget instance is switched to the stop receiver, since all of them
					// share the one widget player.
					int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, CricketsAppWidgetProvider.class));
					
					final int N = appWidgetIds.length;		
					
					for (int i=0; i<N; i++) {
						int appWidgetId = appWidgetIds[i];
						
						RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.crickets_widget_layout);
						Intent nIntent = new Intent(ctx, StopCricketSoundBroadcastReceiver.class);
						PendingIntent npIntent = PendingIntent.getBroadcast(ctx, 0, nIntent, 0);	
					
						// Get the layout for the AppWidget and attach a click listener to the button.
						views.setOnClickPendingIntent(R.id.btnCricketsWidget, npIntent);
						// Tell the AppWidgetManager to perform an update on the current app widget.
						appWidgetManager.updateAppWidget(appWidgetId, views);
					}
				}
				
				// Check to see if the mediaplayer was assigned something already.  If it was,
				// determine if it is playing.  If it is, stop the playback, and release the memory.
				MediaPlayer oldMp = CricketsHelper.getWidgetMediaPlayer();
				// The previous widget player is stopped and released before the new one starts and
				// takes its place, so only one widget sound plays at a time.
				if(oldMp != null)
				{
					if(oldMp.isPlaying())
					{
						oldMp.stop();
					}
					
					oldMp.release();
				}				
				
				// Start audio playback.
				mp.start();				
				
				// Set the media player for future use.
				CricketsHelper.setWidgetMediaPlayer(mp);
			}
		}
	}	
}
