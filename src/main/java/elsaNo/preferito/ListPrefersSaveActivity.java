/*
 * Lists saved favourites from the database and lets the user narrow them by category. init loads
 * every favourite, collapses adjacent rows sharing a favourite id with groupPreferiti, and binds
 * the result to the ListView through PrefersAdapter. Each category choice reloads mlistPreferito,
 * for that category or all favourites at position 0, regroups it and sets a new adapter. The
 * connection is opened in onCreate and onResume and closed in onPause and onBackPressed.
 */
package elsaNo.preferito;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.PreferitiDataSource;
import elsaNo.DTO.Preferito;
import elsaNo.adapter.PrefersAdapter;
import elsaNo.general.BaseActivity;
import elsaNo.general.R;

import java.util.Iterator;
import java.util.List;

public class ListPrefersSaveActivity extends BaseActivity {

    private PrefersAdapter mPrefersAdapter;
    private DataSource mDatasource;
    private SQLiteDatabase mSqLiteDatabase;
    private Context mContext;

    private ListView mListPrefer;

    /**
     * Shared by init and the spinner listener; each reload replaces it and groupPreferiti then
     * edits it in place.
     */
    private List<Preferito> mlistPreferito;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_prefers);
        initToolbar();

        mContext = this;
        mDatasource = new DataSource(this);
        mSqLiteDatabase = mDatasource.open();

        init();
    }

    /**
     * Walks the list once, removing any entry whose id equals that of the last entry kept, so a
     * run of rows with one id shrinks to its first row while equal ids that are not adjacent all
     * stay; for example a run 3,3,5,3 becomes 3,5,3. Removal goes through the iterator so the list
     * can change while looping.
     */
    private void groupPreferiti() {
        Preferito prefOld = new Preferito();
        Iterator<Preferito> iteratorPref = mlistPreferito.iterator();
        while (iteratorPref.hasNext()) {
            Preferito pref = iteratorPref.next();
            if (pref.getId_preferito() == prefOld.getId_preferito()) {
                iteratorPref.remove();
            } else {
                prefOld = pref;
            }
        }
    }

    private void init() {
        Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(),
                "fonts/ComicNote.ttf");

        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(getResources().getString(R.string.selectPrefer_title));
        textView.setTypeface(mTypeface);

        mlistPreferito = PreferitiDataSource.getAllPreferiti(mSqLiteDatabase);

        // Grouping runs before the adapter is built so the adapter sees the collapsed list.
        groupPreferiti();

        mPrefersAdapter = new PrefersAdapter(this, mlistPreferito);

        mListPrefer = (ListView) findViewById(R.id.list_prefers);
        mListPrefer.setAdapter(mPrefersAdapter);

        Spinner spinnerCategoria = (Spinner) findViewById(R.id.spinner_categoria);
        ArrayAdapter<CharSequence> adapterCategoria = ArrayAdapter.createFromResource(this,
                R.array.categoria_array, android.R.layout.simple_dropdown_item_1line);
        adapterCategoria.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoria.setAdapter(adapterCategoria);

        spinnerCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 is the no-filter entry and reloads every favourite; any other
                // position is passed as the category to the query.
                if (position != 0) {
                    mlistPreferito = PreferitiDataSource.getAllPreferitiFromCategoria(position,
                            mSqLiteDatabase);
                    groupPreferiti();
                    mPrefersAdapter = new PrefersAdapter(ListPrefersSaveActivity.this, mlistPreferito);
                    mListPrefer.setAdapter(mPrefersAdapter);
                    mPrefersAdapter.notifyDataSetChanged();
                } else if (position == 0) {
                    mlistPreferito = PreferitiDataSource.getAllPreferiti(mSqLiteDatabase);
                    groupPreferiti();
                    mPrefersAdapter = new PrefersAdapter(ListPrefersSaveActivity.this, mlistPreferito);
                    mListPrefer.setAdapter(mPrefersAdapter);
                    mPrefersAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    /**
     * Reopens the connection closed by onPause; the spinner listener queries through this field.
     */
    @Override
    protected void onResume() {
        mSqLiteDatabase = mDatasource.open();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Closes both the database and the helper each time the screen leaves the foreground.
        mSqLiteDatabase.close();
        mDatasource.close();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Closes the connection before default back handling finishes the activity.
        mSqLiteDatabase.close();
        mDatasource.close();
        super.onBackPressed();
    }

}
