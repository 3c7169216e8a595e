package com.beldano.s7;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.data.AppConfig;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the tests: opening screens, typing into them, a saved profile row, and waiting for Volley's callbacks. */
class TestSupport
{
	static <T extends Activity> T open(Class<T> type, Intent intent)
	{
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
	
	/** Opens the chapter, types the comment and presses its button. */
	static ContentDVC comment(String chapterTitle, String feedback)
	{
		ContentDVC chapter = open(ContentDVC.class, new Intent(RuntimeEnvironment.getApplication(), ContentDVC.class)
				.putExtra("strChapterTitle", chapterTitle));
		chapter.etLetsConnect.setText(feedback);
		chapter.findViewById(R.id.btnLetsConnect).performClick();
		return chapter;
	}
	
	/** Opens today's budget, types the item and presses Save. */
	static BudgetTracker save(String itemName, String itemCost)
	{
		BudgetTracker tracker = open(BudgetTracker.class, new Intent(RuntimeEnvironment.getApplication(), BudgetTracker.class)
				.putExtra("strBudgetScope", "Today's budget"));
		tracker.etItemName.setText(itemName);
		tracker.etAmount.setText(itemCost);
		((ViewGroup)tracker.etAmount.getParent()).getChildAt(3).performClick();
		return tracker;
	}
	
	static String field(View view, int id)
	{
		return ((TextView)view.findViewById(id)).getText().toString();
	}
	
	static String text(Activity activity, int id)
	{
		return field(activity.getWindow().getDecorView(), id);
	}
	
	static void saveProfile(Context context, String name, String profession, String email)
	{
		AppConfig config = new AppConfig();
		SQLiteDatabase database = context.openOrCreateDatabase(config.databaseName, 0, null);
		database.execSQL(config.createTablePrefix + config.tableName + config.tableColumns);
		database.execSQL(config.insertPrefix + config.tableName + " VALUES (?,?,?);", new Object[] {name, profession, email});
		database.close();
	}
	
	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 10000;
		
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		
		assertTrue(condition.getAsBoolean());
	}
}
