/*
 * Downloads budget items as a JSON array and shows them in a list. onCreate checks for an active
 * network first. If one exists, it shows a blocking progress dialog and calls fetchBudgets; if
 * not, it shows a dialog that can send the user to system settings. Either way, it then binds an
 * empty budgetItems list to the adapter. The success callback of fetchBudgets fills that list and
 * tells the adapter to redraw. Tapping a row shows its two text fields in a toast, and the options
 * menu offers back navigation and sharing.
 */
package com.beldano.s7;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import app.common.data.AppConfig;
import app.common.data.ListEntry;
import app.common.data.ListEntryAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabulationBudgets extends AppCompatActivity
{
	public ListView listView;
	
	public ListEntryAdapter adapter;
	
	public ProgressDialog progressDialog;
	
	public ArrayList<ListEntry> budgetItems;
	
	public AppConfig config;
	
	public String shareSubject;
	
	public String shareText;
	
	public String budgetUrl;
	
	/**
	 * Settings are copied from AppConfig once, at construction.
	 */
	public TabulationBudgets()
	{
		config = new AppConfig();
		
		shareSubject = config.shareSubject;
		
		shareText = config.shareText;
		
		budgetUrl = config.budgetListUrl;
	}
	
	/**
	 * Call this only after progressDialog has been created, because both callbacks dismiss it;
	 * onCreate keeps that order.
	 */
	public void fetchBudgets()
	{
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		String url = budgetUrl + "?email_address=100&budget_scope=100";
		JsonArrayRequest mJsonArrayRequest = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>()
				{
					@Override
					public void onResponse(JSONArray response)
					{
						// Volley delivers this on the main thread after onCreate has returned. By
						// then budgetItems and adapter, which were set up after the request was
						// queued, already exist.
						progressDialog.dismiss();
						
						for (int i = 0; i < response.length(); i++)
						{
							// Each element is parsed on its own. An element without item_name or
							// item_cost throws, gets logged and is skipped, while the other
							// elements are still added.
							try
							{
								// The addition runs before the string concatenation, so i = 0
								// gives "1" and i = 4 gives "5".
								String number = i + 1 + "";
								
								JSONObject jo = response.getJSONObject(i);
								
								String itemName = jo.getString("item_name");
								String itemCost = jo.getString("item_cost");
								
								ListEntry listItem = new ListEntry(R.mipmap.ic_launcher, itemName, itemCost, "", number);
								budgetItems.add(listItem);
							}
							catch (JSONException ex)
							{
								ex.printStackTrace();
							}
						}
						
						// This is called once after the loop, so the list redraws with every
						// parsed row together; an empty array leaves the list empty.
						adapter.notifyDataSetChanged();
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						// If the request fails, the dialog is still dismissed and the list stays
						// empty; nothing is retried.
						progressDialog.dismiss();
						
						Log.e("Error", "Unable to parse json array");
					}
				}
		);
		
		mRequestQueue.add(mJsonArrayRequest);
	}
	
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.tabulation_budgets);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = findViewById(R.id.list_view);
		
		ConnectivityManager connectivityManager =
				(ConnectivityManager)getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		// A null NetworkInfo means there is no active network, which leads to the settings dialog
		// instead of a fetch.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting())
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Retrieving budgets...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			fetchBudgets();
		}
		
		else
		{
			new AlertDialog.Builder(this)
					.setMessage("Internet connection is required to proceed...")
					.setCancelable(false)
					.setPositiveButton("Check settings", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int id)
						{
							/* Ask to turn on internet connection via settings ... */
							
							Intent i1 = new Intent(Settings.ACTION_SETTINGS);
							// The toast asks for a relaunch because this screen fetches only once,
							// from onCreate, so returning from settings does not reload the list.
							startActivityForResult(i1, 0);
							
							Toast.makeText(TabulationBudgets.this,
									"\nKindly relaunch this App after reconfiguring the internet settings...\n",
									Toast.LENGTH_LONG
							)
									.show();
						}
					})
					.create()
					.show();
		}
		
		budgetItems = new ArrayList<>();
		adapter = new ListEntryAdapter(this, R.layout.list_item_feedback, budgetItems);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
			{
				TextView txv1 = view.findViewById(R.id.tvAlpha);
				
				TextView txv2 = view.findViewById(R.id.tvBeta);
				
				// The toast shows the tvAlpha text, a blank line, then the tvBeta text, with a
				// newline before and after. A row showing "Rent" and "500" gives
				// "\nRent\n\n500\n".
				String strDisplayMessage = "\n" +
						txv1.getText().toString() +
						"\n\n" +
						txv2.getText().toString() +
						"\n";
				
				Toast.makeText(TabulationBudgets.this, strDisplayMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		/* Inflate the menu; this adds items to the action bar if it is present. */
		
		getMenuInflater().inflate(R.menu.menu_twins, menu);
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// The action bar's Up arrow, enabled in onCreate, behaves like the back button.
				onBackPressed();
				
				return true;
			}
			case R.id.action_share:
			{
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
				sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
				startActivity(Intent.createChooser(sendIntent, "Share link!"));
				
				return true;
			}
		}
		
		return super.onOptionsItemSelected(item);
	}
}
