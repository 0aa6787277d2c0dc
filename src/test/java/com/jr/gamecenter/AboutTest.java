/*
 * Opens the About screen under Robolectric. It checks that the action bar title and the two texts
 * below it match their string resources, and that the bar is laid out above a content area of
 * non-zero height.
 */
package com.jr.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jr.gamecenter.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppHarness {

	@Test
	public void aboutShowsItsTextUnderTheActionBar() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView title = (TextView) about.findViewById(R.id.action_bar_main_title);
		assertEquals(about.getString(R.string.IDS_MENU_ABOUT), title.getText().toString());

		ViewGroup root = (ViewGroup) about.findViewById(R.id.activity_root_layout);
		// The root's first child is taken as the bar and its second as the content; the layout
		// check relies on that order.
		View bar = root.getChildAt(0);
		ViewGroup content = (ViewGroup) root.getChildAt(1);
		assertTrue(bar.getHeight() > 0 && content.getTop() >= bar.getBottom() && content.getHeight() > 0);
		assertEquals(about.getString(R.string.IDS_APPFULLNAME), ((TextView) content.getChildAt(0)).getText().toString());
		assertEquals(about.getString(R.string.IDS_ABOUT_HELP), ((TextView) content.getChildAt(1)).getText().toString());
	}
}
