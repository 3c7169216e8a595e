/*
 * Shows a fixed list of chapter titles and opens ContentDVC for the row the user taps.
 * onCreateView builds one ListEntry per title, hands the list to a ListEntryAdapter, and registers
 * the fragment itself as the click listener. onItemClick reads the row's tvAlpha text and passes
 * it on as the strChapterTitle extra. The fragment also replaces the options menu with
 * R.menu.main.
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

public class FragTheLegacyHub extends Fragment
		implements AdapterView.OnItemClickListener
{
	public ListView listView;
	public ListEntryAdapter adapter;
	
	public ArrayList<ListEntry> items;
	
	/**
	 * The array order sets both the display order and the numbered tag each row gets in
	 * onCreateView.
	 */
	public String[] chapterTitles =
		{
			/* initializing our title keys */
			
			"Introduction",
			"Top 3 Personal Finance Insights",
			"The 50-30-20 Budgeting Method",
			"How To Build Better Saving Habits",
			"4 Investment Opportunities",
			"How To Make Smart Money Habits Stick",
			"About The Legacy Hub KE"
		};
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		TextView txv = view.findViewById(R.id.tvAlpha);
		
		String theChapterTitle = txv.getText().toString().trim();
		
		Intent intent = new Intent(getActivity(), ContentDVC.class);
		intent.putExtra("strChapterTitle", theChapterTitle);
		startActivity(intent);
		
		// This is called right after startActivity so that the slide animations apply to that
		// transition.
		getActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_btm);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		
		/* Instructing the system to hide all other menus... */
		menu.clear();
		
		// The clear just above removes items already in the menu, such as the ones the host
		// activity inflated, so only the R.menu.main items remain.
		inflater.inflate(R.menu.main, menu);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.frag_the_legacy_hub, container, false);
		// Without this call the system never invokes onCreateOptionsMenu on this fragment.
		setHasOptionsMenu(true);
		
		items = new ArrayList<>();
		
		for (int i = 0; i < chapterTitles.length; i++)
		{
			// The tag is the index plus one with a zero in front: i = 0 gives "01" and i = 6 gives
			// "07".
			String strTag = "0" + (i + 1);
			
			ListEntry item = new ListEntry(R.mipmap.ic_launcher, chapterTitles[i], strTag);
			items.add(item);
		}
		
		listView = view.findViewById(R.id.listView);
		adapter = new ListEntryAdapter(getActivity(), R.layout.list_item_feedback, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		return view;
	}
}
