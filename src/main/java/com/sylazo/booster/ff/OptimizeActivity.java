/*
 * Full-screen screen that shows and hides title views in a fixed timed sequence. It then launches
 * the app whose package name arrives in the "pkgl" extra, and finishes. onCreate binds the views
 * in initialize, and initializeLogic starts a chain of seven tasks on one Timer. Each task moves
 * to the UI thread with runOnUiThread, animates l_title through _onTransition, and changes one
 * view's visibility. Only then does it schedule the next task, so the delays add up. onDestroy
 * cancels the Timer, which stops any steps still pending.
 */
package com.sylazo.booster.ff;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class OptimizeActivity extends Activity {
	
	/**
	 * One background thread serves every step. Once cancelled, it cannot take new tasks, and
	 * schedule then throws IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout l_main;
	private LinearLayout l_title;
	private ShimmerLayout l_title1;
	private ImageView i_title;
	private LinearLayout l_optimize;
	private TextView t_title1;
	private TextView t_title2;
	private TextView t_optimize;
	
	/**
	 * Each step overwrites this with the task it just scheduled; it is only ever assigned.
	 */
	private TimerTask timeDelay;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.optimize);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		l_main = findViewById(R.id.l_main);
		l_title = findViewById(R.id.l_title);
		l_title1 = findViewById(R.id.l_title1);
		i_title = findViewById(R.id.i_title);
		l_optimize = findViewById(R.id.l_optimize);
		t_title1 = findViewById(R.id.t_title1);
		t_title2 = findViewById(R.id.t_title2);
		t_optimize = findViewById(R.id.t_optimize);
	}
	
	private void initializeLogic() {
		getWindow().getDecorView().setSystemUiVisibility(1798);
		// Each call loads the font again from assets; a missing asset makes createFromAsset throw.
		t_title1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/vtbold.ttf"), Typeface.NORMAL);
		t_title2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/vtbold.ttf"), Typeface.NORMAL);
		t_optimize.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/psbold.ttf"), Typeface.NORMAL);
		 // Any non-null "optimego" extra shows t_optimize; without it the view keeps its layout
		 // visibility.
		 if (getIntent().getStringExtra("optimego") != null) {
			t_optimize.setVisibility(View.VISIBLE);
		}
		// Step timeline from start: 1000 ms shows l_title1, 6000 shows i_title, 7500 shows
		// l_optimize. 9000 hides l_title1, 11000 hides l_optimize, 13000 hides i_title, and 14500
		// launches the target.
		_timer.schedule(timeDelay = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// A step that the timer posted just before onDestroy cancelled it is dropped.
										if (isDestroyed()) return;
										// The transition must begin before the visibility change,
										// so the next layout change of l_title animates over 500
										// ms.
										_onTransition(l_title, 500);
										l_title1.setVisibility(View.VISIBLE);
										_timer.schedule(timeDelay = new TimerTask() {
													@Override
													public void run() {
														runOnUiThread(new Runnable() {
																	@Override
																	public void run() {
																		if (isDestroyed()) return;
																		_onTransition(l_title, 500);
																		i_title.setVisibility(View.VISIBLE);
																		_timer.schedule(timeDelay = new TimerTask() {
																					@Override
																					public void run() {
																						runOnUiThread(new Runnable() {
																									@Override
																									public void run() {
																										if (isDestroyed()) return;
																										_onTransition(l_title, 500);
																										l_optimize.setVisibility(View.VISIBLE);
																										_timer.schedule(timeDelay = new TimerTask() {
																													@Override
																													public void run() {
																														runOnUiThread(new Runnable() {
																																	@Override
																																	public void run() {
																																		if (isDestroyed()) return;
																																		_onTransition(l_title, 500);
																																		l_title1.setVisibility(View.GONE);
																																		_timer.schedule(timeDelay = new TimerTask() {
																																					@Override
																																					public void run() {
																																						runOnUiThread(new Runnable() {
																																									@Override
																																									public void run() {
																																										if (isDestroyed()) return;
																																										_onTransition(l_title, 500);
																																										l_optimize.setVisibility(View.GONE);
																																										_timer.schedule(timeDelay = new TimerTask() {
																																													@Override
																																													public void run() {
																																														runOnUiThread(new Runnable() {
																																																	@Override
																																																	public void run() {
																																																		if (isDestroyed()) return;
																																																		_onTransition(l_title, 500);
																																																		i_title.setVisibility(View.GONE);
																																																		_timer.schedule(timeDelay = new TimerTask() {
																																																					@Override
																																																					public void run() {
																																																						runOnUiThread(new Runnable() {
																																																									@Override
																																																									public void run() {
																																																										if (isDestroyed()) return;
																																																										// getLaunchIntentForPackage returns null when the
																																																										// named package has no launcher entry or is not
																																																										// installed.
																																																										Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getIntent().getStringExtra("pkgl"));
																																																										if (launchIntent != null) {
																																																										    startActivity(launchIntent);//null pointer check in case package name was not found
																																																										}
																																																										// Finishes whether or not a launch happened, so this
																																																										// screen does not stay on the back stack.
																																																										finish();
																																																									}
																																																								});
																																																					}
																																																				}, 1500);
																																																	}
																																																});
																																													}
																																												}, 2000);
																																									}
																																								});
																																					}
																																				}, 2000);
																																	}
																																});
																													}
																												}, 1500);
																									}
																								});
																					}
																				}, 1500);
																	}
																});
													}
												}, 5000);
									}
								});
					}
				}, 1000);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}

	@Override
	public void onDestroy() { super.onDestroy(); _timer.cancel(); finish(); }
	/**
	 * _view must be a LinearLayout or the cast throws ClassCastException. The duration is
	 * truncated to whole milliseconds, e.g. 500.0 becomes 500.
	 */
	public void _onTransition(final View _view, final double _duration) {
		android.transition.AutoTransition AutoTransition = new android.transition.AutoTransition();
		AutoTransition.setDuration((long)_duration);
		android.transition.TransitionManager.beginDelayedTransition((LinearLayout) _view, AutoTransition);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
