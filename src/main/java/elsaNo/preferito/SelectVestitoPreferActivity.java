/*
 * Shows stored clothing items of one type in a ViewPager, with optional season and category
 * filters. The type comes from the "typeSelect" intent extra, 100 when absent, and every query
 * uses it. init fills the pager with all items of that type; the two filter spinners then share
 * mStagione and mCategoria, so changing one reruns the filter query with the other's current value
 * and swaps in a new VestitoPagerAdapter. The filter panel starts hidden and the filter button
 * toggles it.
 */
package elsaNo.preferito;

import android.app.Activity;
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

public class SelectVestitoPreferActivity extends BaseActivity {

	private VestitoPagerAdapter mVestitoPagerAdapter;

	private DataSource datasource;
	private SQLiteDatabase mSqLiteDatabase;
	private ViewPager mViewPager;
	/**
	 * Current filter positions, where 0 is each spinner's first entry; both are reset in init.
	 */
	private int mStagione;
	private int mCategoria;
	private Activity mActivity;
	private Context mContext;
	private int mTypeSelect;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_gallery_vestito);

		// Read before init, which needs it for the first query.
		mTypeSelect = getIntent().getIntExtra("typeSelect", 100);
		mActivity = this;
		mContext = this;

		initToolbar();
		setToolbar();

		datasource = new DataSource(this);
		mSqLiteDatabase = datasource.open();

		init();

	}

	private void init() {

		mCategoria = 0;
		mStagione = 0;

		Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/ComicNote.ttf");

		TextView textView = (TextView) findViewById(elsaNo.general.R.id.text_title);
		textView.setText(getResources().getString(
				elsaNo.general.R.string.selezioneVestito_title));
		textView.setTypeface(mTypeface);
		LinearLayout filterLayout=(LinearLayout) findViewById(elsaNo.general.R.id.layout_filter);
		// The panel starts hidden; the filter button toggles it later.
		filterLayout.setVisibility(View.GONE);

		// First fill shows every item of the selected type, unfiltered.
		List<Vestito> lValues = VestitoDataSource.getAllVestitiType(mTypeSelect,
				mSqLiteDatabase);

		mVestitoPagerAdapter = new VestitoPagerAdapter(lValues, this,
				1);
		mViewPager = (ViewPager) findViewById(elsaNo.general.R.id.awesomepager);
		mViewPager.setAdapter(mVestitoPagerAdapter);

        Spinner spinnerStagione = (Spinner) findViewById(elsaNo.general.R.id.spinner_filter_stagione);
        ArrayAdapter<CharSequence> adapterStagione = ArrayAdapter.createFromResource(this, elsaNo.general.R.array.stagione_array, android.R.layout.simple_spinner_item);
        adapterStagione.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerStagione.setAdapter(adapterStagione);

        Spinner spinnerCategoria = (Spinner) findViewById(elsaNo.general.R.id.spinner_filter_categoria);
        ArrayAdapter<CharSequence> adapterCategoria = ArrayAdapter.createFromResource(this,
                elsaNo.general.R.array.categoria_array, android.R.layout.simple_spinner_item);
        adapterCategoria.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCategoria.setAdapter(adapterCategoria);

		// The type row stays hidden because the type is fixed by mTypeSelect for this screen.
		LinearLayout lineaLayoutTipo = (LinearLayout) findViewById(elsaNo.general.R.id.layout_tipo_filter);
		lineaLayoutTipo.setVisibility(View.GONE);

        // Android spinners usually report their initial selection once laid out, so these
        // listeners can replace the first page with a filter query at position 0.
        spinnerStagione.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                mStagione = position;
                // The type argument is mTypeSelect, so a filtered list keeps the type shown at
                // first.
                List<Vestito> lValues = VestitoDataSource.getAllVestitiFromFilter(mTypeSelect, mCategoria, mStagione,
                        mSqLiteDatabase);
                mVestitoPagerAdapter = new VestitoPagerAdapter(lValues,
                        mContext, 1);
                mViewPager.setAdapter(mVestitoPagerAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinnerCategoria.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Stores the category and reuses the current season, so the filters combine; for
                // example season 2 then category 3 queries with mTypeSelect, 3 and 2 in that
                // order.
                mCategoria = position;
                List<Vestito> lValues = VestitoDataSource.getAllVestitiFromFilter(mTypeSelect, mCategoria, mStagione,
                        mSqLiteDatabase);
                mVestitoPagerAdapter = new VestitoPagerAdapter(lValues,
                        mContext, 1);
                mViewPager.setAdapter(mVestitoPagerAdapter);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        ImageButton filterButton = (ImageButton) findViewById(elsaNo.general.R.id.filter_button);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up again on each click; GONE removes the panel from the layout so the
                // pager takes its space.
                LinearLayout filterLayout = (LinearLayout) findViewById(elsaNo.general.R.id.layout_filter);
                if (filterLayout.getVisibility() == View.VISIBLE) {
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterLayout.setVisibility(View.VISIBLE);
                }
            }
        });

	}

	/**
	 * Reopens the connection closed by onPause; the filter listeners query through this field.
	 */
	@Override
	protected void onResume() {
		mSqLiteDatabase = datasource.open();
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Closes both the database and the helper each time the screen leaves the foreground.
		mSqLiteDatabase.close();
		datasource.close();
		super.onPause();
	}

	@Override
	public void onBackPressed() {

		// Closes the connection before default back handling finishes the activity.
		mSqLiteDatabase.close();
		datasource.close();
		super.onBackPressed();
	}

}
