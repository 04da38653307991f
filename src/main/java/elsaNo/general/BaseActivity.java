/*
 * Base screen for the app's activities: on creation it registers itself as the context in the
 * shared Commons instance, and it offers helpers that wire the common toolbar. Subclasses call
 * initToolbar after their layout is set, which makes the home button return to HomeActivity and
 * hides the filter button. They call setToolbar to show that button again.
 */
package elsaNo.general;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import elsaNo.util.Commons;

public class BaseActivity extends FragmentActivity {
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper, and
     * anything subclasses post to it runs there.
     */
    protected final Handler mHandler = new Handler();
    
    private LinearLayout mHomeToolbarLayout; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Commons.getInstance().setContext(this);
    }

    protected void initToolbar(){
        LinearLayout fidatyToolbar = (LinearLayout) findViewById(R.id.home_toolbar);
        // For layouts without the toolbar, both helpers do nothing.
        if (fidatyToolbar != null) {
            mHomeToolbarLayout = (LinearLayout) findViewById(R.id.home_layout);
            final ImageButton homeButton = (ImageButton) mHomeToolbarLayout.findViewById(R.id.home_button);
            homeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(BaseActivity.this, HomeActivity.class);
                    startActivity(intent);
                    // Finishing closes this screen, so the back stack does not keep it under the
                    // new home screen.
                    finish();
                }
            });
    		
    		LinearLayout filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
    		ImageButton filterButton = (ImageButton) filterLayout.findViewById(R.id.filter_button);
    		filterButton.setVisibility(View.GONE);
        }
    }

    protected void setToolbar() {
    	LinearLayout fidatyToolbar = (LinearLayout) findViewById(R.id.home_toolbar);
        if (fidatyToolbar != null) {
    		
    		LinearLayout filterLayout = (LinearLayout) findViewById(R.id.filter_layout);
    		ImageButton filterButton = (ImageButton) filterLayout.findViewById(R.id.filter_button);
    		filterButton.setVisibility(View.VISIBLE);
        }
    }
}
