/*
 * Hosts the app's drawer navigation and fills the drawer header with the profile saved on the
 * device. The constructor copies the database, SQL and share settings from AppConfig before any
 * lifecycle method runs. onCreate wires the toolbar, drawer and NavigationView to the navigation
 * controller. It then opens the local SQLite database, runs the table statement and copies a
 * stored row's name and email into the header. The options menu offers a share chooser and an
 * informational toast.
 */
package com.beldano.s7;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.navigation.NavigationView;

import app.common.data.AppConfig;

public class MainActivity extends AppCompatActivity
{
	public TextView navNameView;
	public TextView navEmailView;
	
	public String savedName;
	public String savedEmail;
	
	public AppConfig config;
	
	public String dbName;
	
	public String tableName;
	
	public String createPrefix;
	
	public String createColumns;
	
	public String selectPrefix;
	
	public String shareSubject;
	
	public String shareText;
	
	public SQLiteDatabase database;
	
	public AppBarConfiguration appBarConfig;
	
	public Cursor cursor;
	
	/**
	 * This runs at construction, before onCreate, so the SQL pieces are ready when the database is
	 * opened.
	 */
	public MainActivity()
	{
		config = new AppConfig();
		
		dbName = config.databaseName;
		tableName = config.tableName;
		createColumns = config.tableColumns;
		createPrefix = config.createTablePrefix;
		selectPrefix = config.selectPrefix;
		
		shareSubject = config.shareSubject;
		shareText = config.shareText;
	}
	
	@Override
	public boolean onSupportNavigateUp()
	{
		// The navigation controller handles Up first; with the drawer set in appBarConfig, that
		// opens the drawer from a top-level destination. The default handling runs only if the
		// controller declines.
		return(NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfig) || super.onSupportNavigateUp());
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		NavigationView navigationView = findViewById(R.id.nav_view);
		
		/* Passing each menu ID as a set of IDs in order for them to be considered
		   as top level destinations. That way, the ActionBar won't show an Up button.
		*/
		
		appBarConfig = new AppBarConfiguration.Builder(
				R.id.nav_home, R.id.nav_my_profile, R.id.nav_budget_tracker, R.id.nav_share)
				       				.setOpenableLayout(drawer)
				       					.build();
		
		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
		NavigationUI.setupActionBarWithNavController(this, navController, appBarConfig);
		NavigationUI.setupWithNavController(navigationView, navController);
		
		View navHeaderView = navigationView.getHeaderView(0);
		
		navNameView = navHeaderView.findViewById(R.id.navAlpha);
		
		navEmailView = navHeaderView.findViewById(R.id.navBeta);
		
		database = openOrCreateDatabase(dbName, MODE_PRIVATE, null);
		// This runs before the select so that the table exists when it is queried.
		database.execSQL(createPrefix + tableName + createColumns);
		
		cursor = database.rawQuery(selectPrefix + " " + tableName, null);
		
		// With no rows, the header views keep whatever the layout gives them. Each pass of the
		// loop overwrites both fields, so with several rows the last one wins. Columns 0 and 2
		// match the name, profession, email order in which TemporaryProfileCreator inserts its
		// values.
		if (cursor.getCount() > 0)
		{
			while (cursor.moveToNext())
			{
				savedName = cursor.getString(0);
				savedEmail = cursor.getString(2);
			}
			
			navNameView.setText(savedName);
			navEmailView.setText(savedEmail);
		}
		// Both are closed here because nothing else in this activity reads the database after
		// onCreate.
		cursor.close();
		database.close();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		/* Inflate the menu; this adds items to the action bar if it is present. */
		
		getMenuInflater().inflate(R.menu.menu_twins, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.action_share:
			{
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				// The chosen share target opens as a separate document task rather than inside
				// this app's task.
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				startActivity(Intent.createChooser(sendIntent, "Share link!"));
				
				return true;
			}
			case R.id.action_info:
			{
				Toast.makeText(this, "\nNew feature coming soon\n", Toast.LENGTH_SHORT).show();
				
				return true;
			}
		}
		
		// Any item not matched above falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
