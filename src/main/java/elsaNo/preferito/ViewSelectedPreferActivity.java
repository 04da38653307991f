/*
 * Shows the vestiti belonging to one preferito in a swipeable pager. onCreate reads the preferito
 * id from the launching intent and opens the database. init runs only for a non-zero id: it loads
 * the preferito rows, keeps each row's vestito in order and hands that list to the pager adapter.
 * The lifecycle methods reopen the database on resume and close it on pause or back press.
 */
package elsaNo.preferito;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.PreferitiDataSource;
import elsaNo.DTO.Preferito;
import elsaNo.DTO.Vestito;
import elsaNo.adapter.VestitoPagerAdapter;
import elsaNo.general.BaseActivity;
import elsaNo.general.R;
import elsaNo.util.Commons;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ViewSelectedPreferActivity extends BaseActivity {

    private Context mContext;
    private ViewPager mViewPager;
    /**
     * Taken from the intent extra, which falls back to 0 when absent; 0 is also the value that
     * skips loading.
     */
    private long ID_preferito;
    private DataSource datasource;
    private SQLiteDatabase mSqLiteDatabase;
    private VestitoPagerAdapter mVestitoPagerAdapter;
    private ArrayAdapter<Vestito> adapter;
    private ArrayAdapter<Preferito> adapterPreferito;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_selected_prefer);
        initToolbar();
        mContext = this;
        // Stores this activity as the shared context in the Commons singleton, replacing whatever
        // context the previous screen stored there.
        Commons.getInstance().setContext(mContext);
        Intent i = getIntent();
        ID_preferito = i.getLongExtra("ID_preferito", 0);
        datasource = new DataSource(this);
        mSqLiteDatabase = datasource.open();
        // With id 0 no query runs, and the title, font and pager stay as the layout defines them.
        if (ID_preferito != 0) {
            init();
        }
    }

    private void init() {
        Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/ComicNote.ttf");
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(getResources().getString(R.string.viewVestito_title));
        textView.setTypeface(mTypeface);
        Iterator<Preferito> iteratorPreferito;
        List<Preferito> preferito = PreferitiDataSource.getListPreferiti(ID_preferito, mSqLiteDatabase);
        List<Vestito> listVestiti = new LinkedList<>();
        iteratorPreferito = preferito.iterator();
        // Unwraps each Preferito into its Vestito and keeps the query's order; an empty result
        // gives an empty pager.
        while (iteratorPreferito.hasNext()) {
            listVestiti.add(iteratorPreferito.next().getVestito());
        }
        Log.d("ViewSelectedPreferActivity", "Preferito: " + listVestiti.size());
        mVestitoPagerAdapter = new VestitoPagerAdapter(listVestiti, mContext, 3);
        mViewPager = (ViewPager) findViewById(R.id.awesomepager);
        mViewPager.setAdapter(mVestitoPagerAdapter);
    }

    @Override
    protected void onResume() {
        // The handle closed in onPause is replaced with a freshly opened one.
        mSqLiteDatabase = datasource.open();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mSqLiteDatabase.close();
        datasource.close();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        mSqLiteDatabase.close();
        datasource.close();
        super.onBackPressed();
    }

}
