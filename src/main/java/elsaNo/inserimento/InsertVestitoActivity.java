/*
 * Collects the details of a new clothing item (name, brand, season, category, up to two colours
 * and a camera photo) and writes it to the local SQLite database. The item to fill in comes from
 * the Commons singleton, and its type is only displayed here. onCreate builds the form, opens the
 * database through DataSource and wires the image view to the camera, whose reply lands in
 * onActivityResult and is kept in mPhoto. The add button runs detectIfSave, copies the form into
 * the item, stores item and photo in Commons, inserts the item and opens HomeActivity.
 */
package elsaNo.inserimento;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.VestitoDataSource;
import elsaNo.DTO.ColoreVestito;
import elsaNo.DTO.Vestito;
import elsaNo.general.BaseActivity;
import elsaNo.general.HomeActivity;
import elsaNo.general.R;
import elsaNo.general.SpinnerColor;
import elsaNo.util.Commons;

import java.util.ArrayList;
import java.util.List;

public class InsertVestitoActivity extends BaseActivity {

    /**
     * Connection returned by datasource.open(); replaced on every resume and handed to
     * VestitoDataSource for the insert.
     */
    private SQLiteDatabase mSqLiteDatabase;
    private SpinnerColor mSpinnerColor;

    /**
     * Request code given to startActivityForResult for the camera and checked in onActivityResult
     * to recognise its reply.
     */
    private static final int CAMERA_REQUEST = 1888;
    private DataSource datasource;
    private Typeface mTypeface;

    /**
     * Item being built; taken from Commons in init, so Commons must already hold one or init fails
     * with a NullPointerException at getString_tipo.
     */
    private Vestito mVestito;

    /**
     * Camera thumbnail; stays null until a capture succeeds, and detectIfSave refuses to save
     * while it is null.
     */
    private Bitmap mPhoto;
    private Context mContext;

    private ImageView mImageView;

    private EditText mEditTextNome;
    private EditText mEditTextMarca;
    private Button mButtonColore1;
    private Button mButtonColore2;
    /**
     * Colour slots for the two buttons; null until the matching button is pressed, then handed to
     * a SpinnerColor dialog.
     */
    private ColoreVestito mColor1;
    private ColoreVestito mColor2;

    private Spinner spinnerStagione;
    private Spinner spinnerCategoria;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_insert_vestiti);

        initToolbar();

        // init only builds views and listeners, so it can run before the database is opened; the
        // connection is first used when the add button is clicked.
        init();
        datasource = new DataSource(this);
        mSqLiteDatabase = datasource.open();

        setPhoto();
    }

    private void init() {
        mTypeface = Typeface
                .createFromAsset(getAssets(), "fonts/ComicNote.ttf");

        mVestito = Commons.getInstance().getVestitoDaInserire();

        TextView labelNome = (TextView) findViewById(elsaNo.general.R.id.label_nome_vestito);
        labelNome.setTypeface(mTypeface);

        TextView labelTipo = (TextView) findViewById(elsaNo.general.R.id.label_tipo_vestito);
        labelTipo.setTypeface(mTypeface);

        TextView labelStagione = (TextView) findViewById(elsaNo.general.R.id.label_stagione_vestito);
        labelStagione.setTypeface(mTypeface);

        TextView  labelColore = (TextView) findViewById(elsaNo.general.R.id.label_colore_vestito);
        labelColore.setTypeface(mTypeface);

        TextView labelCategoria = (TextView) findViewById(elsaNo.general.R.id.label_categoria_vestito);
        labelCategoria.setTypeface(mTypeface);

        TextView labelMarca = (TextView) findViewById(elsaNo.general.R.id.label_nome_marca);
        labelMarca.setTypeface(mTypeface);

        TextView textView = (TextView) findViewById(elsaNo.general.R.id.text_title);
        textView.setText(getResources().getString(
                elsaNo.general.R.string.insertVestito_title));
        textView.setTypeface(mTypeface);

        mEditTextNome = (EditText) findViewById(elsaNo.general.R.id.edittext_nome);
        mEditTextNome.setTypeface(mTypeface);

        mEditTextMarca = (EditText) findViewById(elsaNo.general.R.id.edittext_nome_marca);
        mEditTextMarca.setTypeface(mTypeface);

        //spinner stagione
        spinnerStagione = (Spinner) findViewById(elsaNo.general.R.id.spinner_stagione);
        // Position 0 of both the season and the category spinner counts as no choice in
        // detectIfSave, so saved positions start at 1.
        ArrayAdapter<CharSequence> adapterStagione = ArrayAdapter.createFromResource(this,
                elsaNo.general.R.array.stagione_array, android.R.layout.simple_spinner_item);
        adapterStagione.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStagione.setAdapter(adapterStagione);

        //spinner categoria
        spinnerCategoria = (Spinner) findViewById(elsaNo.general.R.id.spinner_categoria);
        ArrayAdapter<CharSequence> adapterCategoria = ArrayAdapter.createFromResource(this,
                elsaNo.general.R.array.categoria_array, android.R.layout.simple_spinner_item);
        adapterCategoria.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoria.setAdapter(adapterCategoria);

        mButtonColore1 = (Button) findViewById(elsaNo.general.R.id.button_colore1);
        mButtonColore1.setTypeface(mTypeface);
        mButtonColore1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click replaces mColor1 with a fresh object, so a cancelled picker leaves it
                // non-null but without a shade code, which detectIfSave does not count as a colour.
                mColor1 = new ColoreVestito();
                // mSpinnerColor keeps only the latest dialog so onActivityResult can dismiss it;
                // both buttons show their dialog with the same tag.
                mSpinnerColor = new SpinnerColor(mColor1, mButtonColore1);
                mSpinnerColor.show(getSupportFragmentManager(),
                        "a");
            }

        });

        mButtonColore2 = (Button) findViewById(elsaNo.general.R.id.button_colore2);
        mButtonColore2.setTypeface(mTypeface);
        mButtonColore2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flow as the first button, for the second colour slot.
                mColor2 = new ColoreVestito();
                mSpinnerColor = new SpinnerColor(mColor2, mButtonColore2);
                mSpinnerColor.show(getSupportFragmentManager(),
                        "a");
            }

        });

        TextView textViewTipo = (TextView) findViewById(elsaNo.general.R.id.text_view_tipo);
        // The type comes from the prepared item and cannot be changed on this screen.
        textViewTipo.setText(mVestito.getString_tipo());
        textViewTipo.setTypeface(mTypeface);

        Button buttonInsertVestito = (Button) findViewById(elsaNo.general.R.id.button_add_vestito);
        buttonInsertVestito.setTypeface(mTypeface);
        buttonInsertVestito.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing is written unless every check passes.
                if (detectIfSave()) {

                    // stagione
                    mVestito.setStagione(String.valueOf(spinnerStagione.getSelectedItemPosition()));

                    mVestito.setNome(mEditTextNome.getText().toString());
                    // The brand is not validated and may be saved empty.
                    mVestito.setMarca(mEditTextMarca.getText().toString());
                    mVestito.setID_categoria(String.valueOf(spinnerCategoria.getSelectedItemPosition()));
                    Log.d("InsertVestitoActivity", "Categoria: " + mVestito.getID_categoria());
                    // Each non-null slot is copied into a fresh ColoreVestito carrying only parent
                    // id, child id and shade code; since validation needs at least one shade code,
                    // the list ends with one or two entries, and a slot whose dialog was cancelled
                    // is copied too, with a null code.
                    List<ColoreVestito> listColoreVestito = new ArrayList<ColoreVestito>();

                    ColoreVestito coloreVestito1 = new ColoreVestito();
                    ColoreVestito coloreVestito2 = new ColoreVestito();
                    if (mColor1 != null) {
                        coloreVestito1.setID_colore_padre(mColor1.getID_colore_padre());
                        coloreVestito1.setID_colore_figlio(mColor1.getID_colore_figlio());
                        coloreVestito1.setCOD_colore_figlio(mColor1
                                .getCOD_colore_figlio());

                        listColoreVestito.add(coloreVestito1);
                    }

                    if (mColor2 != null) {
                        coloreVestito2.setID_colore_padre(mColor2.getID_colore_padre());
                        coloreVestito2.setID_colore_figlio(mColor2.getID_colore_figlio());
                        coloreVestito2.setCOD_colore_figlio(mColor2
                                .getCOD_colore_figlio());

                        listColoreVestito.add(coloreVestito2);
                    }

                    mVestito.setListColoreVestito(listColoreVestito);


                    // The photo reaches later code only through Commons, not through the item;
                    // both are stored before the insert.
                    Commons.getInstance().setBitmap(mPhoto);
                    Commons.getInstance().setVestitoDaInserire(mVestito);
                    VestitoDataSource.insertVestito(mVestito,
                            mSqLiteDatabase);
                    // Closed before HomeActivity is started; this activity is not finished, so it
                    // stays on the back stack.
                    mSqLiteDatabase.close();
                    datasource.close();
                    // vado alla home
                    Intent intent = new Intent(InsertVestitoActivity.this,
                            HomeActivity.class);
                    startActivity(intent);

                }
            }

            // Runs every check instead of stopping at the first failure, so several toasts can
            // appear together; for example an empty name and no photo show both the name and the
            // photo message.
            private boolean detectIfSave() {
                boolean res = true;
                if (spinnerStagione.getSelectedItemPosition() == 0){
                    res = false;
                    Toast.makeText(InsertVestitoActivity.this,
                            elsaNo.general.R.string.toast_stagione, Toast.LENGTH_SHORT).show();
                        }
                // Only an empty string fails; a name made of spaces passes.
                if (mEditTextNome.getText().toString().equals("")){
                    res = false;
                    Toast.makeText(InsertVestitoActivity.this,
                            elsaNo.general.R.string.toast_nome, Toast.LENGTH_SHORT).show();
                 }
                if (mPhoto == null) {
                    res = false;
                    Toast.makeText(InsertVestitoActivity.this,
                            elsaNo.general.R.string.toast_photo, Toast.LENGTH_SHORT).show();
                }
                if (spinnerCategoria.getSelectedItemPosition() == 0){
                    res = false;
                    Toast.makeText(InsertVestitoActivity.this,
                            elsaNo.general.R.string.toast_categoria, Toast.LENGTH_SHORT).show();
                }
                // Colours fail when no shade was picked (a button unused or its dialog cancelled),
                // or when both buttons were used and both have parent id 0.
                if ((mColor1 == null || mColor1.getCOD_colore_figlio() == null)
                        && (mColor2 == null || mColor2.getCOD_colore_figlio() == null)){
                    res = false;
                    Toast.makeText(InsertVestitoActivity.this,
                            elsaNo.general.R.string.toast_colore, Toast.LENGTH_SHORT).show();
                }else if (mColor1 !=null && mColor1.getID_colore_padre() == 0 && mColor2 !=null && mColor2.getID_colore_padre() == 0){
                    res = false;
                    Toast.makeText(InsertVestitoActivity.this,
                            elsaNo.general.R.string.toast_colore, Toast.LENGTH_SHORT).show();
                }

                return res;
            }


        });

    }


    /**
     * Any colour dialog created earlier is dismissed first, whatever the request code. For a
     * camera reply the thumbnail Bitmap is read from the "data" extra and shown; a reply without
     * data, as on a cancelled capture, throws inside the try and leaves mPhoto as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (mSpinnerColor != null) {
            mSpinnerColor.dismiss();
        }

        if (requestCode == CAMERA_REQUEST) {
            try {
                mPhoto = (Bitmap) data.getExtras().get("data");
                mImageView.setImageBitmap(mPhoto);
            } catch (Exception e) {

            }

        }
    }

    /**
     * Must run after setContentView since it looks up the image view; a tap launches the camera
     * with ACTION_IMAGE_CAPTURE, which without an output URI returns only a small thumbnail.
     */
    private void setPhoto() {

        mImageView = (ImageView) findViewById(elsaNo.general.R.id.imageView1);
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST);

            }
        });
    }


    /**
     * Reopens on every resume because onPause closes the connection, including while the camera
     * app is in front.
     */
    @Override
    protected void onResume() {
        mSqLiteDatabase = datasource.open();
        super.onResume();
    }

    /**
     * Closes both the database and the helper whenever the activity leaves the foreground, such as
     * when the camera or HomeActivity starts.
     */
    @Override
    protected void onPause() {
        mSqLiteDatabase.close();
        datasource.close();
        super.onPause();
    }

    /**
     * Closes the connection before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {

        mSqLiteDatabase.close();
        datasource.close();
        super.onBackPressed();
    }

}
