/*
 * Shows every stored vestito in a pager and lets the user narrow it with three spinners for
 * stagione, categoria and tipo. onCreate opens the database, and init sets the filter indexes to 0
 * and wires the spinners and the filter button; then the pager is filled with the unfiltered list.
 * Each spinner selection stores its position in the matching field and rebuilds the pager from a
 * query that combines all three current positions. alertChangeDate reloads the unfiltered list,
 * and the lifecycle methods reopen the database on resume and close it on pause or back press.
 */
package elsaNo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.VestitoDataSource;
import elsaNo.DTO.Vestito;
import elsaNo.adapter.VestitoPagerAdapter;
import elsaNo.general.BaseActivity;
import elsaNo.general.R;

import java.util.List;
import java.util.Timer;

public class ViewGalleryVestitoActivity extends BaseActivity {

    private Context mContext;
    /**
     * Kept so the anonymous spinner listeners can pass the activity itself to the pager adapter,
     * since inside them this refers to the listener.
     */
    private ViewGalleryVestitoActivity mActivity;
    private ViewPager mViewPager;
    private DataSource datasource;
    private SQLiteDatabase mSqLiteDatabase;
    private VestitoPagerAdapter mVestitoPagerAdapter;
    private Timer timer;
    private LinearLayout filterLayout;
    /**
     * These hold spinner positions, not stored ids; each starts at 0 in init and is overwritten
     * only by its own spinner.
     */
    private int mStagione;
    private int mCategoria;
    private int mTipo;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_gallery_vestito);
        initToolbar();
        setToolbar();
        mActivity = this;
        mContext = this;
        Commons.getInstance().setContext(mContext);
        datasource = new DataSource(this);
        mSqLiteDatabase = datasource.open();
        init();
        // This first list ignores the filters, even though init has just set all three to 0.
        List<Vestito> vestiti = VestitoDataSource.getAllVestiti(mSqLiteDatabase);
        mVestitoPagerAdapter = new VestitoPagerAdapter(vestiti, mContext, this, 2);
        mViewPager = (ViewPager)findViewById(R.id.awesomepager);
        mViewPager.setAdapter(mVestitoPagerAdapter);

    }

    private void init(){
        // Reset here so that the first query from any spinner combines the touched filter with 0
        // for the other two.
        mCategoria = 0;
        mStagione = 0;
        mTipo = 0;
        Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(),"fonts/ComicNote.ttf");
        TextView textView = (TextView) findViewById(R.id.text_title);
        textView.setText(getResources().getString(R.string.viewVestito_title));
        textView.setTypeface(mTypeface);
        filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
        // The three spinners are set up the same way and differ only in their string array, which
        // fixes the positions their listeners report.
        Spinner spinner = (Spinner) findViewById(R.id.spinner_filter_stagione);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.stagione_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner.setAdapter(adapter);
        Spinner spinner2 = (Spinner) findViewById(R.id.spinner_filter_categoria);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.categoria_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner2.setAdapter(adapter2);
        Spinner spinner3 = (Spinner) findViewById(R.id.spinner_filter_tipo);
        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(this, R.array.select_tipo_array,
                android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinner3.setAdapter(adapter3);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Stores the new stagione position, then queries with all three filters. The call
                // takes them in the order tipo, categoria, stagione, so choosing position 2 here
                // while categoria is 1 and tipo is 0 queries with (0, 1, 2).
                mStagione = position;
                List<Vestito> lValues =  VestitoDataSource.getAllVestitiFromFilter(mTipo, mCategoria, mStagione
                        , mSqLiteDatabase);
                // A new adapter replaces the old one rather than updating it, so the pager shows
                // only the filtered vestiti.
                mVestitoPagerAdapter = new VestitoPagerAdapter(lValues, mContext, mActivity, 2);
                mViewPager.setAdapter(mVestitoPagerAdapter);
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same flow as the stagione spinner, with the position going into mCategoria.
                mCategoria = position;
                List<Vestito> lValues =  VestitoDataSource.getAllVestitiFromFilter(mTipo, mCategoria, mStagione
                        , mSqLiteDatabase);
                mVestitoPagerAdapter = new VestitoPagerAdapter(lValues, mContext, mActivity, 2);
                mViewPager.setAdapter(mVestitoPagerAdapter);
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same flow again, with the position going into mTipo.
                mTipo = position;
                List<Vestito> lValues =  VestitoDataSource.getAllVestitiFromFilter(mTipo, mCategoria, mStagione
                        , mSqLiteDatabase);
                mVestitoPagerAdapter = new VestitoPagerAdapter(lValues, mContext, mActivity, 2);
                mViewPager.setAdapter(mVestitoPagerAdapter);
            }
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        ImageButton filterButton = (ImageButton) findViewById(R.id.filter_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the layout up again instead of using the field. GONE, unlike INVISIBLE,
                // also removes the space the filter row takes.
                LinearLayout filterLayout = (LinearLayout) findViewById(R.id.layout_filter);
                if (filterLayout.getVisibility()  == View.VISIBLE){
                    filterLayout.setVisibility(View.GONE);
                }else {
                    filterLayout.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Callable from outside the activity. It reloads every vestito without applying the three
     * stored filter positions, which keep their values.
     */
    public void alertChangeDate() {
        List<Vestito> vestiti = VestitoDataSource.getAllVestiti(mSqLiteDatabase);
        mVestitoPagerAdapter = new VestitoPagerAdapter(vestiti, mContext, this, 2);
        mViewPager.setAdapter(mVestitoPagerAdapter);
    }

    @Override
    protected void onResume(){
        // Reopens the handle closed in onPause, so the spinner listeners and alertChangeDate query
        // an open database after the activity comes back.
        mSqLiteDatabase = datasource.open();
        super.onResume();
    }

    @Override
    protected void onPause(){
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
