/*
 * Builds the pages of a swipeable garment gallery from a list of Vestito objects, one page per
 * entry, and fills each page with the garment's name, season, category, type, brand, colours and
 * photo. The call code passed to the constructor decides which action buttons a page shows. In
 * mode 2 a page can delete its garment after checking the favourites table, in mode 1 it can start
 * the favourite flow with the garment, and in mode 3 it shows neither. The list is held by
 * reference and is changed in place when a garment is deleted, after which the pager is told to
 * refresh.
 */
package elsaNo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import elsaNo.DAO.ColoreVestitiDataSource;
import elsaNo.DAO.DataSource;
import elsaNo.DAO.PreferitiDataSource;
import elsaNo.DAO.VestitoDataSource;
import elsaNo.DTO.Preferito;
import elsaNo.DTO.Vestito;
import elsaNo.general.R;
import elsaNo.general.SelectTypeVestitoActivity;
import elsaNo.util.Commons;
import elsaNo.util.ViewGalleryVestitoActivity;
import elsaNo.util.ViewVestitoActivity;

import java.util.Iterator;
import java.util.List;


public class VestitoPagerAdapter extends PagerAdapter {
	/**
	 * The garments shown, one per page; because the list is kept by reference, a removal on delete
	 * is also seen by whoever passed the list in.
	 */
	private List<Vestito> mVestiti;
	private Context mContext;
	/**
	 * Chooses the buttons for each page: 1 hides delete, 2 hides save and wires delete, and 3
	 * hides both. Any other value leaves both buttons visible, with no delete listener.
	 */
	private int mCodChiamata;
	/**
	 * Set only by the four-argument constructor. The mode 2 delete flow uses it for the toast and
	 * for the alertChangeDate callback, so mode 2 needs that constructor.
	 */
	private ViewGalleryVestitoActivity mViewGalleryVestitoActivity;
	

	/**
	 * Leaves mViewGalleryVestitoActivity null, which suits modes that never reach the delete flow.
	 */
	public VestitoPagerAdapter(List<Vestito> vestiti, Context context, int codChiamata) {
		mVestiti = vestiti;
		mContext = context;
		mCodChiamata = codChiamata;
	}
	
	public VestitoPagerAdapter(List<Vestito> vestiti, Context context, ViewGalleryVestitoActivity viewGalleryVestitoActivity, int codChiamata) {
		mVestiti = vestiti;
		mContext = context;
		mCodChiamata = codChiamata;
		mViewGalleryVestitoActivity = viewGalleryVestitoActivity;
	}

	@Override
	public int getCount() {
		return mVestiti.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		// Final copy of position, so the click listeners below can read it after this method
		// returns.
		final int lPosition = position;
		
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_gallery_vestito_item, null);

		// Part of the PagerAdapter contract: the page is added to the container here, and the same
		// view is returned as the page key.
		collection.addView(view, 0);
		
		Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/ComicNote.ttf");
		
		final Button salvaButton = (Button) view.findViewById(R.id.button_save_prefer);
		final Button eliminaVestitoButton = (Button) view.findViewById(R.id.button_elimina_vestito);
		
		if(mCodChiamata == 2) {
			salvaButton.setVisibility(View.GONE);
			eliminaVestitoButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The database opened here stays open while the dialog is shown and is closed
					// by the Ok or Cancel handler, or when the dialog is cancelled.
					final DataSource datasource = new DataSource(mContext);
					final SQLiteDatabase sqLiteDatabase = datasource.open();
					boolean vestitoPresentePreferiti = false;
					List<Preferito> listPreferiti = PreferitiDataSource.getAllPreferiti(sqLiteDatabase);
					
					// Scans every favourite without stopping early; the flag ends true if any
					// favourite refers to this page's garment id.
					for (Iterator<Preferito> iterator = listPreferiti.iterator(); iterator.hasNext();) {
						Preferito preferito = iterator.next();
						long Id_vestito = preferito.getId_vestito();
						if(Id_vestito == mVestiti.get(lPosition).getId()) {
							Log.d("VESTITO DA ELIMINARE", "il vestito è presente tra i preferiti");
							vestitoPresentePreferiti = true;
						}
						else
							Log.d("VESTITO DA ELIMINARE", "il vestito è eliminabile");
					}
					
					// A garment used by a favourite is not deleted. The database is closed here
					// because no dialog will be shown to close it.
					if(vestitoPresentePreferiti) {
						Log.d("VESTITO DA ELIMINARE", "il vestito è presente tra i preferiti");
						Toast.makeText(mViewGalleryVestitoActivity, R.string.toast_impossibile_eliminare, Toast.LENGTH_LONG).show();
						sqLiteDatabase.close();
						datasource.close();
					}
					else {
						Log.d("VESTITO DA ELIMINARE", "il vestito è eliminabile");
						AlertDialog.Builder alert = new AlertDialog.Builder(mContext);

		    			alert.setTitle(R.string.alert); 
		    			alert.setMessage(R.string.alert_eliminare); 

		    			alert.setPositiveButton("Ok",  new DialogInterface.OnClickListener() { 
		    				public void onClick(DialogInterface dialog, int whichButton) {  
		    					// The row is deleted using the item at lPosition before it is
		    					// removed from the list, so these lines must stay in this
		    					// order.
		    					VestitoDataSource.deleteVestito(mVestiti.get(lPosition), sqLiteDatabase);
		    					ColoreVestitiDataSource.deleteColore_Vestito(mVestiti.get(lPosition), sqLiteDatabase);
		    					mVestiti.remove(lPosition);
		    					sqLiteDatabase.close();
		    					datasource.close();
		    					notifyDataSetChanged();
		    					// Lets the gallery activity react to the list having changed.
		    					mViewGalleryVestitoActivity.alertChangeDate();
		    				} 
		    			});
		    			  
		    			alert.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() { 
		    				public void onClick(DialogInterface dialog, int whichButton) { 
		    					sqLiteDatabase.close();
		    					datasource.close();
		    				} 
		    			}); 
		    			  
		    			// Cancelling the dialog, for example with the back key, runs neither
		    			// button handler, so it needs its own close.
		    			alert.setOnCancelListener(new DialogInterface.OnCancelListener() { 
		    				public void onCancel(DialogInterface dialog) { 
		    					sqLiteDatabase.close();
		    					datasource.close();
		    				} 
		    			}); 
		    			  
		    			alert.show();
		    			notifyDataSetChanged();
					}
					notifyDataSetChanged();
				}
			});
		}
		else if(mCodChiamata == 1)
			eliminaVestitoButton.setVisibility(View.GONE);
		else if(mCodChiamata == 3) {
			salvaButton.setVisibility(View.GONE);
			eliminaVestitoButton.setVisibility(View.GONE);
		}
		
		((TextView) view.findViewById(R.id.label_colore_vestito)).setTypeface(mTypeface);
		((TextView) view.findViewById(R.id.label_categoria_vestito)).setTypeface(mTypeface);
		((TextView) view.findViewById(R.id.label_stagione_vestito)).setTypeface(mTypeface);
		((TextView) view.findViewById(R.id.label_tipo_vestito)).setTypeface(mTypeface);
		((TextView) view.findViewById(R.id.label_nome_vestito)).setTypeface(mTypeface);
		((TextView) view.findViewById(R.id.label_nome_marca)).setTypeface(mTypeface);
		
		TextView textViewVestito = (TextView) view.findViewById(R.id.text_nome_vestito);
		textViewVestito.setText(mVestiti.get(position).getNome());
		textViewVestito.setTypeface(mTypeface);
		
		TextView textNumeroVestiti = (TextView) view.findViewById(R.id.label_numero_foto);
		// One-based page counter: position 0 in a list of 5 shows "1 / 5".
		textNumeroVestiti.setText((position+1)+" / "+mVestiti.size());
		textNumeroVestiti.setTypeface(mTypeface);
		
		TextView textViewStagione = (TextView) view.findViewById(R.id.text_stagione_vestito);
		textViewStagione.setText(mVestiti.get(position).getString_stagione());
		textViewStagione.setTypeface(mTypeface);
		
		TextView textViewCategoria = (TextView) view.findViewById(R.id.text_categoria_vestito);
		textViewCategoria.setText(mVestiti.get(position).getString_categoria());
		textViewCategoria.setTypeface(mTypeface);
		
		TextView textViewTipo = (TextView) view.findViewById(R.id.text_tipo_vestito);
		textViewTipo.setText(mVestiti.get(position).getString_tipo());
		textViewTipo.setTypeface(mTypeface);
		
		TextView textViewMarca = (TextView) view.findViewById(R.id.text_nome_marca);
		textViewMarca.setText(mVestiti.get(position).getMarca());
		textViewMarca.setTypeface(mTypeface);
		
		final TextView textViewColore1 = (TextView) view.findViewById(R.id.text_colore1_vestito);
		final TextView textViewColore2 = (TextView) view.findViewById(R.id.text_colore2_vestito);
		
		textViewColore1.setTypeface(mTypeface);
		textViewColore2.setTypeface(mTypeface);
		
		// Stores this page's garment in the shared Commons instance and opens the type selection
		// with type preferito. Unlike the home screen's favourite button, it does not call
		// setResetPreferitoDaInserire first.
		salvaButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Vestito vestitoSelected = mVestiti.get(lPosition);
				Commons.getInstance().setPreferitoDaInserire(vestitoSelected);
				Log.d("INFO", "---- SIXE iniziale "+Commons.getInstance().getPreferitoDaInserire().size());
				Intent intent = new Intent(mContext, SelectTypeVestitoActivity.class);
				intent.putExtra("type", "preferito");
                mContext.startActivity(intent);
			}
		});
		
		// Two colours fill both fields, and one colour hides the second field. Any other count
		// leaves both fields as the layout defines them.
		if(mVestiti.get(position).getListColoreVestito().size() == 2) {
			textViewColore1.setText(mVestiti.get(position).getListColoreVestito().get(0).getString_colore_figlio());
			textViewColore2.setText(mVestiti.get(position).getListColoreVestito().get(1).getString_colore_figlio());
		}
		else if(mVestiti.get(position).getListColoreVestito().size() == 1) {
			textViewColore1.setText(mVestiti.get(position).getListColoreVestito().get(0).getString_colore_figlio());
			textViewColore2.setVisibility(View.GONE);
		}
		
		ImageView imageViewPhoto = (ImageView) view.findViewById(R.id.image_photo_vestito);
		// Decodes the image file at the garment's photo path through BitmapDrawable's file-path
		// constructor.
		imageViewPhoto.setImageBitmap(new BitmapDrawable(mVestiti.get(position).getPathPhoto()).getBitmap());
		// Tapping the photo opens the detail screen of this page's garment.
		imageViewPhoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Commons.getInstance().setViewVestito(mVestiti.get(lPosition));
				mContext.startActivity(new Intent(mContext, ViewVestitoActivity.class));
			}
		});
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		// Removes the page view that instantiateItem added and returned.
		collection.removeView((LinearLayout) view);
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}
	
	@Override
	public void finishUpdate(ViewGroup container) {
		
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		
	}
	
	@Override
	public Parcelable saveState() {
		// No pager state is saved, and restoreState ignores whatever it is given.
		return null;
	}
	
	@Override
	public void startUpdate(ViewGroup container) {
		
	}
}
