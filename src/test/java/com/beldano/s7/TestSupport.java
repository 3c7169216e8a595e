package com.beldano.s7;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import app.common.data.AppConfig;

import java.util.function.BooleanSupplier;

/** Shared steps of the tests: a saved profile row, and waiting for Volley's callbacks. */
class TestSupport
{
	static void saveProfile(Context context, String name, String profession, String email)
	{
		AppConfig config = new AppConfig();
		SQLiteDatabase database = context.openOrCreateDatabase(config.databaseName, 0, null);
		database.execSQL(config.createTablePrefix + config.tableName + config.tableColumns);
		database.execSQL(config.insertPrefix + config.tableName + " VALUES (?,?,?);", new Object[] {name, profession, email});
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
