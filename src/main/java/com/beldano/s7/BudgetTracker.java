/*
 * Collects one budget item, a name and a cost, for the scope passed in the "strBudgetScope" extra
 * and posts it to the budget URL from AppConfig. Save checks both fields and then reads the local
 * SQLite profile table. With no profile row it hands the entered values to
 * TemporaryProfileCreator. Otherwise it copies the name and email from the row and calls
 * checkConnection, which posts through postBudgetItem only when a network is active. onCreate
 * opens the database and creates the table, and onDestroy closes it, so Save relies on onCreate
 * having run.
 */
package com.beldano.s7;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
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

/**
 * State lives in public fields. Save fills itemName, itemCost, userName and emailAddress, and the
 * form parameters in postBudgetItem read those fields later, when Volley builds the request body.
 */
public class BudgetTracker extends AppCompatActivity {

    public Cursor cursor;
    public AppConfig constants;         public String databaseName, tableName, tableColumns, createTable,
    selectQuery, userName, emailAddress, budgetScope, itemName, itemCost, shareSubject, shareText, budgetUrl;
    public ProgressDialog progressDialog;
    public SQLiteDatabase database;
    public TextView tvBudgetScope;
    public EditText etItemName, etAmount;

    /**
     * Runs when the activity object is built, before onCreate. The SQL pieces copied here are
     * later joined as plain text, as createTable + tableName + tableColumns and as selectQuery + "
     * " + tableName.
     */
    public BudgetTracker()
    {
        constants = new AppConfig();
        databaseName = constants.databaseName;           tableName = constants.tableName;
        tableColumns = constants.tableColumns;           createTable = constants.createTablePrefix;
        selectQuery = constants.selectPrefix;
        shareSubject = constants.shareSubject;           shareText = constants.shareText;
        budgetUrl = constants.budgetSubmitUrl;
    }

    public void checkConnection()
    {
        // A null NetworkInfo means there is no active network, so it is tested first.
        // isConnectedOrConnecting also counts a link that is still coming up as connected.
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

        if (isConnected)
        {
            postBudgetItem();
        }
        else
        {
            // Back and outside taps cannot dismiss this dialog, so its one button is the only way
            // out. Nothing is posted on this path, and the entered values stay in the fields.
            new AlertDialog.Builder(this).setMessage("Internet connection is required to proceed...")
                    .setCancelable(false).setPositiveButton("Check settings", new
                    DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                    Toast.makeText(BudgetTracker.this,
                            "\nKindly relaunch this App after reconfiguring the internet settings...\n",
                            Toast.LENGTH_SHORT).show();
                }
            }).create().show();
        }
    }
    /**
     * Sends the current item as a POST form. On success it opens TabulationBudgets with the scope
     * and email and finishes, so Back does not return to this form. On error it closes the
     * progress dialog and shows a toast, and the fields keep their values so Save can be pressed
     * again.
     */
    public final void postBudgetItem()
    {
        // A new non-cancelable dialog is made on each call. It blocks further taps, including
        // Save, until one of the two listeners dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, budgetUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        Intent intent = new Intent(BudgetTracker.this, TabulationBudgets.class);
                        intent.putExtra("strBudgetScope", budgetScope);
                        intent.putExtra("strEmailAddress", emailAddress);

                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_btm);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                Toast.makeText(BudgetTracker.this, "\nOops! An error occurred...\nPlease try again...\n",
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {

                // These keys are the form field names the server receives. The values are read
                // from the fields at the moment the body is built, so they carry what the latest
                // Save stored.
                Map<String, String> post = new HashMap<>();
                post.put("item_name", itemName);
                post.put("item_cost", itemCost);
                post.put("budget_scope", budgetScope);
                post.put("user_name", userName);
                post.put("email_address", emailAddress);

                return post;
            }
        };

        // Each post creates its own RequestQueue. Adding the request starts it, and Volley runs
        // both listeners on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
    public void Save(View view)
    {
        // Both inputs are trimmed, so a field holding only spaces counts as empty. The name is
        // checked before the cost, so with both fields empty only the name toast appears.
        itemName = etItemName.getText().toString().trim();
        itemCost = etAmount.getText().toString().trim();

        if (itemName.equals(""))
        {
            Toast.makeText(this, "\nPlease enter the product or service name\n", Toast.LENGTH_SHORT).show();
        }
        else if (itemCost.equals(""))
        {
            Toast.makeText(this, "\nPlease enter the product price or service cost\n", Toast.LENGTH_SHORT).show();
        }
        else if (!itemName.equals("") && !itemCost.equals(""))
        {
            // Reads every row of the profile table.
            cursor = database.rawQuery(selectQuery + " " + tableName, null);

            // No saved profile yet: set one up first and carry the entered values along
            if (cursor.getCount() <= 0)
            {
                // The alpha, beta and gamma extras carry the item name, the cost and the scope,
                // and strTheSource names the sending screen. Finishing keeps this form off the
                // back stack.
                Intent intent = new Intent(this, TemporaryProfileCreator.class);
                intent.putExtra("strTheSource", "BudgetTracker");
                intent.putExtra("strValueAlpha", itemName);
                intent.putExtra("strValueBeta", itemCost);
                intent.putExtra("strValueGamma", budgetScope);

                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_btm);
                finish();
            }
            else
            {
                // If the table holds several rows, the values of the last row remain. Column 0 is
                // read as the user name and column 2 as the email.
                while (cursor.moveToNext())
                {
                    userName = cursor.getString(0);
                    emailAddress = cursor.getString(2);
                }
                checkConnection();
            }
            // Reached on both branches, including after finish(), so the cursor is always
            // released.
            cursor.close();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_twins, menu);

        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_share)
        {
            // Shares the configured subject and text as plain text through a chooser.
            // FLAG_ACTIVITY_NEW_DOCUMENT opens the chosen target in its own recents entry.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);

            startActivity(Intent.createChooser(intent, "Share link!"));

            return true;
        }
        else if (id == android.R.id.home)
        {
            // The Up arrow enabled in onCreate acts like Back.
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.budget_tracker);

        Intent intent = getIntent();
        // The scope label, such as the row text FragBudgetTracker sends, is shown as the heading
        // and later posted with the item.
        budgetScope = intent.getStringExtra("strBudgetScope");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tvBudgetScope = findViewById(R.id.tvBudgetScope);
        tvBudgetScope.setText(budgetScope + ":");

        etItemName = findViewById(R.id.etItemName);
        etAmount = findViewById(R.id.etAmount);

        // Creating the table here lets the profile query in Save run on a fresh install. The
        // statement is plain concatenation of createTable, tableName and tableColumns.
        database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
        database.execSQL(createTable + tableName + tableColumns);
    }
    @Override
    public void onDestroy()
    {
        // Closes the connection opened in onCreate.
        database.close();
        super.onDestroy();
    }
}
