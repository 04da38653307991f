/*
 * Feeds a list of Preferito objects to a list view, one select_prefers_item row per entry showing
 * name, category name and date. Each row has three actions on the shared list. The edit icon asks
 * for a new name in a dialog and saves it with a fresh date to the database. The delete icon
 * removes the entry from the database and the list, and tapping the row opens
 * ViewSelectedPreferActivity for that favourite. The list given to the constructor is the one
 * changed, and notifyDataSetChanged redraws the rows.
 */
package elsaNo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.PreferitiDataSource;
import elsaNo.DTO.Preferito;
import elsaNo.general.R;
import elsaNo.preferito.ViewSelectedPreferActivity;

import java.util.Date;
import java.util.List;

public class PrefersAdapter extends BaseAdapter{
	private Context mContext;
	private List<Preferito> mlistPreferito;
	
	public PrefersAdapter(Context c, List<Preferito> listPreferito) {
		mContext = c;
		mlistPreferito = listPreferito;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty view instead of failing.
		return mlistPreferito != null ? mlistPreferito.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mlistPreferito != null ? mlistPreferito.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A non-null convertView is a recycled row whose root must be a LinearLayout, as in
		// select_prefers_item, or the cast fails.
		LinearLayout layout = (LinearLayout) convertView;
		// The final copy lets the click listeners below capture the position; each rebind sets new
		// listeners, so they use the position from the latest binding.
		final int lposition = position;
        
        if (convertView == null) {
    		LayoutInflater layoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	layout = (LinearLayout) layoutInflater.inflate(R.layout.select_prefers_item, null);
        }
        
        //Creo il font comune a tutte le textView
		Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/ComicNote.ttf");

		TextView textNome = (TextView) layout.findViewById(R.id.text_nome);
		textNome.setTypeface(mTypeface);
		TextView textCategoria = (TextView) layout.findViewById(R.id.text_categoria);
		textCategoria.setTypeface(mTypeface);
		TextView textData = (TextView) layout.findViewById(R.id.text_data);
		textData.setTypeface(mTypeface);
        
		ImageView image_tipo = (ImageView) layout.findViewById(R.id.image_tipo);
		
		textNome.setText(mContext.getResources().getString(R.string.label_nome_vestito) + " " + mlistPreferito.get(position).getNome());
		textCategoria.setText(mContext.getResources().getString(R.string.label_categoria_vestito) + " " + mlistPreferito.get(position).getString_categoria());
		textData.setText(mContext.getResources().getString(R.string.label_data) + " " + mlistPreferito.get(position).getDate());
		
		//Creo il button Edit
		ImageView editButton = (ImageView) layout.findViewById(R.id.edit_button);
		editButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				//Modifico il nome del preferito
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				 
				alert.setTitle(R.string.alert_edit);
				alert.setMessage(R.string.alert_edit_message);
				 
				// Set an EditText view to get user input 
				final EditText inputNome = new EditText(mContext);
				alert.setView(inputNome);
				 
				alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton)
					{
					// Runs only when Ok is tapped. It stores the typed text as the name, even when
					// empty, and stamps the date from toGMTString with the last seven characters
					// dropped, which removes the seconds with their colon and the trailing " GMT".
					// It then saves the whole Preferito.
					String editValue = inputNome.getText().toString();
					//Modifico il nome del preferito selezionato
					mlistPreferito.get(lposition).setNome(editValue);
					//Modifico la data riferita al preferito selezionato
					Date d = new Date();
					//Uso toGMTString e tolgo gli ultimi 7 caratteri (secondi e fuso orario)
					mlistPreferito.get(lposition).setDate(d.toGMTString().substring(0,d.toGMTString().length() - 7));
					//Creo l'istanza da passare poi ai vari metodi
				    DataSource datasource = new DataSource(mContext);
				    SQLiteDatabase sqLiteDatabase = datasource.open();
				    //Aggiorno il preferito nel database
				    PreferitiDataSource.updatePreferito(mlistPreferito.get(lposition), sqLiteDatabase);
				    //Chiudo il database
				    sqLiteDatabase.close();
				    datasource.close();
				    // Redraws the list so the edited row shows its new name and date.
				    PrefersAdapter.this.notifyDataSetChanged();
					}
				});
				 
				alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int whichButton)
				  {
				  }
				});
				 
				alert.show();
				// show returns without waiting for a button, so this refresh runs before any edit;
				// the new values appear through the refresh in the Ok handler.
				PrefersAdapter.this.notifyDataSetChanged();
			}
		});
		
		ImageView deleteButton = (ImageView) layout.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
		      //Creo l'istanza da passare poi ai vari metodi
		      DataSource datasource = new DataSource(mContext);
		      // The database row is deleted by the id read from the list entry at lposition, so
		      // this must happen before that entry is removed from the list.
		      SQLiteDatabase sqLiteDatabase = datasource.open();
		      //Cancello il Preferito 
		      PreferitiDataSource.deletePreferito(mlistPreferito.get(lposition).getId_preferito(), sqLiteDatabase);
		      //Rimuovo il Preferito dalla lista dei preferiti
		      mlistPreferito.remove(lposition);
		      //Chiudo il database
		      sqLiteDatabase.close();
		      datasource.close();
		      // Needed after the removal: later items shift down one position, and rebinding gives
		      // their listeners the new positions.
		      PrefersAdapter.this.notifyDataSetChanged();
			}
        });
		
		//Passo a ViewSelectedPreferActivity, attraverso putExtra(), l'ID del preferito selezionato
		LinearLayout layoutSelectPrefer = (LinearLayout) layout.findViewById(R.id.layout_select_prefers_item);
		layoutSelectPrefer.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				Intent intent = new Intent(mContext, ViewSelectedPreferActivity.class);
				// The id is a long, so it travels as a long extra under the key ID_preferito.
				intent.putExtra("ID_preferito", mlistPreferito.get(lposition).getId_preferito());
				mContext.startActivity(intent);
			}
		});
		
	    return layout;
	}

}
