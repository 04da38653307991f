package elsaNo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import elsaNo.general.R;

import java.util.ArrayList;

//Adapter per la View dei Colori
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<String> parent;
	
	public ExpandableListAdapter(Context context, ArrayList<String> template) {
		//Setto le variabili interne
		this.context=context;
		this.parent=template;
	}
	
	//Ritorna il child in base alla posizione (della lista interna, il vettore <colore>_array) 
	@Override
	public Object getChild(int groupPosition, int childPosition) {		
		// Lowercasing maps the group label to a resource name, e.g. "Blu" to "blu_array"; a label
		// with no matching array gives id 0 and the lookup throws.
		String nomeLista=(String) getGroup(groupPosition);
		nomeLista = nomeLista.toLowerCase();
		nomeLista = nomeLista + "_array";
		
		//Recupero l'ID del vettore in res
		int nameResourceID = context.getResources().getIdentifier(nomeLista, "array", context.getApplicationInfo().packageName);
		//Ritorno l'elemento del vettore in base alla posizione
		return context.getResources().getStringArray(nameResourceID)[childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressLint("ParserError")
	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
		   LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // The child layout must contain ImageView_child_color and textView_color_child,
		   // otherwise findViewById returns null below.
		   convertView = inflater.inflate(R.layout.children_color, null);
		}
		//Creo il font comune a tutte le textView
		Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ComicNote.ttf");
		
		String nomeLista=(String) getGroup(groupPosition);
		nomeLista = nomeLista.toLowerCase();
		String nomeListaChild=nomeLista.toLowerCase();
		nomeLista = nomeLista + "_array";
		nomeListaChild = nomeListaChild + "_nome_array";
		
		//Recupero l'ID del vettore in res
		int nameResourceID = context.getResources().getIdentifier(nomeLista, "array", context.getApplicationInfo().packageName);
		int nameColorResourceID = context.getResources().getIdentifier(nomeListaChild, "array", context.getApplicationInfo().packageName);
		
		ImageView childImage = (ImageView) convertView.findViewById(elsaNo.general.R.id.ImageView_child_color);
		// Each entry of "<name>_array" must be a string Color.parseColor accepts, such as
		// "#RRGGBB".
		childImage.setBackgroundColor(Color.parseColor(context.getResources().getStringArray(nameResourceID)[childPosition]));
		
		TextView textViewChild = (TextView) convertView.findViewById(elsaNo.general.R.id.textView_color_child);
		// Both arrays are indexed by the same childPosition, so "<name>_nome_array" must be at
		// least as long as "<name>_array", whose length sets the child count.
		textViewChild.setText(context.getResources().getStringArray(nameColorResourceID)[childPosition]);
		textViewChild.setTypeface(mTypeface);
		return convertView;
	}

	//Ritorna il numero dei child per quella posizione
	@Override
	public int getChildrenCount(int groupPosition) {
		//Ritorna il numero degli elementi dentro all'array <colore>_array
		String nomeLista=(String) getGroup(groupPosition);
		nomeLista = nomeLista.toLowerCase();
		nomeLista = nomeLista + "_array";
		//Recupero l'ID del vettore in res
		int nameResourceID = context.getResources().getIdentifier(nomeLista, "array", context.getApplicationInfo().packageName);
		// The child count comes only from "<name>_array", so that array sets how many rows the
		// group shows.
		return context.getResources().getStringArray(nameResourceID).length;
	}

	//Ritorno l'oggetto nell'array
	@Override
	public Object getGroup(int groupPosition) {
		return parent.get(groupPosition);
	}

	//Ritorna il numero di parent (colori)
	@Override
	public int getGroupCount() {
		return parent.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	//Lancio la view specifica per il layout del parent
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String group=(String) getGroup(groupPosition);
		if (convertView == null) {
			   LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			   convertView = inflater.inflate(elsaNo.general.R.layout.parent_color, null);
		}
		//Creo il font comune a tutte le textView
		Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/ComicNote.ttf");
		TextView textView = (TextView) convertView.findViewById(elsaNo.general.R.id.parentColor);
		textView.setText(group);
		textView.setTypeface(mTypeface);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they stay stable only while the group list and resource
		// arrays do not change.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	@Override
    public boolean areAllItemsEnabled() {
            return true;
    }

}
