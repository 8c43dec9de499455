/*
 * Puts the launching intent's "error" extra into the t_error view of the debug layout, once, when
 * the activity is created.
 */
package com.sylazo.booster.ff;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the stack trace that SketchApplication's crash handler hands on in the "error" extra.
 */
public class DebugActivity extends Activity {
	
	private TextView t_error;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.debug);
		t_error = findViewById(R.id.t_error);
		t_error.setText(getIntent().getStringExtra("error"));
	}
}
