/*
 * Home screen with four buttons that send the user into the app's flows, all styled with the same
 * asset font. Inserting a garment opens the type selection with type inserimento, and inserting a
 * favourite opens it with type preferito. The other two buttons open the favourites list and the
 * garment gallery. Each button except garment insertion first calls setResetPreferitoDaInserire on
 * the shared Commons instance; the gallery's save button sets a garment there without making this
 * call.
 */
package elsaNo.general;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elsaNo.preferito.ListPrefersSaveActivity;
import elsaNo.util.Commons;
import elsaNo.util.ViewGalleryVestitoActivity;


public class HomeActivity extends BaseActivity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/ComicNote.ttf");

        final Button button_inserisci_vestito = (Button) findViewById(R.id.button_inserisci_vestito);
        button_inserisci_vestito.setTypeface(typeface);
        button_inserisci_vestito.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HomeActivity.this, SelectTypeVestitoActivity.class);
				// The type extra tells SelectTypeVestitoActivity which flow to run; the values
				// sent here are inserimento and preferito.
				intent.putExtra("type", "inserimento");
                startActivity(intent);
			}
		});
        
        final Button button_inserisci_preferito = (Button) findViewById(R.id.button_inserisci_preferito);
        button_inserisci_preferito.setTypeface(typeface);
        button_inserisci_preferito.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Commons.getInstance().setResetPreferitoDaInserire();
				Intent intent = new Intent(HomeActivity.this, SelectTypeVestitoActivity.class);
				intent.putExtra("type", "preferito");
                startActivity(intent);
			}
		});
        final Button button_visualizza_preferiti = (Button) findViewById(R.id.button_visualizza_preferiti);
        button_visualizza_preferiti.setTypeface(typeface);
        button_visualizza_preferiti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Commons.getInstance().setResetPreferitoDaInserire();
				Intent intent = new Intent(HomeActivity.this, ListPrefersSaveActivity.class);
                startActivity(intent);
			}
		});
        final Button button_visualizza_vestiti = (Button) findViewById(R.id.button_visualizza_vestiti);
        button_visualizza_vestiti.setTypeface(typeface);
        button_visualizza_vestiti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Commons.getInstance().setResetPreferitoDaInserire();
				Intent intent = new Intent(HomeActivity.this, ViewGalleryVestitoActivity.class);
                startActivity(intent);
			}
		});
        
        final TextView text_home = (TextView) findViewById(R.id.button_title_home);
        text_home.setTypeface(typeface);
    }
	
	@Override
	public void onBackPressed() {
		Log.d("HOME", "BACK PRESSED");
		  // The screen is finished before the default back handling runs, and the default handling
		  // then runs as usual.
		  finish();
		  super.onBackPressed();
	}
	
	@Override
	public void finish()
	{
		super.finish();
	}
}
