/*
 * Shows the saved profile from the local SQLite table as one block of text, or a prompt when no
 * profile exists. onCreateView opens the database, creates the table if needed and reads every
 * row. It closes the cursor and then the database before setting the text, so nothing stays open
 * afterwards.
 */
package com.beldano.s7;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.data.AppConfig;

public class FragMyProfile extends Fragment {

    public Cursor cursor;         public SQLiteDatabase database;
    public TextView tvGenesis;    public AppConfig constants;
    public String databaseName, tableName, tableColumns, createTable, selectQuery, userName, userProfession,
            emailAddress, profileText;

    public FragMyProfile()
    {
        constants = new AppConfig();

        databaseName = constants.databaseName;          tableName = constants.tableName;
        tableColumns = constants.tableColumns;
        createTable = constants.createTablePrefix;            selectQuery = constants.selectPrefix;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.frag_my_profile, container, false);

        tvGenesis = root.findViewById(R.id.tvGenesis);

        database = getActivity().openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
        database.execSQL(createTable + tableName + tableColumns);

        cursor = database.rawQuery(selectQuery + " " + tableName, null);

        // An empty table means no comment or budget has gone through profile setup yet.
        if (cursor.getCount() <= 0)
        {
            profileText = "\nPost a comment or a draft budget to prompt the profile setup process\n";
        }
        else
        {
            // With several rows the last row is shown. Columns 0, 1 and 2 are read as name,
            // profession and email.
            while (cursor.moveToNext())
            {
                userName = cursor.getString(0);
                userProfession = cursor.getString(1);
                emailAddress = cursor.getString(2);
            }
            // For example, name A, profession B and email C produce the lines A, B and C,
            // separated by blank lines and padded by one newline at each end.
            profileText = "\n" + userName + "\n\n" + userProfession + "\n\n" + emailAddress + "\n";
        }
        cursor.close();
        database.close();

        tvGenesis.setText(profileText);

        return root;
    }
}
