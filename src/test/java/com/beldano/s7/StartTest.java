package com.beldano.s7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Test
	public void startsOnTheChapterListAndTheDrawerReachesTheOtherScreens()
	{
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView chapters = activity.findViewById(R.id.listView);
		assertEquals(7, chapters.getAdapter().getCount());
		
		for (int i = 0; i < 7; i++)
		{
			TextView number = chapters.getAdapter().getView(i, null, chapters).findViewById(R.id.tvNumber);
			assertEquals("0" + (i + 1), number.getText().toString());
		}
		
		NavigationView drawer = activity.findViewById(R.id.nav_view);
		drawer.getMenu().performIdentifierAction(R.id.nav_my_profile, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.findViewById(R.id.tvGenesis));
		
		drawer.getMenu().performIdentifierAction(R.id.nav_budget_tracker, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ((ListView)activity.findViewById(R.id.listView)).getAdapter().getCount());
	}
}
