package elsaNo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elsaNo.DTO.Vestito;
import elsaNo.general.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the garment types with an image for each; rows get a "selected" or "add" label when a
 * garment in mPreferitoDaInserire has that type.
 */
public class TypeAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mListType;
	private Typeface mTypeface;
	private List<Vestito> mPreferitoDaInserire;
	
	public TypeAdapter(Context c, String[] listType) {
		mContext = c;
		mListType = listType;
		// Starts empty so getView can iterate without a null check; the second constructor does
		// not guard against a null list.
		mPreferitoDaInserire = new ArrayList<Vestito>();
		//Creo il font comune a tutte le textView
		mTypeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/ComicNote.ttf");
	}

	public TypeAdapter(Context c, String[] listType, List<Vestito> preferitoDaInserire) {
		mContext = c;
		mListType = listType;
		mPreferitoDaInserire = preferitoDaInserire;
		//Creo il font comune a tutte le textView
		mTypeface = Typeface.createFromAsset(mContext.getResources().getAssets(), "fonts/ComicNote.ttf");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return mListType != null ? mListType.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return mListType != null ? mListType[position] : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = (LinearLayout) convertView;
        
        if (convertView == null) {
    		LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	layout = (LinearLayout) layoutInflater.inflate(R.layout.select_type_item, null);
        }
        
		TextView textSelected = (TextView) layout.findViewById(R.id.text_selected);
		TextView textAdd = (TextView) layout.findViewById(R.id.text_add);
		TextView textTipo = (TextView) layout.findViewById(R.id.text_tipo);
		ImageView imgTipo = (ImageView) layout.findViewById(R.id.image_tipo);
       
		//Setto il font comune a tutte le textView
		textTipo.setTypeface(mTypeface);

		//Setto l'image in base alla posizione
		String nomeImg="tipo_"+position;
		//Recupero l'ID dell'immagine in res
		int nameResourceID = mContext.getResources().getIdentifier(nomeImg , "drawable", mContext.getApplicationInfo().packageName);
		//Setto l'immagine
		imgTipo.setImageResource(nameResourceID);

		textTipo.setText(mListType[position]);
		
		Log.d("INFO", "------------------------------ SIZE LIST "+mPreferitoDaInserire.size());
		
	    // Both labels are hidden first because recycled rows can keep the visibility from an
	    // earlier position.
	    textSelected.setVisibility(TextView.GONE);
	    textAdd.setVisibility(TextView.GONE);
	    //Scorro tutta la lista dei vestiti
		Iterator<Vestito> iteVest = mPreferitoDaInserire.iterator();
		while (iteVest.hasNext()){
			Vestito v = iteVest.next();
			
			Log.d("TypeADapter", "Sono dentro il while ");
			Log.d("TypeADapter", "Vestito Tipo = "+ v.getTipo());
			Log.d("TypeADapter", "Lista Tipo = "+ position);
			
			//Sottraggo 1 al tipo del vestito per confrontarlo con la posizione nella lista
			int tipoVestito = Integer.valueOf(v.getTipo()).intValue() - 1;
			
			//IF tipo vestito = lista tipo && non sono all'ultimo elemento di tipo_array
			if(tipoVestito == position && (position + 1 != mContext.getResources().getStringArray(R.array.tipo_array).length)){
				Log.d("TypeADapter", "sono nell'IF ");
				textSelected.setVisibility(TextView.VISIBLE);
			}
			
			//IF tipo vestito = lista tipo && sono all'ultimo elemento di tipo_array
			if(tipoVestito == position && (position + 1 == mContext.getResources().getStringArray(R.array.tipo_array).length)){
				Log.d("TypeADapter", "sono nell'IF ");
				textAdd.setVisibility(TextView.VISIBLE);
			}
		}
       
		
	    return layout;
	}


}
