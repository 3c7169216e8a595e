/*
 * Lists four fixed budget scopes and opens BudgetTracker for the row tapped, passing that row's
 * displayed text as the "strBudgetScope" extra. onCreateView builds the entries, sets the adapter
 * and registers this fragment as the click listener. It also asks to take over the options menu,
 * which onCreateOptionsMenu replaces with the shared menu.
 */
package com.beldano.s7;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.data.ListEntry;
import app.common.data.ListEntryAdapter;

import java.util.ArrayList;

public class FragBudgetTracker extends Fragment implements AdapterView.OnItemClickListener {

    public ListView listView;
    public ListEntryAdapter adapter;
    public ArrayList<ListEntry> items;

    /**
     * The array order sets each entry's position and number. Index i becomes "0" + (i + 1), so
     * index 0 reads "01" and index 3 reads "04".
     */
    public String budgetScopes[] = {"Today's budget",
            "This week's budget",
            "This month's budget",
            "This year's budget"};
    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id)
    {
        // The scope is read back from the clicked row's tvAlpha text and trimmed, rather than
        // looked up in budgetScopes by position.
        TextView tvAlpha = v.findViewById(R.id.tvAlpha);
        String theBudgetScope = tvAlpha.getText().toString().trim();
        Intent intent = new Intent(getActivity(), BudgetTracker.class);
        intent.putExtra("strBudgetScope", theBudgetScope);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_top,
                R.anim.slide_out_btm);
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears the items the host activity already added, so the shared menu does not appear
        // twice.
        menu.clear();
        inflater.inflate(R.menu.menu_twins, menu);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.frag_budget_tracker, container, false);
        // Without this call the fragment's onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true);

        items = new ArrayList<>();
        for (int i = 0; i < budgetScopes.length; i++)
        {
            String no = "" + (i + 1);
            ListEntry listItem = new ListEntry(R.mipmap.ic_launcher, budgetScopes[i], "0" + no);
            items.add(listItem);
        }
        listView = root.findViewById(R.id.listView);
        adapter = new ListEntryAdapter(getActivity(), R.layout.list_item_feedback, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        return root;
    }
}
