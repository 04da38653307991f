/*
 * Splash screen that shows the loading layout, starts a background thread that sleeps for four
 * seconds, and then opens HomeActivity. The intent is started once the thread is past the NEW
 * state, while the sleep continues on the background thread.
 */
package elsaNo.general;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;


public class LoadingActivity extends BaseActivity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
		
        Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {Thread.sleep(4*1000);}
				catch(InterruptedException e){e.printStackTrace();}
			}
		});
		t.start();
		
        // spins until the thread has left the NEW state
        while(t.getState().compareTo(Thread.State.NEW) == 0) {
        	Log.d("LoadingActivity", "Comper:  " + t.getState().compareTo(Thread.State.NEW));
        	Log.d("LoadingActivity", "State:   " + t.getState().toString());
        }
		
		Intent intent = new Intent(LoadingActivity.this, HomeActivity.class);
        startActivity(intent);
    }
}
