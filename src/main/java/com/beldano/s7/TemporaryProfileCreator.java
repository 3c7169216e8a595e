/*
 * Collects a name, profession and email, stores them in the local profile table, then posts either
 * a budget item or a feedback entry to the server. onCreate reads the launching extras, opens the
 * database and runs the table statement. UpdateProfile validates the inputs, inserts the profile
 * row and chooses submitBudget or submitFeedback based on strTheSource. Each submit method shows a
 * blocking dialog and posts form parameters with Volley. On success it moves to the matching list
 * screen and finishes; on failure it stays on the form with a toast.
 */
package com.beldano.s7;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import app.common.data.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class TemporaryProfileCreator extends AppCompatActivity
{
	public SQLiteDatabase database;
	
	public ProgressDialog progressDialog;
	
	public AppConfig config;
	
	public EditText usernameInput;
	
	public EditText professionInput;
	
	public EditText emailInput;
	
	public String dbName;
	
	public String tableName;
	
	public String createColumns;
	
	public String createPrefix;
	
	public String insertPrefix;
	
	public String source;
	
	public String userName;
	
	public String profession;
	
	public String email;
	
	public String alphaValue;
	
	public String betaValue;
	
	public String gammaValue;
	
	public String budgetUrl;
	
	public String feedbackUrl;
	
	/**
	 * The constructor copies SQL pieces and submit URLs from AppConfig so they are set before
	 * onCreate opens the database.
	 */
	public TemporaryProfileCreator()
	{
		config = new AppConfig();
		
		dbName = config.databaseName;
		
		tableName = config.tableName;
		
		createColumns = config.tableColumns;
		
		createPrefix = config.createTablePrefix;
		
		insertPrefix = config.insertPrefix;
		
		budgetUrl = config.budgetSubmitUrl;
		
		feedbackUrl = config.feedbackSubmitUrl;
	}
	
	/**
	 * Posts the budget item the caller passed in, together with the entered name and email. On
	 * success it opens TabulationBudgets with the scope and email as extras and finishes this
	 * screen, so Back does not return to the form. On failure it dismisses the dialog and shows a
	 * toast, leaving the form open for another attempt.
	 */
	public final void submitBudget()
	{
		progressDialog = new ProgressDialog(TemporaryProfileCreator.this);
		progressDialog.setMessage("Processing...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		StringRequest postRequest = new StringRequest(Request.Method.POST, budgetUrl,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						progressDialog.dismiss();
						
						Intent intent = new Intent(TemporaryProfileCreator.this, TabulationBudgets.class);
						intent.putExtra("strBudgetScope", gammaValue);
						intent.putExtra("strEmailAddress", email);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_btm);
						finish();
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						progressDialog.dismiss();
						
						Toast.makeText(TemporaryProfileCreator.this, "\nOops! An error occurred...\nPlease try again...\n", Toast.LENGTH_SHORT).show();
					}
				}
		)
		{
			// Volley calls this when it builds the request body, so it reads the field values
			// current at that moment, after UpdateProfile has set them.
			@Override
			public Map<String, String> getParams()
			{
				/* Passing the parameters of our POST request ... */
				
				Map<String, String> params = new HashMap<>();
				params.put("item_name", alphaValue);
				params.put("item_cost", betaValue);
				params.put("budget_scope", gammaValue);
				params.put("user_name", userName);
				params.put("email_address", email);
				
				return params;
			}
		};
		
		RequestQueue requestQueue = Volley.newRequestQueue(TemporaryProfileCreator.this);
		requestQueue.add(postRequest);
	}
	
	/**
	 * Works like submitBudget but posts feedback fields and, on success, opens TabulationComments
	 * without extras.
	 */
	public final void submitFeedback()
	{
		progressDialog = new ProgressDialog(TemporaryProfileCreator.this);
		progressDialog.setMessage("Processing...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		StringRequest postRequest = new StringRequest(Request.Method.POST, feedbackUrl,
				new Response.Listener<String>()
				{
					@Override
					public void onResponse(String response)
					{
						progressDialog.dismiss();
						
						Intent intent = new Intent(TemporaryProfileCreator.this, TabulationComments.class);
						startActivity(intent);
						overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_btm);
						finish();
					}
				},
				new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{
						progressDialog.dismiss();
						
						Toast.makeText(TemporaryProfileCreator.this, "\nOops! An error occurred...\nPlease try again...\n", Toast.LENGTH_SHORT).show();
					}
				}
		)
		{
			@Override
			public Map<String, String> getParams()
			{
				/* Passing the parameters of our POST request ... */
				
				Map<String, String> params = new HashMap<>();
				// Here alphaValue and betaValue carry the chapter and the feedback text, while
				// submitBudget uses the same two fields for item name and cost; which meaning
				// applies depends on source.
				params.put("selected_chapter", alphaValue);
				params.put("user_feedback", betaValue);
				params.put("user_name", userName);
				params.put("user_profession", profession);
				params.put("email_address", email);
				
				return params;
			}
		};
		
		RequestQueue requestQueue = Volley.newRequestQueue(TemporaryProfileCreator.this);
		requestQueue.add(postRequest);
	}
	
	/**
	 * Validates the trimmed inputs in a fixed order and shows a toast for the first failure only.
	 * For example, an empty profession with a filled name never reaches the email checks.
	 */
	public void UpdateProfile(View view)
	{
		userName = usernameInput.getText().toString().trim();
		profession = professionInput.getText().toString().trim();
		email = emailInput.getText().toString().trim();
		
		if (userName.equals(""))
		{
			Toast.makeText(TemporaryProfileCreator.this, "\nPlease type in your first and second name\n", Toast.LENGTH_SHORT).show();
		}
		
		else if (profession.equals(""))
		{
			Toast.makeText(TemporaryProfileCreator.this, "\nPlease type in your profession\n", Toast.LENGTH_SHORT).show();
		}
		
		else if (email.equals(""))
		{
			Toast.makeText(TemporaryProfileCreator.this, "\nPlease type in your email address\n", Toast.LENGTH_SHORT).show();
		}
		
		else if (!email.contains("@") || !email.contains("."))
		{
			// Both characters only need to appear somewhere in the address: "a@b" is rejected and
			// "a.b@c" passes.
			Toast.makeText(TemporaryProfileCreator.this, "\nPlease enter a valid email address\n", Toast.LENGTH_SHORT).show();
		}
		
		else
		{
			// The profile is stored locally before the network request, so it stays saved even if
			// the POST then fails. The values are bound to the placeholders rather than written
			// into the SQL text.
			database.execSQL(insertPrefix + tableName + " VALUES (?,?,?);", new Object[] {userName, profession, email});
			
			// Only the exact string "BudgetTracker" leads to a budget submission; otherwise
			// feedback is posted.
			if (source.equals("BudgetTracker"))
			{
				submitBudget();
			}
			
			else
			{
				submitFeedback();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.temporary_profile_creator);
		
		Intent intent = getIntent();
		// These extras come from the launching screen, and their meaning depends on strTheSource,
		// as the two submit methods show.
		source = intent.getStringExtra("strTheSource");
		alphaValue = intent.getStringExtra("strValueAlpha");
		betaValue = intent.getStringExtra("strValueBeta");
		gammaValue = intent.getStringExtra("strValueGamma");
		
		// The database stays open for the activity's lifetime because UpdateProfile writes to it;
		// onDestroy closes it.
		database = openOrCreateDatabase(
				dbName,
				MODE_PRIVATE,
				null
		);
		database.execSQL(createPrefix + tableName + createColumns);
		
		usernameInput = findViewById(R.id.etUsername);
		professionInput = findViewById(R.id.etProfession);
		emailInput = findViewById(R.id.etEmailAddress);
	}
	
	@Override
	public void onDestroy()
	{
		// Closes the connection opened in onCreate before the activity is torn down.
		database.close();
		super.onDestroy();
	}
}
