/*
 * Checks OptimizeActivity under Robolectric: one test plays the timed sequence of three activities
 * at once through OptimizeStart's helpers and checks what each starts or finishes, and the other
 * checks its small helpers.
 */
package com.sylazo.booster.ff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OptimizeActivityTest {

	private static OptimizeActivity start(Intent _intent) {
		return Robolectric.buildActivity(OptimizeActivity.class, _intent).setup().get();
	}

	@Test
	public void sequenceLaunchesPkglOrOnlyFinishesWhenItIsMissingOrLeft() throws InterruptedException {
		// Only the game package gets a launcher activity, so com.example.missing is expected to
		// hide t_optimize and finish without starting anything.
		OptimizeStart.install("com.example.game");
		// The left one first: the first start is slow, and the game's must be seen before 1000 ms.
		ActivityController<OptimizeActivity> _left = Robolectric.buildActivity(OptimizeActivity.class,
				new Intent().putExtra("pkgl", "com.example.game")).setup();
		OptimizeActivity _missing = start(new Intent().putExtra("pkgl", "com.example.missing"));
		OptimizeActivity _game = start(new Intent().putExtra("pkgl", "com.example.game").putExtra("optimego", "1"));
		// The user leaves it before the sequence ends, maybe just as a step is posted.
		_left.pause().stop().destroy();
		List<String> _seen = new ArrayList<>();
		// The game activity comes first, so _seen records its screen: the title, then the icon,
		// then the optimize row with its text appear, and then title, row and icon go in turn;
		// play stops once both given activities finish.
		OptimizeStart.play(_seen::add, _game, _missing);
		assertEquals(Arrays.asList("", "[title]", "[title][icon]", "[title][icon][optimize row][optimize text]",
				"[icon][optimize row][optimize text]", "[icon]", ""), _seen);
		Intent _launch = shadowOf(_game).getNextStartedActivity();
		// The launch names the MainActivity that install registered for the package.
		assertEquals("com.example.game/.MainActivity", _launch.getComponent().flattenToShortString());
		assertTrue(_game.isFinishing());
		assertEquals(View.GONE, _missing.findViewById(R.id.t_optimize).getVisibility());
		assertNull(shadowOf(_missing).getNextStartedActivity());
		assertTrue(_missing.isFinishing());
		// The activity destroyed mid-sequence must not start the game afterwards.
		assertNull(shadowOf(_left.get()).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void helpersKeepTheirRules() {
		OptimizeActivity _activity = Robolectric.buildActivity(OptimizeActivity.class, new Intent()).create().get();
		HashSet<Integer> _values = new HashSet<>();
		// 300 draws are expected to hit every value from 3 to 5, showing that both bounds are
		// inclusive and that nothing falls outside.
		for (int _i = 0; _i < 300; _i++) {
			_values.add(_activity.getRandom(3, 5));
		}
		assertEquals(new HashSet<>(Arrays.asList(3, 4, 5)), _values);
		ListView _list = new ListView(_activity);
		_list.setAdapter(new ArrayAdapter<>(_activity, android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
		_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		_list.setItemChecked(0, true);
		_list.setItemChecked(2, true);
		// Position 2 is checked and then unchecked, so only position 0 comes back, as a double.
		_list.setItemChecked(2, false);
		assertEquals(Arrays.asList(0.0), _activity.getCheckedItemPositionsToArray(_list));
		// xhdpi has density 2, so 16 dip is 32 pixels.
		assertEquals(32f, _activity.getDip(16), 0f);
	}
}
