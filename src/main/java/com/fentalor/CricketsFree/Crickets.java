/*
 * Main screen of a cricket sound board. In onCreate, twelve buttons are found and all given one
 * shared click listener. That listener maps the clicked view id to a raw sound, replaces the
 * single MediaPlayer held in mp, plays it and shows the species name in a toast. Button heights
 * are set each time the window gains focus, so the grid fills the measured layout with three rows
 * in landscape and four otherwise. The options menu opens the Preferences activity, an About
 * dialog or the release notes, and onDestroy releases mp so no sound outlives this activity
 * instance.
 */
package com.fentalor.CricketsFree;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.Toast;

import com.admob.android.ads.AdView;

public class Crickets extends Activity {
	/**
	 * Root layout, whose measured height drives the button heights computed in
	 * onWindowFocusChanged.
	 */
	private RelativeLayout rlMain;
	private TableLayout tlMain;	
	private AdView ad;	
	/**
	 * Each of these twelve buttons is bound in onCreate to btnCrickets_onClick and resized in
	 * onWindowFocusChanged, so adding a button means touching both places plus adding a branch in
	 * the listener.
	 */
	private Button btnCrickets_Georgia;
	private Button btnBordeaux_Cricket_Spain;
	private Button btnEastern_Green_Bush_Greece;
	private Button btnField_Cricket_Germany;
	private Button btnField_Cricket_Species_Spanish;
	private Button btnGreat_Green_Bush_Germany;
	private Button btnGrey_Bush_Germany;
	private Button btnCrickets_Georgia2;	
	private Button btnMole_Cricket_Spain;	
	private Button btnRoesels_Bush_Germany;
	private Button btnHouse_Cricket_Germany;
	private Button btnGreat_Green_Bush_Germany2;
	
	/**
	 * Used both as item ids and, in onCreateOptionsMenu, as positions for getItem, so they must
	 * stay 0, 1 and 2 in the order the items are added.
	 */
	private static final int MENU_SETTINGS_ID = 0;
    private static final int MENU_ABOUT_ID = 1;
    private static final int MENU_RELEASENOTES_ID = 2;

	// Instanciate the mediaplayer
	MediaPlayer mp = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById, which searches the content view set here.
        setContentView(R.layout.main);
                     
        rlMain = (RelativeLayout)findViewById(R.id.rlMain);
		tlMain = (TableLayout)findViewById(R.id.tlMain);				
    	ad = (AdView)findViewById(R.id.ad);    	
    	
    	btnCrickets_Georgia = (Button)this.findViewById(R.id.btnCrickets_Georgia);
    	// One listener serves all twelve buttons and tells them apart by view id.
    	btnCrickets_Georgia.setOnClickListener(btnCrickets_onClick);
    	btnBordeaux_Cricket_Spain = (Button)this.findViewById(R.id.btnBordeaux_Cricket_Spain);
    	btnBordeaux_Cricket_Spain.setOnClickListener(btnCrickets_onClick);
    	btnEastern_Green_Bush_Greece = (Button)this.findViewById(R.id.btnEastern_Green_Bush_Greece);
    	btnEastern_Green_Bush_Greece.setOnClickListener(btnCrickets_onClick);
    	btnField_Cricket_Germany = (Button)this.findViewById(R.id.btnField_Cricket_Germany);
    	btnField_Cricket_Germany.setOnClickListener(btnCrickets_onClick);
    	btnField_Cricket_Species_Spanish = (Button)this.findViewById(R.id.btnField_Cricket_Species_Spanish);
    	btnField_Cricket_Species_Spanish.setOnClickListener(btnCrickets_onClick);
    	btnGreat_Green_Bush_Germany = (Button)this.findViewById(R.id.btnGreat_Green_Bush_Germany);
    	btnGreat_Green_Bush_Germany.setOnClickListener(btnCrickets_onClick);
    	btnGrey_Bush_Germany = (Button)this.findViewById(R.id.btnGrey_Bush_Germany);
    	btnGrey_Bush_Germany.setOnClickListener(btnCrickets_onClick);
    	btnCrickets_Georgia2 = (Button)this.findViewById(R.id.btnCrickets_Georgia2);
    	btnCrickets_Georgia2.setOnClickListener(btnCrickets_onClick);    	
    	btnMole_Cricket_Spain = (Button)this.findViewById(R.id.btnMole_Cricket_Spain);
    	btnMole_Cricket_Spain.setOnClickListener(btnCrickets_onClick);
    	btnRoesels_Bush_Germany = (Button)this.findViewById(R.id.btnRoesels_Bush_Germany);
		btnRoesels_Bush_Germany.setOnClickListener(btnCrickets_onClick);
		btnHouse_Cricket_Germany = (Button)this.findViewById(R.id.btnHouse_Cricket_Germany);
		btnHouse_Cricket_Germany.setOnClickListener(btnCrickets_onClick);
		btnGreat_Green_Bush_Germany2 = (Button)this.findViewById(R.id.btnGreat_Green_Bush_Germany2);
		btnGreat_Green_Bush_Germany2.setOnClickListener(btnCrickets_onClick);    	    	    	    	
    }
	
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Show instructions on how to use the app.
    	Toast toastMain = Toast.makeText(this, "Touch different places on the screen to play various cricket sounds.", Toast.LENGTH_LONG);
        toastMain.show();
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// Release the player so that its sound ends when the screen is closed or rotated.
    	if(mp != null) {
    		mp.release();
    		// Cleared so that a released player is never touched again.
    		mp = null;
    	}
    }
    
	@Override
    public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    
	    // Dynamically allocate heights for the buttons based on screen configuration.
	    if(hasFocus) {
	    	// Heights are read here because by the time the window gains focus the layout has been
	    	// measured, whereas in onCreate getHeight would still be 0. Example: a root 848 pixels
	    	// high gives 800, so each button becomes 800 / 4 = 200 in portrait; a root 448 high in
	    	// landscape gives 400 / 3 = 133, the integer division dropping the remainder.
	    	int displayHeight = rlMain.getHeight() - 48;
	    	int rowCount = 4;
	    	int activityOrientation = this.getResources().getConfiguration().orientation;
	    	if(activityOrientation == Configuration.ORIENTATION_LANDSCAPE) {
	    		rowCount = 3;
	    	} else {
	    		rowCount = 4;
	    	}
	    	// Every button gets the same height, so the rows split the available height evenly.
	    	btnCrickets_Georgia.setHeight(displayHeight / rowCount);
	    	btnBordeaux_Cricket_Spain.setHeight(displayHeight / rowCount);
	    	btnEastern_Green_Bush_Greece.setHeight(displayHeight / rowCount);
	    	btnField_Cricket_Germany.setHeight(displayHeight / rowCount);
	    	btnField_Cricket_Species_Spanish.setHeight(displayHeight / rowCount);
	    	btnGreat_Green_Bush_Germany.setHeight(displayHeight / rowCount);
	    	btnGrey_Bush_Germany.setHeight(displayHeight / rowCount);
	    	btnCrickets_Georgia2.setHeight(displayHeight / rowCount);
	    	btnMole_Cricket_Spain.setHeight(displayHeight / rowCount);
	    	btnRoesels_Bush_Germany.setHeight(displayHeight / rowCount);
	    	btnHouse_Cricket_Germany.setHeight(displayHeight / rowCount);
	    	btnGreat_Green_Bush_Germany2.setHeight(displayHeight / rowCount);
	    }
    }
	
	/**
	 * Stops any current sound, then in the branch matching the id releases the old player, creates
	 * one for that raw sound and prepares a toast naming it; after the branches it starts the
	 * player and shows the toast.
	 */
	private View.OnClickListener btnCrickets_onClick = new View.OnClickListener() {
	    public void onClick(View sender) {
	    	
	    	// If the mediaplayer is not null and it's playing something else, stop it.
	    	if(mp != null)
	    	{
	    		// stop runs only on a player that is playing; release follows in the matching
	    		// branch below.
	    		if(mp.isPlaying())
	    		{
	    			mp.stop();
	    		}
	    	}
	    	
	    	// Set default toast.
	    	Toast toastMessage = null;
	    	
	    	// Determine which button was clicked.
	    	int id = sender.getId();
	    	// The id checks are independent ifs rather than else-if, but a view has one id, so at
	    	// most one branch runs.
	    	if(id == R.id.btnCrickets_Georgia) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		// MediaPlayer.create returns an already prepared player, so start can be called
	    		// directly, or it returns null if the resource cannot be loaded.
	    		mp = MediaPlayer.create(Crickets.this, R.raw.crickets_georgia);
	    		toastMessage = Toast.makeText(Crickets.this, "American Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnBordeaux_Cricket_Spain) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.bordeaux_cricket_spain);
	    		toastMessage = Toast.makeText(Crickets.this, "Bordeaux Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnEastern_Green_Bush_Greece) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.eastern_green_bush_greece);
	    		toastMessage = Toast.makeText(Crickets.this, "Eastern Green Bush Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnField_Cricket_Germany) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.field_cricket_germany);
	    		toastMessage = Toast.makeText(Crickets.this, "German Field Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnField_Cricket_Species_Spanish) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.field_cricket_species_spanish);
	    		toastMessage = Toast.makeText(Crickets.this, "Spanish Field Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnGreat_Green_Bush_Germany) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.great_green_bush_germany);
	    		toastMessage = Toast.makeText(Crickets.this, "Great Green Bush Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnGrey_Bush_Germany) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.grey_bush_germany);
	    		toastMessage = Toast.makeText(Crickets.this, "Grey Bush Cricket", Toast.LENGTH_SHORT);
	    	}
	    	// This second button plays the same sound and toast as btnCrickets_Georgia; likewise
	    	// btnGreat_Green_Bush_Germany2 repeats btnGreat_Green_Bush_Germany.
	    	if(id == R.id.btnCrickets_Georgia2) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.crickets_georgia);
	    		toastMessage = Toast.makeText(Crickets.this, "American Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnMole_Cricket_Spain) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.mole_cricket_spain);
	    		toastMessage = Toast.makeText(Crickets.this, "Spanish Mole Cricket", Toast.LENGTH_SHORT);
	    	}    	
	    	if(id == R.id.btnRoesels_Bush_Germany) {
	    		if(mp != null) {
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.roesels_bush_germany);
	    		toastMessage = Toast.makeText(Crickets.this, "Roesels Bush Cricket", Toast.LENGTH_SHORT);
	    	} 
	    	if(id == R.id.btnHouse_Cricket_Germany) {
	    		if(mp!=null){
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.house_cricket_germany);
	    		toastMessage = Toast.makeText(Crickets.this, "German House Cricket", Toast.LENGTH_SHORT);
	    	}
	    	if(id == R.id.btnGreat_Green_Bush_Germany2) {
	    		if(mp!=null){
	    			mp.release();
	    		}
	    		mp = MediaPlayer.create(Crickets.this, R.raw.great_green_bush_germany);
	    		toastMessage = Toast.makeText(Crickets.this, "Great Green Bush Cricket", Toast.LENGTH_SHORT);
	    	} 
	    	// Reached with mp null when create failed for the chosen sound, or when no player
	    	// existed yet and no id matched; the American Cricket sound is tried as a fallback.
	    	if(mp == null) {
	    		mp = MediaPlayer.create(Crickets.this, R.raw.crickets_georgia);
	    		toastMessage = Toast.makeText(Crickets.this, "American Cricket", Toast.LENGTH_SHORT);
	    	}
	    	// create can return null again, so start is guarded.
	    	if(mp != null) {
	    		mp.start();
	    	}
	    	if(toastMessage != null) {
	    		toastMessage.show();
	    	}
	    }
	};
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    // Setup settings menu item.
	    menu.add(0, MENU_SETTINGS_ID, 0, R.string.menu_option_settings);
	    // getItem takes a position, not an id; this works only because each item is added in turn
	    // and its id equals its index.
	    MenuItem miSettings = menu.getItem(MENU_SETTINGS_ID);
	    miSettings.setIcon(R.drawable.ic_menu_preferences);
	    
	    // Setup about menu item.
	    menu.add(0, MENU_ABOUT_ID, 0, R.string.menu_option_about);
	    MenuItem miAbout = menu.getItem(MENU_ABOUT_ID);
        miAbout.setIcon(R.drawable.ic_menu_info_details);
        
        // Setup release notes menu item.
	    menu.add(0, MENU_RELEASENOTES_ID, 0, R.string.menu_option_releasenotes);
	    MenuItem miReleaseNotes = menu.getItem(MENU_RELEASENOTES_ID);
        miReleaseNotes.setIcon(R.drawable.ic_menu_help);
        
        // Returning true makes the menu show.
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    // Launch settings.
        if (item.getItemId() == MENU_SETTINGS_ID) {
                // Opens the settings screen whose stored values, such as widget_cricket_sound and
                // widget_cricket_looping, CricketsHelper reads for the home screen widget.
                Intent i = new Intent(this, Preferences.class);
                startActivity(i);
        }
        
        // Launch about.
        else if (item.getItemId() == MENU_ABOUT_ID) {
        	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // inflate attaches the layout to the given root and returns that root when the root is
            // non-null; when the id is not found in this activity's content view the root is null
            // and the inflated layout itself is returned.
            View layout = inflater.inflate(R.layout.about, (ViewGroup)findViewById(R.id.about_layout_root));
            
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(layout);
            builder.setTitle("Crickets");
            // A null listener leaves the button simply dismissing the dialog.
            builder.setNeutralButton("Ok", null);
            
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        
        // Launch release notes.
        else if (item.getItemId() == MENU_RELEASENOTES_ID) {
            Intent i = new Intent(this, ReleaseNotes.class);
            startActivity(i);
        }
        
        // Handled items still fall through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
