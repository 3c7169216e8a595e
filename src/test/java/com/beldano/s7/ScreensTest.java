package com.beldano.s7;

import static com.beldano.s7.TestSupport.comment;
import static com.beldano.s7.TestSupport.field;
import static com.beldano.s7.TestSupport.open;
import static com.beldano.s7.TestSupport.save;
import static com.beldano.s7.TestSupport.text;
import static com.beldano.s7.TestSupport.saveProfile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import app.common.data.AppConfig;
import app.shared.data.ChapterContent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest
{
	private final ChapterContent content = new ChapterContent();
	
	private final AppConfig config = new AppConfig();
	
	/** Taps row `position` of the list on screen and returns the intent that the tap sent. */
	static Intent tapRow(Activity activity, int position)
	{
		ListView list = activity.findViewById(R.id.listView);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}
	
	static void openFromDrawer(MainActivity main, int id)
	{
		((NavigationView)main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	static boolean shown(Activity activity, int id)
	{
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}
	
	@Test
	public void startsOnTheNumberedChaptersAndTheDrawerReachesProfileAndBudgets()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView chapters = main.findViewById(R.id.listView);
		assertEquals(7, chapters.getAdapter().getCount());
		
		for (int i = 0; i < 7; i++)
		{
			assertEquals("0" + (i + 1), field(chapters.getAdapter().getView(i, null, chapters), R.id.tvNumber));
		}
		
		// Up on a top-level screen opens the drawer.
		DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		assertTrue(main.onSupportNavigateUp());
		for (int i = 0; i < 100 && !drawer.isDrawerOpen(GravityCompat.START); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		
		openFromDrawer(main, R.id.nav_my_profile);
		assertNotNull(main.findViewById(R.id.tvGenesis));
		openFromDrawer(main, R.id.nav_budget_tracker);
		ListView scopes = main.findViewById(R.id.listView);
		assertEquals(4, scopes.getAdapter().getCount());
		assertEquals("04", field(scopes.getAdapter().getView(3, null, scopes), R.id.tvNumber));
	}
	
	@Test
	public void eachChapterRowOpensItsChapterWithItsTextsAndLinks()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// quote, title, content, pro tip (null: hidden), the optional views shown
		String[][] chapters = {
				{"", content.introTitle, content.introContent, content.introProTip, ""},
				{"", content.insightsTitle, content.insightsContent, content.insightsProTip, ""},
				{content.budgetingQuote, content.budgetingTitle, content.budgetingContent, content.budgetingProTip, ""},
				{content.savingQuote, content.savingTitle, content.savingContent, null, "alpha"},
				{content.investmentQuote, content.investmentTitle, content.investmentContent, content.investmentProTip, "beta gamma"},
				{content.habitsQuote, content.habitsTitle, content.habitsContent, content.habitsProTip, ""},
				{"", content.aboutTitle, content.aboutContent, null, "delta about social"}};
		
		for (int i = 0; i < chapters.length; i++)
		{
			Intent intent = tapRow(main, i);
			assertEquals(new FragTheLegacyHub().chapterTitles[i], intent.getStringExtra("strChapterTitle"));
			ContentDVC chapter = open(ContentDVC.class, intent);
			String[] expected = chapters[i];
			
			assertEquals(expected[0], text(chapter, R.id.tvQuote));
			assertEquals(expected[1], text(chapter, R.id.tvTitle));
			assertEquals(expected[2], text(chapter, R.id.tvContent));
			assertEquals(expected[3] != null, shown(chapter, R.id.tvProTip));
			if (expected[3] != null)
			{
				assertEquals(expected[3], text(chapter, R.id.tvProTip));
			}
			assertEquals(expected[4].contains("alpha"), shown(chapter, R.id.btnLinkAlpha));
			assertEquals(expected[4].contains("beta"), shown(chapter, R.id.btnLinkBeta));
			assertEquals(expected[4].contains("gamma"), shown(chapter, R.id.btnLinkGamma));
			assertEquals(expected[4].contains("delta"), shown(chapter, R.id.btnLinkDelta));
			assertEquals(expected[4].contains("about"), shown(chapter, R.id.ivAbout));
			assertEquals(expected[4].contains("social"), shown(chapter, R.id.llSocialMediaLinks));
			assertEquals(!expected[4].contains("social"), shown(chapter, R.id.etLetsConnect));
			assertEquals(!expected[4].contains("social"), shown(chapter, R.id.btnLetsConnect));
		}
	}
	
	@Test
	public void linkButtonsOpenTheirAddresses()
	{
		ContentDVC chapter = open(ContentDVC.class, new Intent(RuntimeEnvironment.getApplication(), ContentDVC.class)
				.putExtra("strChapterTitle", "About The Legacy Hub KE"));
		ViewGroup social = chapter.findViewById(R.id.llSocialMediaLinks);
		View[] buttons = {social.getChildAt(0), social.getChildAt(1), social.getChildAt(2), social.getChildAt(3),
				chapter.findViewById(R.id.btnLinkAlpha), chapter.findViewById(R.id.btnLinkBeta),
				chapter.findViewById(R.id.btnLinkGamma), chapter.findViewById(R.id.btnLinkDelta)};
		String[] addresses = {"https://brand.example/blog", "https://www.instagram.com/jane.doe",
				"https://www.tiktok.com/@jane.doe", "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID",
				"https://youtu.be/exampleVideo1", "https://youtu.be/exampleVideo2",
				"https://brand.example/product/invest-for-your-best-life-masterclass/", "https://linktr.ee/examplebrand"};
		String[] toasts = {"\nLet's connect at our blog\n", "\nFollow Jane Doe on IG\n", "\nFollow Jane Doe on TikTok\n",
				"\nSubscribe to Jane Doe's YouTube channel\n"};
		
		for (int i = 0; i < buttons.length; i++)
		{
			ShadowToast.reset();
			buttons[i].performClick();
			Intent intent = shadowOf(chapter).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(addresses[i], intent.getDataString());
			assertEquals(i < toasts.length ? toasts[i] : null, ShadowToast.getTextOfLatestToast());
		}
	}
	
	@Test
	public void myProfileAndDrawerHeaderShowTheLastSavedProfileOrThePrompt()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Personal Finance Guide", text(main, R.id.navAlpha));
		openFromDrawer(main, R.id.nav_my_profile);
		assertTrue(text(main, R.id.tvGenesis).contains("Post a comment or a draft budget"));
		
		saveProfile(main, "Ann Lee", "Nurse", "ann@mail.com");
		saveProfile(main, "Sam Otieno", "Teacher", "sam@mail.com");
		main = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Sam Otieno", text(main, R.id.navAlpha));
		assertEquals("sam@mail.com", text(main, R.id.navBeta));
		openFromDrawer(main, R.id.nav_my_profile);
		assertEquals("\nSam Otieno\n\nTeacher\n\nsam@mail.com\n", text(main, R.id.tvGenesis));
	}
	
	@Test
	public void aBudgetScopeOpensTheTrackerForThatScope()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		openFromDrawer(main, R.id.nav_budget_tracker);
		BudgetTracker tracker = open(BudgetTracker.class, tapRow(main, 1));
		assertEquals("This week's budget:", text(tracker, R.id.tvBudgetScope));
	}
	
	@Test
	public void emptyCommentAndEmptyBudgetFieldsAreRefused()
	{
		ContentDVC chapter = comment("Introduction", "   ");
		assertEquals("\nPlease type in your comment...\n", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(chapter).getNextStartedActivity());
		
		BudgetTracker tracker = save("", "250");
		assertEquals("\nPlease enter the product or service name\n", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tracker).getNextStartedActivity());
		tracker = save("Bread", "");
		assertEquals("\nPlease enter the product price or service cost\n", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(tracker).getNextStartedActivity());
	}
	
	private void assertShares(Activity activity, int item)
	{
		shadowOf(activity).clickMenuItem(item);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(config.shareSubject, send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(config.shareText, send.getStringExtra(Intent.EXTRA_TEXT));
	}
	
	@Test
	public void menusShareInformAndGoBack()
	{
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = ((Toolbar)main.findViewById(R.id.toolbar)).getMenu();
		// The chapter list's own menu replaces the activity's.
		assertNotNull(menu.findItem(R.id.action_share));
		assertNull(menu.findItem(R.id.action_info));
		assertShares(main, R.id.action_share);
		// My Profile keeps the activity's menu, which has Info.
		openFromDrawer(main, R.id.nav_my_profile);
		assertNotNull(menu.findItem(R.id.action_info));
		shadowOf(main).clickMenuItem(R.id.action_info);
		assertEquals("\nNew feature coming soon\n", ShadowToast.getTextOfLatestToast());
		
		Activity[] screens = {
				open(ContentDVC.class, new Intent(main, ContentDVC.class).putExtra("strChapterTitle", "Introduction")),
				open(BudgetTracker.class, new Intent(main, BudgetTracker.class).putExtra("strBudgetScope", "Today's budget")),
				open(TabulationBudgets.class, new Intent(main, TabulationBudgets.class)),
				open(TabulationComments.class, new Intent(main, TabulationComments.class))};
		ShadowToast.reset();
		shadowOf(screens[0]).clickMenuItem(R.id.action_info);
		assertEquals("\nNew feature coming soon\n", ShadowToast.getTextOfLatestToast());
		
		for (Activity screen : screens)
		{
			assertShares(screen, R.id.action_share);
			shadowOf(screen).clickMenuItem(android.R.id.home);
			assertTrue(screen.isFinishing());
		}
	}
}
