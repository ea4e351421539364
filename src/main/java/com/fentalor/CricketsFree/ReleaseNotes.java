/*
 * Shows the release notes screen by inflating its layout when the activity is created.
 */
package com.fentalor.CricketsFree;

import android.app.Activity;
import android.os.Bundle;

public class ReleaseNotes extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.release_notes);
	}

}
