package com.beldano.s7;

import static com.beldano.s7.TestSupport.comment;
import static com.beldano.s7.TestSupport.field;
import static com.beldano.s7.TestSupport.open;
import static com.beldano.s7.TestSupport.save;
import static com.beldano.s7.TestSupport.saveProfile;
import static com.beldano.s7.TestSupport.text;
import static com.beldano.s7.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;

@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest
{
	private static final String ERROR = "\nOops! An error occurred...\nPlease try again...\n";
	
	private final Application app = RuntimeEnvironment.getApplication();
	
	private HttpServer backend;
	
	@Before
	public void startBackend() throws Exception
	{
		backend = Backend.start();
	}
	
	@After
	public void stopBackend()
	{
		backend.stop(0);
	}
	
	private static void updateProfile(TemporaryProfileCreator creator, String name, String profession, String email)
	{
		creator.usernameInput.setText(name);
		creator.professionInput.setText(profession);
		creator.emailInput.setText(email);
		((ViewGroup)creator.emailInput.getParent()).getChildAt(3).performClick();
	}
	
	private static String carried(Intent intent)
	{
		return String.join("|", intent.getStringExtra("strTheSource"), intent.getStringExtra("strValueAlpha"),
				intent.getStringExtra("strValueBeta"), intent.getStringExtra("strValueGamma"));
	}
	
	/** Waits for the screen that `from` starts once its request is answered. */
	private static Intent nextScreen(Activity from) throws InterruptedException
	{
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		assertTrue(from.isFinishing());
		return shadowOf(from).getNextStartedActivity();
	}
	
	/** Waits until the list screen shows `count` rows, and returns the texts of `row`. */
	private static String rowTexts(Activity list, int count, int row) throws InterruptedException
	{
		ListView listView = list.findViewById(R.id.list_view);
		waitFor(() -> listView.getAdapter().getCount() == count);
		View view = listView.getAdapter().getView(row, null, listView);
		listView.performItemClick(view, row, row);
		return String.join("|", field(view, R.id.tvNumber), field(view, R.id.tvAlpha), field(view, R.id.tvBeta), field(view, R.id.tvGamma));
	}
	
	@Test
	public void commentsArePostedAndListedNumbered() throws Exception
	{
		saveProfile(app, "Sam Otieno", "Teacher", "sam@mail.com");
		nextScreen(comment("Introduction", "Very clear"));
		Intent intent = nextScreen(comment("4 Investment Opportunities", "Bonds next, please"));
		
		TabulationComments list = open(TabulationComments.class, intent);
		assertEquals("2|Bonds next, please|Chapter: 4 Investment Opportunities|Sam Otieno (Teacher)", rowTexts(list, 2, 1));
		assertEquals("\nBonds next, please\n\nChapter: 4 Investment Opportunities\n\nSam Otieno (Teacher)\n",
				ShadowToast.getTextOfLatestToast());
		assertEquals("1|Very clear|Chapter: Introduction|Sam Otieno (Teacher)", rowTexts(list, 2, 0));
	}
	
	@Test
	public void budgetItemsArePostedAndListedNumbered() throws Exception
	{
		saveProfile(app, "Sam Otieno", "Teacher", "sam@mail.com");
		nextScreen(save("Bread", "60"));
		Intent intent = nextScreen(save("Rent", "15000"));
		assertEquals("Today's budget", intent.getStringExtra("strBudgetScope"));
		assertEquals("sam@mail.com", intent.getStringExtra("strEmailAddress"));
		
		TabulationBudgets list = open(TabulationBudgets.class, intent);
		assertEquals("2|Rent|15000|", rowTexts(list, 2, 1));
		assertEquals("\nRent\n\n15000\n", ShadowToast.getTextOfLatestToast());
		assertEquals("1|Bread|60|", rowTexts(list, 2, 0));
	}
	
	@Test
	public void profileSetupRefusesEachBadFieldThenStoresThePostsTheCarriedBudgetItem() throws Exception
	{
		Intent intent = shadowOf(save("Bread", "60")).getNextStartedActivity();
		assertEquals("BudgetTracker|Bread|60|Today's budget", carried(intent));
		TemporaryProfileCreator creator = open(TemporaryProfileCreator.class, intent);
		
		String[][] refused = {
				{"", "Teacher", "sam@mail.com", "\nPlease type in your first and second name\n"},
				{"Sam Otieno", " ", "sam@mail.com", "\nPlease type in your profession\n"},
				{"Sam Otieno", "Teacher", "", "\nPlease type in your email address\n"},
				{"Sam Otieno", "Teacher", "sam.mail.com", "\nPlease enter a valid email address\n"},
				{"Sam Otieno", "Teacher", "sam@mailcom", "\nPlease enter a valid email address\n"}};
		
		for (String[] fields : refused)
		{
			updateProfile(creator, fields[0], fields[1], fields[2]);
			assertEquals(fields[3], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(creator).getNextStartedActivity());
		}
		
		updateProfile(creator, "Sam Otieno", "Teacher", "sam@mail.com");
		TabulationBudgets list = open(TabulationBudgets.class, nextScreen(creator));
		assertEquals("1|Bread|60|", rowTexts(list, 1, 0));
		assertEquals("sam@mail.com", text(Robolectric.setupActivity(MainActivity.class), R.id.navBeta));
	}
	
	@Test
	public void profileSetupFromACommentPostsTheCarriedComment() throws Exception
	{
		Intent intent = shadowOf(comment("Introduction", "Very clear")).getNextStartedActivity();
		assertEquals("ContentDVC|Introduction|Very clear|n/a", carried(intent));
		TemporaryProfileCreator creator = open(TemporaryProfileCreator.class, intent);
		
		updateProfile(creator, "Sam Otieno", "Teacher", "sam@mail.com");
		TabulationComments list = open(TabulationComments.class, nextScreen(creator));
		assertEquals("1|Very clear|Chapter: Introduction|Sam Otieno (Teacher)", rowTexts(list, 1, 0));
	}
	
	@Test
	public void offlineThePostsAndListsShowTheSettingsDialogAndSendNothing() throws Exception
	{
		saveProfile(app, "Sam Otieno", "Teacher", "sam@mail.com");
		ConnectivityManager connectivity = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		
		Activity[] screens = {comment("Introduction", "Very clear"), save("Bread", "60"),
				open(TabulationBudgets.class, new Intent(app, TabulationBudgets.class)),
				open(TabulationComments.class, new Intent(app, TabulationComments.class))};
		
		for (int i = 0; i < screens.length; i++)
		{
			AlertDialog dialog = (AlertDialog)ShadowDialog.getShownDialogs().get(i);
			assertEquals("Internet connection is required to proceed...", shadowOf(dialog).getMessage().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(Settings.ACTION_SETTINGS, shadowOf(screens[i]).getNextStartedActivity().getAction());
			assertTrue(ShadowToast.getTextOfLatestToast().contains("Kindly relaunch this App"));
		}
		
		shadowOf(connectivity).setActiveNetworkInfo(network);
		TabulationBudgets budgets = open(TabulationBudgets.class, new Intent(app, TabulationBudgets.class));
		TabulationComments comments = open(TabulationComments.class, new Intent(app, TabulationComments.class));
		waitFor(() -> !budgets.progressDialog.isShowing() && !comments.progressDialog.isShowing());
		assertEquals(0, budgets.listView.getAdapter().getCount());
		assertEquals(0, comments.listView.getAdapter().getCount());
	}
	
	@Test
	public void aFailedPostShowsTheErrorToastAndKeepsTheInput() throws Exception
	{
		backend.stop(0);
		ContentDVC chapter = comment("Introduction", "Very clear");
		TemporaryProfileCreator creator = open(TemporaryProfileCreator.class, shadowOf(chapter).getNextStartedActivity());
		updateProfile(creator, "Sam Otieno", "Teacher", "sam@mail.com");
		waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(creator.progressDialog.isShowing() || creator.isFinishing());
		
		ShadowToast.reset();
		chapter = comment("Introduction", "Very clear");
		waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Very clear", chapter.etLetsConnect.getText().toString());
		assertFalse(chapter.progressDialog.isShowing() || chapter.isFinishing());
		
		ShadowToast.reset();
		BudgetTracker tracker = save("Bread", "60");
		waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Bread", tracker.etItemName.getText().toString());
		assertFalse(tracker.progressDialog.isShowing() || tracker.isFinishing());
	}
}
