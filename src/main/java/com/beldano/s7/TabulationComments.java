/*
 * Downloads user feedback as a JSON array and shows each entry as a list row. onCreate checks for
 * an active network. If one exists, it shows a blocking progress dialog and calls fetchComments;
 * if not, it offers a jump to system settings. It then binds an empty feedbackItems list to the
 * adapter. The success callback of fetchComments fills that list from the array and then tells the
 * adapter to redraw. Tapping a row shows its three text fields in a toast, and the options menu
 * offers back navigation and sharing.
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

public class TabulationComments extends AppCompatActivity
{
	public ListView listView;
	
	public ListEntryAdapter adapter;
	
	public ProgressDialog progressDialog;
	
	public ArrayList<ListEntry> feedbackItems;
	
	public AppConfig config;
	
	public String shareSubject;
	
	public String shareText;
	
	public String feedbackUrl;
	
	/**
	 * The feedback list URL and share text are taken from AppConfig once, when the activity object
	 * is built.
	 */
	public TabulationComments()
	{
		config = new AppConfig();
		
		shareSubject = config.shareSubject;
		
		shareText = config.shareText;
		
		feedbackUrl = config.feedbackListUrl;
	}
	
	/**
	 * This depends on progressDialog already existing, because both callbacks dismiss it; onCreate
	 * creates and shows the dialog just before calling this.
	 */
	public void fetchComments()
	{
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		JsonArrayRequest mJsonArrayRequest = new JsonArrayRequest(feedbackUrl,
				new Response.Listener<JSONArray>()
				{
					@Override
					public void onResponse(JSONArray response)
					{
						// The callback runs on the main thread after onCreate has finished, so
						// feedbackItems and adapter, assigned after the request was queued, are
						// ready.
						progressDialog.dismiss();
						
						for (int i = 0; i < response.length(); i++)
						{
							// Each element is parsed separately. If any of the four keys is
							// missing, that element is logged and left out, and the loop moves on.
							try
							{
								String number = i + 1 + "";
								
								JSONObject jo = response.getJSONObject(i);
								
								String userFeedback = jo.getString("user_feedback");
								// A selected_chapter of "Introduction" becomes "Chapter:
								// Introduction".
								String selectedChapter = "Chapter: " + jo.getString("selected_chapter");
								// A user_name of "Owner" with a user_profession of "Nurse" becomes
								// "Owner (Nurse)".
								String userDetails = jo.getString("user_name") + " (" + jo.getString("user_profession") + ")";
								
								// The number is computed as (i + 1) before the string conversion,
								// so the first element gets "1".
								ListEntry listItem = new ListEntry(R.mipmap.ic_launcher, userFeedback, selectedChapter, userDetails, number);
								feedbackItems.add(listItem);
							}
							catch (JSONException ex)
							{
								ex.printStackTrace();
							}
						}
						
						// The adapter is told once, after all rows are added; an empty array
						// leaves the list blank.
						adapter.notifyDataSetChanged();
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						// On failure only the dialog is dismissed and the error is logged; the
						// list stays empty and no retry happens.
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
		
		setContentView(R.layout.tabulation_comments);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		listView = findViewById(R.id.list_view);
		
		ConnectivityManager connectivityManager =
				(ConnectivityManager)getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		
		// getActiveNetworkInfo returns null when there is no active network, so both parts of the
		// check are needed before the fetch starts.
		if (networkInfo != null && networkInfo.isConnectedOrConnecting())
		{
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Retrieving feedback...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			fetchComments();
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
							// The screen loads data only in onCreate, so the toast tells the user
							// to relaunch after changing the settings.
							startActivityForResult(i1, 0);
							
							Toast.makeText(TabulationComments.this,
									"\nKindly relaunch this App after reconfiguring the internet settings...\n",
									Toast.LENGTH_LONG
							)
									.show();
						}
					})
					.create()
					.show();
		}
		
		// The list and adapter start empty; rows appear only once fetchComments' callback adds
		// them.
		feedbackItems = new ArrayList<>();
		adapter = new ListEntryAdapter(this, R.layout.list_item_feedback, feedbackItems);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
			{
				TextView txv1 = view.findViewById(R.id.tvAlpha);
				
				TextView txv2 = view.findViewById(R.id.tvBeta);
				
				TextView txv3 = view.findViewById(R.id.tvGamma);
				
				// The three texts are joined with a blank line between each and a newline at both
				// ends, so feedback, chapter and user details appear as separate paragraphs in the
				// toast.
				String strDisplayMessage = "\n" +
						txv1.getText().toString() +
						"\n\n" +
						txv2.getText().toString() +
						"\n\n" +
						txv3.getText().toString() +
						"\n";
				
				Toast.makeText(TabulationComments.this, strDisplayMessage, Toast.LENGTH_SHORT).show();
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
				// This handles the Up arrow enabled in onCreate by treating it as a back press.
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
		
		// Any other item falls through to the default handling.
		return super.onOptionsItemSelected(item);
	}
}
