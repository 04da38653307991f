/*
 * Robolectric tests of the garment gallery, driven through AppDriver from the launcher. Each UI
 * test builds the four-garment wardrobe through the insert screen, taps Home's view button and
 * reads pages of the ViewPager. They check what a page shows and how the season, category and type
 * spinners narrow the pager. They also check that delete asks first, is refused for a garment held
 * by a favourite and removes its colour rows, and that a photo opens the detail screen. The last
 * test calls the filter query straight on the database, with no activity, for every filter
 * combination.
 */
package elsaNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.PreferitiDataSource;
import elsaNo.DAO.VestitoDataSource;
import elsaNo.DTO.Vestito;
import elsaNo.general.R;
import elsaNo.util.Commons;
import elsaNo.util.ViewGalleryVestitoActivity;
import elsaNo.util.ViewVestitoActivity;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Every UI test starts here, so the pager holds Maglia, Camicia, Jeans and Cintura in the
     * order they were inserted, each with one colour picked on the first colour button.
     */
    private ViewGalleryVestitoActivity gallery() throws Exception {
        return AppDriver.tap(AppDriver.wardrobe(), R.id.button_visualizza_vestiti, ViewGalleryVestitoActivity.class);
    }

    private static ViewPager pager(ViewGalleryVestitoActivity gallery) {
        return (ViewPager) gallery.findViewById(R.id.awesomepager);
    }

    @Test
    public void pagesShowEachGarmentAndTheFiltersNarrowThem() throws Exception {
        ViewGalleryVestitoActivity gallery = gallery();
        // Index 1 is the second garment, Camicia, saved with season 2, category 2 and colour group
        // 2 child 0; page() finds it among the pager's children by its "2 / 4" label, because a
        // ViewPager keeps neighbouring pages as children too.
        View page = AppDriver.page(pager(gallery), 1);
        assertEquals("Camicia|2 / 4|Estate|Elegante|Maglie|Marca Camicia|Bianco",
                AppDriver.text(page, R.id.text_nome_vestito) + "|" + AppDriver.text(page, R.id.label_numero_foto)
                        + "|" + AppDriver.text(page, R.id.text_stagione_vestito)
                        + "|" + AppDriver.text(page, R.id.text_categoria_vestito)
                        + "|" + AppDriver.text(page, R.id.text_tipo_vestito)
                        + "|" + AppDriver.text(page, R.id.text_nome_marca)
                        + "|" + AppDriver.text(page, R.id.text_colore1_vestito));
        // The page's image view must hold a bitmap; only its presence is checked, not its pixels.
        assertNotNull(((BitmapDrawable) ((ImageView) page.findViewById(R.id.image_photo_vestito)).getDrawable()).getBitmap());

        View filter = gallery.findViewById(R.id.layout_filter);
        // The filter panel starts visible, so the first tap hides it and the second brings it
        // back.
        gallery.findViewById(R.id.filter_button).performClick();
        assertEquals(View.GONE, filter.getVisibility());
        gallery.findViewById(R.id.filter_button).performClick();
        assertEquals(View.VISIBLE, filter.getVisibility());

        // Season 1 keeps Maglia, Jeans and Cintura, all saved with season 1; Camicia had season 2,
        // hence 3.
        AppDriver.select(gallery, R.id.spinner_filter_stagione, 1);
        assertEquals(3, pager(gallery).getAdapter().getCount());
        // Filters combine: no season-1 garment has category 2, so the pager is empty.
        AppDriver.select(gallery, R.id.spinner_filter_categoria, 2);
        assertEquals(0, pager(gallery).getAdapter().getCount());
        // Position 0 lifts the season filter while category 2 stays, and only Camicia matches it.
        AppDriver.select(gallery, R.id.spinner_filter_stagione, 0);
        assertEquals("Camicia", AppDriver.text(AppDriver.page(pager(gallery), 0), R.id.text_nome_vestito));
        AppDriver.select(gallery, R.id.spinner_filter_categoria, 0);
        // Type position 1 matches the two garments saved from type row 0, Maglia and Camicia: the
        // type filter counts from 1 where the type list counts from 0.
        AppDriver.select(gallery, R.id.spinner_filter_tipo, 1);
        assertEquals(2, pager(gallery).getAdapter().getCount());
        // With every spinner back at position 0, all four garments return.
        AppDriver.select(gallery, R.id.spinner_filter_tipo, 0);
        assertEquals(4, pager(gallery).getAdapter().getCount());
    }

    @Test
    public void deleteAsksFirstAndTakesTheColoursAlong() throws Exception {
        ViewGalleryVestitoActivity gallery = gallery();
        // Page 0 is Maglia; cancelling the confirmation must leave all four rows in place.
        AppDriver.page(pager(gallery), 0).findViewById(R.id.button_elimina_vestito).performClick();
        AppDriver.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, AppDriver.count("select count(*) from vestiti"));

        AppDriver.page(pager(gallery), 0).findViewById(R.id.button_elimina_vestito).performClick();
        // Confirming removes Maglia and its single colour row, leaving 3 of the 4 colour rows, and
        // the pager is rebuilt so that Camicia becomes page 0.
        AppDriver.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, AppDriver.count("select count(*) from vestiti where nome = 'Maglia'"));
        assertEquals(3, AppDriver.count("select count(*) from colore_vestiti"));
        assertEquals(3, pager(gallery).getAdapter().getCount());
        assertEquals("Camicia", AppDriver.text(AppDriver.page(pager(gallery), 0), R.id.text_nome_vestito));
    }

    @Test
    public void deleteIsRefusedWhileAFavouriteHoldsTheGarment() throws Exception {
        ViewGalleryVestitoActivity gallery = gallery();
        // The favourite is written through the DAO directly and holds the type-1 garments Maglia
        // and Camicia.
        SQLiteDatabase db = new DataSource(gallery).open();
        PreferitiDataSource.insertPreferito(VestitoDataSource.getAllVestitiType(1, db), db, "1", "Gita");
        // Page 0 is Maglia, which that favourite holds: the refusal is a toast, and no
        // confirmation dialog is built.
        AppDriver.page(pager(gallery), 0).findViewById(R.id.button_elimina_vestito).performClick();
        assertTrue(ShadowToast.showedToast(gallery.getString(R.string.toast_impossibile_eliminare)));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(4, AppDriver.count("select count(*) from vestiti"));
    }

    @Test
    public void tappingAPhotoOpensThatGarmentsDetail() throws Exception {
        ViewGalleryVestitoActivity gallery = gallery();
        // Page 2 is Jeans, saved from type row 2 with season 1, category 1 and colour group 10
        // child 1; the detail screen must show the same labels the gallery shows.
        AppDriver.page(pager(gallery), 2).findViewById(R.id.image_photo_vestito).performClick();
        ViewVestitoActivity detail = AppDriver.follow(gallery, ViewVestitoActivity.class);
        View root = detail.getWindow().getDecorView();
        assertEquals("Jeans|Primavera|Casual|Pantaloni|Rosso",
                AppDriver.text(root, R.id.text_nome_vestito) + "|" + AppDriver.text(root, R.id.text_stagione_vestito)
                        + "|" + AppDriver.text(root, R.id.text_categoria_vestito)
                        + "|" + AppDriver.text(root, R.id.text_tipo_vestito)
                        + "|" + AppDriver.text(root, R.id.text_colore1_vestito));
    }

    @Test
    public void filterQueryMatchesEveryCombinationOfTypeCategoryAndSeason() {
        // No activity runs in this test, so Commons is given the application context by hand
        // before the query is called.
        Commons.getInstance().setContext(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = new DataSource(RuntimeEnvironment.getApplication()).open();
        // nome = tipo, categoria, stagione
        String[] garments = {"111", "112", "121", "211", "222"};
        // Rows go in by raw SQL with just name, type, category and season, and each digit becomes
        // one column: "121" is tipo 1, categoria 2, stagione 1.
        for (String g : garments) {
            db.execSQL("insert into vestiti (nome, tipo, categoria, stagione) values ('" + g + "', '"
                    + g.charAt(0) + "', '" + g.charAt(1) + "', '" + g.charAt(2) + "')");
        }
        // All 27 combinations of 0 to 2 for each filter, where 0 stands for any value.
        for (int t = 0; t <= 2; t++) {
            for (int c = 0; c <= 2; c++) {
                for (int s = 0; s <= 2; s++) {
                    List<String> expected = new ArrayList<String>();
                    for (String g : garments) {
                        // A garment passes when each filter is 0 or equals its digit; for example
                        // t=1, c=0, s=1 keeps 111 and 121 but not 112 or 211.
                        if ((t == 0 || g.charAt(0) - '0' == t) && (c == 0 || g.charAt(1) - '0' == c)
                                && (s == 0 || g.charAt(2) - '0' == s)) {
                            expected.add(g);
                        }
                    }
                    List<String> found = new ArrayList<String>();
                    for (Vestito v : VestitoDataSource.getAllVestitiFromFilter(t, c, s, db)) {
                        found.add(v.getNome());
                    }
                    // Comparing lists also checks order and duplicates: the query must return each
                    // match once, in insertion order.
                    assertEquals("tipo " + t + " categoria " + c + " stagione " + s, expected, found);
                }
            }
        }
    }
}
