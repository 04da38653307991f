/*
 * Robolectric tests that start the app from its launcher and check where it leads: the loading
 * screen gives way to the home screen, and each home button starts its own screen. They also check
 * that the toolbar home button on the gallery returns to home and finishes the gallery.
 */
package elsaNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import elsaNo.DTO.Vestito;
import elsaNo.general.HomeActivity;
import elsaNo.general.LoadingActivity;
import elsaNo.general.R;
import elsaNo.general.SelectTypeVestitoActivity;
import elsaNo.preferito.ListPrefersSaveActivity;
import elsaNo.util.Commons;
import elsaNo.util.ViewGalleryVestitoActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsLoadingThenHomeWhoseButtonsOpenTheirScreens() throws Exception {
        Activity loading = AppDriver.launch();
        assertTrue(loading instanceof LoadingActivity);
        HomeActivity home = AppDriver.follow(loading, HomeActivity.class);
        assertEquals("Guardaroba", AppDriver.text(home.getWindow().getDecorView(), R.id.button_title_home));

        home.findViewById(R.id.button_inserisci_vestito).performClick();
        // Robolectric removes each intent from the shadow's queue when it is read, so this returns
        // the intent started by the click just above.
        Intent insert = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectTypeVestitoActivity.class.getName(), insert.getComponent().getClassName());
        // Both insert buttons open the same screen, and only the type extra tells the two modes
        // apart.
        assertEquals("inserimento", insert.getStringExtra("type"));

        // A value is set in the shared singleton before the click, so the isEmpty check below
        // shows what the preferito button leaves there.
        Commons.getInstance().setPreferitoDaInserire(new Vestito());
        home.findViewById(R.id.button_inserisci_preferito).performClick();
        Intent prefer = shadowOf(home).getNextStartedActivity();
        assertEquals(SelectTypeVestitoActivity.class.getName(), prefer.getComponent().getClassName());
        assertEquals("preferito", prefer.getStringExtra("type"));
        assertTrue(Commons.getInstance().getPreferitoDaInserire().isEmpty());

        AppDriver.tap(home, R.id.button_visualizza_preferiti, ListPrefersSaveActivity.class);
        AppDriver.tap(home, R.id.button_visualizza_vestiti, ViewGalleryVestitoActivity.class);
    }

    @Test
    public void toolbarHomeButtonReturnsHomeAndClosesTheScreen() throws Exception {
        ViewGalleryVestitoActivity gallery = AppDriver.tap(AppDriver.home(), R.id.button_visualizza_vestiti,
                ViewGalleryVestitoActivity.class);
        AppDriver.tap(gallery, R.id.home_button, HomeActivity.class);
        // Returning home alone would not prove the gallery was closed, so this checks that it is
        // finishing.
        assertTrue(gallery.isFinishing());
    }
}
