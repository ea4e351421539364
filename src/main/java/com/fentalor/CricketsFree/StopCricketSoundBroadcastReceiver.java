/*
 * Stops the shared widget media player if it is playing, then rebuilds every placed cricket widget
 * so its button broadcasts to the play receiver.
 */
package com.fentalor.CricketsFree;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.RemoteViews;

public class StopCricketSoundBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context ctx, Intent callingIntent) {
		// The helper's player is shared, so this stops sound started elsewhere; a null or idle
		// player is skipped.
		MediaPlayer mp = CricketsHelper.getWidgetMediaPlayer();			
		if (mp != null && mp.isPlaying())
		{
			mp.stop();
		}
			
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
		// Ids of all widget instances of this provider; with none placed the loop below does
		// nothing.
		int[] appWidgetIds = 
				appWidgetManager.getAppWidgetIds(
						new ComponentName(ctx, 
								CricketsAppWidgetProvider.class));
			
			
					for (int appWidgetId : appWidgetIds)
			        {
			            // Get the RemoteViews to interact with
			            RemoteViews views = 
			                    new RemoteViews(ctx.getPackageName(), 
			                                    R.layout.crickets_widget_layout);
			                       
			            // Point the widget button back at the play receiver
			            Intent ni = new Intent(ctx, PlayCricketSoundBroadcastReceiver.class);
						
						 // Zero request code and flags give every pass an equal pending intent for
						 // this receiver.
						 PendingIntent npi = PendingIntent.getBroadcast(ctx, 
			            		                            0, 
			            		                            ni, 
			            		                            0);
			            
			            views.setOnClickPendingIntent(R.id.btnCricketsWidget, npi);
			                       
			            appWidgetManager.updateAppWidget(appWidgetId, views);
			        }
	
	}
}
