/*
 * Lets the user pick a garment type from the tipo_array list, either to start inserting a new
 * garment or to build a favorite (preferito) outfit. The "type" intent extra sets the mode. A tap
 * writes the chosen type, as its one-based position, into the garment held by
 * Commons.getInstance(), then opens either InsertVestitoActivity or SelectVestitoPreferActivity.
 * In favorite mode, the save button asks for a name and category and stores the outfit through
 * PreferitiDataSource. The database handle is opened in onCreate and onResume and closed in
 * onPause, onBackPressed and after a successful save.
 */
package elsaNo.general;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.PreferitiDataSource;
import elsaNo.DTO.Vestito;
import elsaNo.adapter.TypeAdapter;
import elsaNo.inserimento.InsertVestitoActivity;
import elsaNo.preferito.SelectVestitoPreferActivity;
import elsaNo.util.Commons;

import java.util.Iterator;
import java.util.List;

public class SelectTypeVestitoActivity extends BaseActivity {

	private Context mContext;
	/**
	 * Mode read from the "type" extra: "preferito" shows the save button and the favorite's
	 * garments, "inserimento" routes taps to garment insertion, and any value other than
	 * "inserimento" takes the favorite path on tap.
	 */
	private String mMode;
	private Typeface mTypeface;
	private ListView mListType;
	private Button button_save_prefer;
	private DataSource mDatasource;
	/**
	 * Reassigned on every onResume, because onPause closes it.
	 */
	private SQLiteDatabase mSqLiteDatabase;
	private TypeAdapter mTypeAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.select_type);
		
		this.initToolbar();
		
		this.mContext = this;
		mDatasource = new DataSource(mContext);
		mSqLiteDatabase = mDatasource.open();
		
		// Must run before the mode check, since the non-favorite branch hides button_save_prefer,
		// which only init() looks up.
		this.init();
		
		mMode = this.getIntent().getStringExtra("type");
		String[] listType = this.getResources().getStringArray(R.array.tipo_array);

		if(mMode.equals("preferito"))
		{
			/*
			 * Creo l'adapter con i tipi e i vestiti del preferito in corso di inserimento
			 */
			
			Log.d("INFO","-- SIZE 2: "+Commons.getInstance().getPreferitoDaInserire());
			
			mTypeAdapter = new TypeAdapter(this,listType,Commons.getInstance().getPreferitoDaInserire());
			
			mListType = (ListView)findViewById(R.id.list_type);
			mListType.setAdapter(mTypeAdapter);
			
		}else{
			
			button_save_prefer.setVisibility(View.GONE);
			/*
			 * Creo l'adapter con i soli tipi
			 */
			
			mTypeAdapter = new TypeAdapter(this,listType);
			
			mListType = (ListView)findViewById(R.id.list_type);
			mListType.setAdapter(mTypeAdapter);
		}
		
		//Listener su item della lista: seleziono il tipo dell'oggetto da inserire
		mListType.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
	
				Vestito lVestito = Commons.getInstance().getVestitoDaInserire();
				
				if(lVestito == null)
					lVestito = new Vestito();
				
				// Types are stored one-based as strings: the first row of tipo_array becomes "1"
				// and the third becomes "3".
				lVestito.setTipo(String.valueOf(position+1));
				Commons.getInstance().setVestitoDaInserire(lVestito);
			
				// The garment stays in Commons, so InsertVestitoActivity or the favorite flow can
				// read the chosen type without an intent extra.
				if(mMode.equals("inserimento"))
				{
					Intent intent = new Intent(SelectTypeVestitoActivity.this, InsertVestitoActivity.class);
					startActivity(intent);
				}
				else
				{
					List<Vestito> listVestitiPrefer = Commons.getInstance().getPreferitoDaInserire();

					if(listVestitiPrefer.size() != 0)
					{
						boolean presente = false;
						Iterator<Vestito> iterator = listVestitiPrefer.iterator();
						while(iterator.hasNext())
						{
							Vestito vestito = iterator.next();
							Log.d("Select Preferito", "tipo preferito = "+vestito.getTipo());
							Log.d("Select Preferito", "select tipo preferito = "+(position+1));
							// The Integer is unboxed, so this compares values rather than
							// references; each stored tipo must parse as an integer.
							if(Integer.valueOf(vestito.getTipo()) == (position+1))
								presente = true;
						}
						
						// Example with five types: tapping row three when a garment of tipo "3" is
						// already in the favorite opens nothing, while tapping row five opens the
						// choice even if tipo "5" is present.
						if(presente == false)
						{
							Intent intent = new Intent(SelectTypeVestitoActivity.this,SelectVestitoPreferActivity.class);
							intent.putExtra("typeSelect", (position+1));

							startActivity(intent);
						}
							
						Log.d("Select Preferito","last preferito = "+getResources().getStringArray(R.array.tipo_array).length);
						Log.d("Select Preferito","tipo posizione = "+(position+1));
						//tipo già presente ma è l'ultimo della lista: si apre comunque la selezione
						if((presente == true) && ((position+1) == getResources().getStringArray(R.array.tipo_array).length))
						{
							Intent intent = new Intent(SelectTypeVestitoActivity.this,SelectVestitoPreferActivity.class);
							intent.putExtra("typeSelect", (position+1));

							startActivity(intent);
						}
						
					}
					else
					{
						// An empty favorite list always opens the garment choice for the tapped
						// type.
						Intent intent = new Intent(SelectTypeVestitoActivity.this,SelectVestitoPreferActivity.class);
						intent.putExtra("typeSelect", (position+1));
						
						startActivity(intent);
					}
				}
			}
		});
	}
	
	/**
	 * Sets the title text and font and wires the save button; the button is set up in every mode
	 * and only hidden afterwards by onCreate outside favorite mode.
	 */
	private void init() {
		
		//Inizializzazione Font
		mTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/ComicNote.ttf");
		TextView textView_title = (TextView) this.findViewById(R.id.text_title);
		textView_title.setText(this.getResources().getString(R.string.selectType_title));
		textView_title.setTypeface(mTypeface);
		
		Typeface typeface = Typeface.createFromAsset(
				this.getAssets(), "fonts/ComicNote.ttf");
		
		//bottone save Prefer: salva il preferito con la categoria e il nome scelti
		button_save_prefer = (Button) findViewById(R.id.button_save_prefer);
		button_save_prefer.setTypeface(typeface);
		button_save_prefer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.d("SelectTypeVestitoActivity", "Listener bottone save Prefer");
				Log.d("SelectTypeVestitoActivity", "Size Prefer List = "+Commons.getInstance().getPreferitoDaInserire().size());
				// Saving needs at least one garment in the favorite; otherwise only a toast is
				// shown.
				if(Commons.getInstance().getPreferitoDaInserire().size() != 0)
				{
					LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService
						      (Context.LAYOUT_INFLATER_SERVICE);

					View layout = layoutInflater.inflate(R.layout.spinner_categoria, null);
					
					final EditText editText = (EditText)layout.findViewById(R.id.editText_nome_categoria_preferito);
					
					final Spinner spinnerCategoria = (Spinner)layout.findViewById(R.id.Spinner01);
					ArrayAdapter<CharSequence> adapterCategoria = ArrayAdapter
							.createFromResource(mContext, R.array.categoria_array,
									android.R.layout.simple_spinner_item);
					
					adapterCategoria.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					spinnerCategoria.setAdapter(adapterCategoria);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setView(layout);
					
					builder.setTitle(R.string.seleziona);
					
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					});
					
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int whichButton) 
						{
							// Spinner position 0 counts as no category, so a later category and a
							// non-empty name are both required; otherwise the toast appears and
							// nothing is saved.
							if((spinnerCategoria.getSelectedItemPosition() !=0) && (editText.getText().toString().length() != 0))
							{
								// The category is passed as its spinner index in text; for
								// example, the third entry gives "2".
								PreferitiDataSource.insertPreferito(Commons.getInstance().getPreferitoDaInserire(), 
										mSqLiteDatabase, spinnerCategoria.getSelectedItemPosition()+"", editText.getText().toString());
								
								// The handle is released before moving to HomeActivity, since no
								// later step on this screen uses it.
								mSqLiteDatabase.close();
								mDatasource.close();
								
								Intent intent = new Intent(SelectTypeVestitoActivity.this, HomeActivity.class);
								startActivity(intent);
							}
							else{
								
								Toast.makeText(mContext, R.string.toast_preferito, Toast.LENGTH_SHORT).show();
							}
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}else{
					Toast.makeText(SelectTypeVestitoActivity.this, R.string.toast_no_vestiti, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		
		Commons.getInstance().setBackPreferitoDaInserire();
		// Closes the database before super.onBackPressed finishes the screen.
		mSqLiteDatabase.close();
		mDatasource.close();
		
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		Log.d("SelectTypeVestitoActivity", "Resume");
		// Redraws the rows so they match the current contents of the list the adapter was built
		// from.
		mTypeAdapter.notifyDataSetChanged();
		mSqLiteDatabase = mDatasource.open();
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		
		Log.d("SelectTypeVestitoActivity", "Pause");
		// Closed on each pause and reopened in onResume, so no handle is held while another
		// activity is in front.
		mSqLiteDatabase.close();
		mDatasource.close();
		super.onPause();
	}
}
