package app.common.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldano.s7.R;

import java.util.ArrayList;

/**
 * Binds each ListEntry to the given row layout.
 */
public class ListEntryAdapter extends ArrayAdapter<ListEntry>
{
	public int resource;
	
	public ListEntryAdapter(Context context, int resource, ArrayList<ListEntry> items)
	{
		super(context, resource, items);
		this.resource = resource;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		
		if (row == null)
		{
			row = LayoutInflater.from(getContext()).inflate(resource, parent, false);
		}
		
		ListEntry entry = getItem(position);
		
		((ImageView)row.findViewById(R.id.ivImage)).setImageResource(entry.image);
		((TextView)row.findViewById(R.id.tvAlpha)).setText(entry.alpha);
		((TextView)row.findViewById(R.id.tvBeta)).setText(entry.beta);
		((TextView)row.findViewById(R.id.tvGamma)).setText(entry.gamma);
		((TextView)row.findViewById(R.id.tvNumber)).setText(entry.number);
		
		return row;
	}
}
