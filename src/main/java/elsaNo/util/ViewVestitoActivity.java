/*
 * Displays the details of one vestito: its name, stagione, categoria, tipo, one or two colours and
 * its photo. Nothing is read from the intent. init reads everything from the vestito stored in
 * Commons through setViewVestito, so that vestito must be set before this activity starts.
 */
package elsaNo.util;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elsaNo.general.BaseActivity;
import elsaNo.general.R;

public class ViewVestitoActivity extends BaseActivity {


    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_vestito);
        initToolbar();
        init();
    }

    private void init(){
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(getResources().getString(R.string.viewVestito_title));
        TextView textViewVestito = (TextView) findViewById(R.id.text_nome_vestito);
        // getViewVestito must return a non-null vestito here, since its getters are called on it
        // directly.
        textViewVestito.setText(Commons.getInstance().getViewVestito().getNome());
        TextView textViewStagione = (TextView) findViewById(R.id.text_stagione_vestito);
        textViewStagione.setText(Commons.getInstance().getViewVestito().getString_stagione());
        TextView textViewCategoria = (TextView) findViewById(R.id.text_categoria_vestito);
        textViewCategoria.setText(Commons.getInstance().getViewVestito().getString_categoria());
        TextView textViewTipo = (TextView) findViewById(R.id.text_tipo_vestito);
        textViewTipo.setText(Commons.getInstance().getViewVestito().getString_tipo());
        TextView textViewColore1 = (TextView) findViewById(R.id.text_colore1_vestito);
        TextView textViewColore2 = (TextView) findViewById(R.id.text_colore2_vestito);
        // Exactly two colours fill both views. Any other count shows only the first colour and
        // hides the second view, so the list must hold at least one colour.
        if (Commons.getInstance().getViewVestito().getListColoreVestito().size()==2) {
            textViewColore1.setText(Commons.getInstance().getViewVestito().getListColoreVestito().get(0).getString_colore_padre());
            textViewColore2.setText(Commons.getInstance().getViewVestito().getListColoreVestito().get(1).getString_colore_padre());
        }
        else {
            textViewColore1.setText(Commons.getInstance().getViewVestito().getListColoreVestito().get(0).getString_colore_padre());
            textViewColore2.setVisibility(View.GONE);
        }
        ImageView imageViewPhoto = (ImageView) findViewById(R.id.image_photo_vestito);
        // The string constructor decodes the image file at the stored path; the drawable only
        // serves to produce the bitmap set on the ImageView.
        BitmapDrawable photo = new BitmapDrawable(Commons.getInstance().getViewVestito().getPathPhoto());
        imageViewPhoto.setImageBitmap(photo.getBitmap());
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }



}
