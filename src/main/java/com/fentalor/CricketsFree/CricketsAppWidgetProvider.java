package com.fentalor.CricketsFree;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RemoteViews;

/**
 * Home screen widget. Each update points the widget button at either the stop receiver or the play
 * receiver, depending on whether a looping sound is running.
 */
public class CricketsAppWidgetProvider extends AppWidgetProvider {
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {			
		
		final int N = appWidgetIds.length;		
		
		// Every placed widget instance gets the same click target, so they all act as one.
		for (int i=0; i<N; i++) {
			int appWidgetId = appWidgetIds[i];
			
			// Retrieve the media player from the helper.
			MediaPlayer mPlayer = CricketsHelper.getWidgetMediaPlayer();
			
			// If the media player is playing a loop, register the OnClick method to stop the current sound.  Otherwise,
			// register the OnClick method to play the selected sound.
			if(mPlayer != null && mPlayer.isLooping() && mPlayer.isPlaying())
			{
				// Create an intent to stop a sound. 
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.crickets_widget_layout);
				Intent intent = new Intent(context, StopCricketSoundBroadcastReceiver.class);
				// Request code 0 and no flags make every instance share one PendingIntent for this
				// receiver.
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);	
			
				// Get the layout for the AppWidget and attach a click listener to the button.
				views.setOnClickPendingIntent(R.id.btnCricketsWidget, pendingIntent);
				// Tell the AppWidgetManager to perform an update on the current app widget.
				appWidgetManager.updateAppWidget(appWidgetId, views);
			}
			else {
				// Create an intent to play a sound. 
				RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.crickets_widget_layout);
				Intent intent = new Intent(context, PlayCricketSoundBroadcastReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);	
			
				// Get the layout for the AppWidget and attach a click listener to the button.
				views.setOnClickPendingIntent(R.id.btnCricketsWidget, pendingIntent);
				// Tell the AppWidgetManager to perform an update on the current app widget.
				appWidgetManager.updateAppWidget(appWidgetId, views);			
			}
		}
	}	
}
