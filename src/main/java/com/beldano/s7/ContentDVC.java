/*
 * Shows one chapter of the guide, chosen by the "strChapterTitle" extra, and lets the reader post
 * a comment on it. The constructor copies the AppConfig settings and every ChapterContent text
 * into fields. onCreate then compares the title with fixed strings to fill the quote, title,
 * content and tip views and to reveal the extra buttons for that chapter. LetsConnect reads the
 * comment and the local profile row: with no profile it forwards to TemporaryProfileCreator,
 * otherwise checkConnection leads to postComment, which opens TabulationComments on success. The
 * remaining View handlers open external pages through ACTION_VIEW intents, and the database opened
 * in onCreate is closed in onDestroy.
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
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.shared.data.ChapterContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Every piece of state is a public field. chapterTitle is set once in onCreate and is read twice:
 * to fill the page and as the chapter sent with each comment.
 */
public class ContentDVC extends AppCompatActivity {

    public Cursor cursor;
    public AppConfig constants;                 public ChapterContent content;
    public String databaseName, tableName, tableColumns, createTable, selectQuery, userName, userProfession,
    emailAddress, shareSubject, shareText, commentUrl,
    introTitle, introContent, introProTip, insightsTitle, insightsContent, insightsProTip,
    budgetingQuote, budgetingTitle, budgetingContent, budgetingProTip,
    savingQuote, savingTitle, savingContent,
    investmentQuote, investmentTitle, investmentContent, investmentProTip,
    habitsQuote, habitsTitle, habitsContent, habitsProTip,
    aboutTitle, aboutContent, chapterTitle, userFeedback;
    public Button btnLetsConnect, btnLinkAlpha, btnLinkBeta,
    btnLinkGamma, btnLinkDelta;
    public LinearLayout llSocialMediaLinks;
    public ProgressDialog progressDialog;
    public SQLiteDatabase database;
    public TextView tvQuote, tvTitle, tvContent, tvProTip;
    public ImageView ivAbout;
    public EditText etLetsConnect;

    /**
     * Runs when the activity object is constructed, before onCreate. Every text that the chapter
     * branches need is therefore already in a field when onCreate picks one.
     */
    public ContentDVC()
    {
        constants = new AppConfig();
        databaseName = constants.databaseName;         tableName = constants.tableName;
        tableColumns = constants.tableColumns;         createTable = constants.createTablePrefix;
        selectQuery = constants.selectPrefix;
        shareSubject = constants.shareSubject;         shareText = constants.shareText;
        commentUrl = constants.feedbackSubmitUrl;

        // ChapterContent supplies no quote for the introduction, insights and about chapters and
        // no tip for the saving chapter. The branches in onCreate skip those views to match.
        content = new ChapterContent();
        introTitle = content.introTitle;               introContent = content.introContent;
        introProTip = content.introProTip;             insightsTitle = content.insightsTitle;
        insightsContent = content.insightsContent;     insightsProTip = content.insightsProTip;
        budgetingQuote = content.budgetingQuote;       budgetingTitle = content.budgetingTitle;
        budgetingContent = content.budgetingContent;   budgetingProTip = content.budgetingProTip;
        savingQuote = content.savingQuote;             savingTitle = content.savingTitle;
        savingContent = content.savingContent;         investmentQuote = content.investmentQuote;
        investmentTitle = content.investmentTitle;     investmentContent = content.investmentContent;
        investmentProTip = content.investmentProTip;   habitsQuote = content.habitsQuote;
        habitsTitle = content.habitsTitle;             habitsContent = content.habitsContent;
        habitsProTip = content.habitsProTip;           aboutTitle = content.aboutTitle;
        aboutContent = content.aboutContent;
    }

    /**
     * Like the other handlers that take a View, this has the signature that a layout onClick
     * handler needs. It shows a toast and then hands the address to whichever app handles
     * ACTION_VIEW.
     */
    public void Blog(View view)
    {
        Toast.makeText(this, "\nLet's connect at our blog\n",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("https://brand.example/blog"));
        startActivity(intent);
    }
    /**
     * Shows a short toast, then opens the profile page through ACTION_VIEW.
     */
    public void Instagram(View view)
    {
        Toast.makeText(this, "\nFollow Jane Doe on IG\n",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("https://www.instagram.com/jane.doe"));
        startActivity(intent);
    }
    /**
     * Sends the typed comment for the current chapter. Input that is empty or only spaces just
     * shows a toast. Otherwise the profile table decides whether the flow goes to profile setup or
     * to posting.
     */
    public void LetsConnect(View view)
    {
        userFeedback = etLetsConnect.getText().toString().trim();

        if (userFeedback.equals(""))
        {
            Toast.makeText(this, "\nPlease type in your comment...\n",
                    Toast.LENGTH_SHORT).show();
        }
        else
        {
            // Uses the same select-prefix, space and table-name query as the other screens and
            // reads all rows.
            cursor = database.rawQuery(selectQuery + " " + tableName, null);

            // No saved profile yet: set one up first and carry the comment along
            if (cursor.getCount() <= 0)
            {
                // The alpha extra carries the chapter title and beta carries the comment. Gamma
                // gets the fixed "n/a" because a comment has no third value. Finishing removes
                // this page from the back stack.
                Intent intent = new Intent(this, TemporaryProfileCreator.class);
                intent.putExtra("strTheSource", "ContentDVC");
                intent.putExtra("strValueAlpha", chapterTitle);
                intent.putExtra("strValueBeta", userFeedback);
                intent.putExtra("strValueGamma", "n/a");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_btm);
                finish();
            }
            else
            {
                // With several rows the last row wins. Columns 0, 1 and 2 are read as name,
                // profession and email, and postComment sends all three.
                while (cursor.moveToNext())
                {
                    userName = cursor.getString(0);
                    userProfession = cursor.getString(1);
                    emailAddress = cursor.getString(2);
                }
                checkConnection();
            }
            // Closed on both branches, after the values are copied or when they are not needed.
            cursor.close();
        }
    }
    /**
     * The four LinkX handlers each open one fixed page. onCreate reveals Alpha for the saving
     * chapter, Beta and Gamma for the investment chapter, and Delta for the about chapter.
     */
    public void LinkAlpha(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://youtu.be/exampleVideo1"));
        startActivity(intent);
    }
    public void LinkBeta(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://youtu.be/exampleVideo2"));
        startActivity(intent);
    }
    public void LinkDelta(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://linktr.ee/examplebrand"));
        startActivity(intent);
    }
    public void LinkGamma(View view)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The address is split across two string literals, which join into a single URL.
        intent.setData(Uri.parse("https://brand.example/product/invest-for-your-best-" +
                "life-masterclass/"));

        startActivity(intent);
    }
    /**
     * Follows the same rule as the budget screen. A null or disconnected active network shows a
     * dialog whose only button opens Settings; otherwise the comment is posted at once.
     */
    public void checkConnection()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = (networkInfo != null && networkInfo.isConnectedOrConnecting());

        if (isConnected)
        {
            postComment();
        }
        else
        {
            // The dialog is not cancelable, so its button is the only way to close it. The comment
            // stays in the box, and nothing is sent.
            new AlertDialog.Builder(this).setMessage("Internet connection is required to proceed...")
                    .setCancelable(false).setPositiveButton("Check settings", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                            Toast.makeText(ContentDVC.this,
                                    "\nKindly relaunch this App after reconfiguring the internet settings...\n",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }).create().show();
        }
    }
    /**
     * Posts the comment as a form. On success it opens TabulationComments without extras and
     * finishes this screen. On error it closes the progress dialog and shows a toast, and the
     * typed comment stays in the box for another try.
     */
    public final void postComment()
    {
        // The non-cancelable dialog blocks further taps on the page, including a second send,
        // until one listener dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Processing...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, commentUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        Intent intent = new Intent(ContentDVC.this, TabulationComments.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_in_top,R.anim.slide_out_btm);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.dismiss();
                Toast.makeText(ContentDVC.this, "\nOops! An error occurred...\nPlease try again...\n",
                        Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {

                // These keys are the form field names the server reads. Volley reads the values
                // when it builds the body, after LetsConnect and the profile lookup have set them.
                Map<String, String> post = new HashMap<>();
                post.put("selected_chapter", chapterTitle);
                post.put("user_feedback", userFeedback);
                post.put("user_name", userName);
                post.put("user_profession", userProfession);
                post.put("email_address", emailAddress);

                return post;
            }
        };

        // Each comment gets a fresh queue. The request starts once it is added, and both listeners
        // run on the main thread.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows a toast, then opens the profile page through ACTION_VIEW.
     */
    public void TikTok(View view)
    {
        Toast.makeText(this, "\nFollow Jane Doe on TikTok\n",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("https://www.tiktok.com/@jane.doe"));
        startActivity(intent);
    }
    /**
     * Shows a toast, then opens the channel page; its address is also joined from two literals.
     */
    public void YouTube(View view)
    {
        Toast.makeText(this, "\nSubscribe to Jane Doe's YouTube channel\n",
                Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("https://www.youtube.com/channel/" +
                "EXAMPLE_CHANNEL_ID"));
        startActivity(intent);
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

        // The info item only shows a placeholder toast. It returns true so the event is not passed
        // on to the superclass.
        if (id == R.id.action_info)
        {
            Toast.makeText(this, "\nNew feature coming soon\n",
                    Toast.LENGTH_SHORT).show();

            return true;
        }
        else if (id == R.id.action_share)
        {
            // Shares the configured subject and text as plain text through a chooser, and the
            // chosen target opens as its own recents entry.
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
            // The Up arrow acts like Back.
            onBackPressed();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_dvc);

        Intent intent = getIntent();
        // The title has to match one of the strings tested below exactly. The same value is sent
        // as selected_chapter when a comment is posted.
        chapterTitle = intent.getStringExtra("strChapterTitle");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The table is created before any query, so LetsConnect can run on a fresh install.
        database = openOrCreateDatabase(databaseName, MODE_PRIVATE, null);
        database.execSQL(createTable + tableName + tableColumns);

        tvQuote = findViewById(R.id.tvQuote);
        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        tvProTip = findViewById(R.id.tvProTip);

        btnLinkAlpha = findViewById(R.id.btnLinkAlpha);
        btnLinkBeta = findViewById(R.id.btnLinkBeta);
        btnLinkGamma = findViewById(R.id.btnLinkGamma);
        btnLinkDelta = findViewById(R.id.btnLinkDelta);

        // The button labels are set for every chapter. Only the visibility of the buttons depends
        // on the chapter chosen below.
        btnLinkAlpha.setText("Learn more about the Saving Culture in this YouTube video");
        btnLinkBeta.setText("Learn more about the Investments you can make with KES 5,000 in this " +
                "YouTube video");
        btnLinkGamma.setText("You can also take our INVEST FOR YOUR BEST LIFE MASTERCLASS to fast-track " +
                "your investment journey");
        btnLinkDelta.setText("Work with us");

        ivAbout = findViewById(R.id.ivAbout);
        etLetsConnect = findViewById(R.id.etLetsConnect);

        btnLetsConnect = findViewById(R.id.btnLetsConnect);
        llSocialMediaLinks = findViewById(R.id.llSocialMediaLinks);

        // Fill the page for the chapter picked in the chapter list
        if (chapterTitle.equals("Introduction"))
        {
            // The introduction and insights branches set only the title, content and tip, so the
            // quote view keeps what the layout gives it. A title that matches no branch leaves
            // every view as the layout defines it.
            tvTitle.setText(introTitle);
            tvContent.setText(introContent);
            tvProTip.setText(introProTip);
        }
        else if (chapterTitle.equals("Top 3 Personal Finance Insights"))
        {
            tvTitle.setText(insightsTitle);
            tvContent.setText(insightsContent);
            tvProTip.setText(insightsProTip);
        }
        else if (chapterTitle.equals("The 50-30-20 Budgeting Method"))
        {
            tvQuote.setText(budgetingQuote);
            tvTitle.setText(budgetingTitle);
            tvContent.setText(budgetingContent);
            tvProTip.setText(budgetingProTip);
        }
        else if (chapterTitle.equals("How To Build Better Saving Habits"))
        {
            tvQuote.setText(savingQuote);
            tvTitle.setText(savingTitle);
            tvContent.setText(savingContent);
            // The saving chapter has no tip, so GONE removes the tip view from the layout and the
            // first video button is shown instead.
            tvProTip.setVisibility(View.GONE);
            btnLinkAlpha.setVisibility(View.VISIBLE);
        }
        else if (chapterTitle.equals("4 Investment Opportunities"))
        {
            tvQuote.setText(investmentQuote);
            tvTitle.setText(investmentTitle);
            tvContent.setText(investmentContent);
            tvProTip.setText(investmentProTip);
            // The investment chapter shows the second video button and the masterclass button.
            btnLinkBeta.setVisibility(View.VISIBLE);
            btnLinkGamma.setVisibility(View.VISIBLE);
        }
        else if (chapterTitle.equals("How To Make Smart Money Habits Stick"))
        {
            tvQuote.setText(habitsQuote);
            tvTitle.setText(habitsTitle);
            tvContent.setText(habitsContent);
            tvProTip.setText(habitsProTip);
        }
        else if (chapterTitle.equals("About The Legacy Hub KE"))
        {
            tvTitle.setText(aboutTitle);
            tvContent.setText(aboutContent);
            // The about page hides the tip and the whole comment area, so LetsConnect cannot be
            // reached from it. It shows the image, the social links and the work-with-us button
            // instead.
            tvProTip.setVisibility(View.GONE);
            ivAbout.setVisibility(View.VISIBLE);
            etLetsConnect.setVisibility(View.GONE);
            btnLetsConnect.setVisibility(View.GONE);
            llSocialMediaLinks.setVisibility(View.VISIBLE);
            btnLinkDelta.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onDestroy()
    {
        // Closes the connection opened in onCreate; LetsConnect must not run after this.
        database.close();
        super.onDestroy();
    }
}
