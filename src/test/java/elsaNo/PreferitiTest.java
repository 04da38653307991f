/*
 * Robolectric tests of favourites: building one type by type from Home's favourite button, the
 * checks made by the save dialog, the saved list with its category filter, rename and delete, and
 * the read-only view of one favourite. Building goes from SelectTypeVestitoActivity to
 * SelectVestitoPreferActivity and back to a new type list after each garment is saved. The type
 * rows then show which types already hold a garment. The list tests instead write two favourites
 * through PreferitiDataSource and pin their date, so the rows read the same on every run. Results
 * are read back from the preferiti table with AppDriver.count.
 */
package elsaNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.PreferitiDataSource;
import elsaNo.DAO.VestitoDataSource;
import elsaNo.general.HomeActivity;
import elsaNo.general.R;
import elsaNo.general.SelectTypeVestitoActivity;
import elsaNo.preferito.ListPrefersSaveActivity;
import elsaNo.preferito.SelectVestitoPreferActivity;
import elsaNo.preferito.ViewSelectedPreferActivity;

@RunWith(RobolectricTestRunner.class)
public class PreferitiTest {

    private static ListView types(SelectTypeVestitoActivity activity) {
        return (ListView) activity.findViewById(R.id.list_type);
    }

    /**
     * Builds a fresh row view from the adapter instead of reading an on-screen child, so the
     * visibility reflects the adapter's current state for any position, even one off screen.
     */
    private static int mark(SelectTypeVestitoActivity activity, int position, int id) {
        ListView list = types(activity);
        return list.getAdapter().getView(position, null, list).findViewById(id).getVisibility();
    }

    /** Opens a type in the favourite's type list and saves the first garment shown. */
    private static SelectTypeVestitoActivity add(SelectTypeVestitoActivity types, int position) {
        AppDriver.clickRow(types(types), position);
        SelectVestitoPreferActivity garments = AppDriver.follow(types, SelectVestitoPreferActivity.class);
        // The first page of the garment pager is saved whatever the filters show, and the activity
        // then hands back to a new type list, which is what add returns.
        AppDriver.page((ViewPager) garments.findViewById(R.id.awesomepager), 0)
                .findViewById(R.id.button_save_prefer).performClick();
        return AppDriver.follow(garments, SelectTypeVestitoActivity.class);
    }

    private static void saveDialog(SelectTypeVestitoActivity types, String nome, int categoria) {
        // The dialog's views are filled before the positive button is pressed, because its handler
        // reads them.
        types.findViewById(R.id.button_save_prefer).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editText_nome_categoria_preferito)).setText(nome);
        ((Spinner) dialog.findViewById(R.id.Spinner01)).setSelection(categoria);
        AppDriver.press(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void newFavouriteIsBuiltTypeByTypeAndStoredUnderOneId() throws Exception {
        SelectTypeVestitoActivity types = AppDriver.tap(AppDriver.wardrobe(), R.id.button_inserisci_preferito,
                SelectTypeVestitoActivity.class);
        // Type row 0 holds Maglia and Camicia from the wardrobe.
        AppDriver.clickRow(types(types), 0);
        SelectVestitoPreferActivity garments = AppDriver.follow(types, SelectVestitoPreferActivity.class);
        ViewPager pager = (ViewPager) garments.findViewById(R.id.awesomepager);
        assertEquals(2, pager.getAdapter().getCount());
        // Season 1 drops Camicia, which was saved with season 2, leaving Maglia.
        AppDriver.select(garments, R.id.spinner_filter_stagione, 1);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("Maglia", AppDriver.text(AppDriver.page(pager, 0), R.id.text_nome_vestito));
        AppDriver.page(pager, 0).findViewById(R.id.button_save_prefer).performClick();
        // Saving a garment starts a new type list activity, so types is replaced, not reused.
        types = AppDriver.follow(garments, SelectTypeVestitoActivity.class);

        // Garments are also added from type rows 2 (Jeans) and 9 (Cintura), the inner call first.
        types = add(add(types, 2), 9);
        // Rows 0 and 2 show the selected mark and row 1, never used, does not; row 9 shows the add
        // label rather than the mark.
        assertEquals(View.VISIBLE, mark(types, 0, R.id.text_selected));
        assertEquals(View.VISIBLE, mark(types, 2, R.id.text_selected));
        assertEquals(View.GONE, mark(types, 1, R.id.text_selected));
        assertEquals(View.VISIBLE, mark(types, 9, R.id.text_add));
        assertEquals(View.GONE, mark(types, 9, R.id.text_selected));

        // A row that already holds a garment starts nothing when tapped.
        AppDriver.clickRow(types(types), 2);
        assertNull(shadowOf(types).getNextStartedActivity());
        AppDriver.clickRow(types(types), 9);
        // Row 9 still opens the garment list, with typeSelect one more than its position, 10.
        assertEquals(10, shadowOf(types).getNextStartedActivity().getIntExtra("typeSelect", 0));

        // Category position 2 is stored as the string '2' next to the name on every row.
        saveDialog(types, "Ufficio", 2);
        AppDriver.follow(types, HomeActivity.class);
        // One row per garment, three in all, all under id_preferito 1.
        assertEquals(3, AppDriver.count("select count(*) from preferiti where id_preferito = 1"
                + " and nome = 'Ufficio' and categoria = '2'"));
        // Maglia, picked under the season filter, is the garment stored for type row 0.
        assertEquals(1, AppDriver.count("select count(*) from preferiti p join vestiti v using (id_vestito)"
                + " where v.nome = 'Maglia'"));
    }

    @Test
    public void saveNeedsAGarmentANameAndACategory() throws Exception {
        HomeActivity home = AppDriver.wardrobe();
        SelectTypeVestitoActivity types = AppDriver.tap(home, R.id.button_inserisci_preferito,
                SelectTypeVestitoActivity.class);
        // With no garment chosen, the save button stops at a toast before any dialog opens.
        types.findViewById(R.id.button_save_prefer).performClick();
        assertEquals(types.getString(R.string.toast_no_vestiti), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        types = add(types, 0);
        // An empty name is refused with the favourite toast.
        saveDialog(types, "", 1);
        assertEquals(types.getString(R.string.toast_preferito), ShadowToast.getTextOfLatestToast());
        // Clearing the toasts lets the next assertion prove that the toast was shown again for
        // category 0.
        ShadowToast.reset();
        // Category position 0 is refused too, with the same toast.
        saveDialog(types, "Gita", 0);
        assertEquals(types.getString(R.string.toast_preferito), ShadowToast.getTextOfLatestToast());
        // Neither refusal leaves the screen or writes a row.
        assertNull(shadowOf(types).getNextStartedActivity());
        assertEquals(0, AppDriver.count("select count(*) from preferiti"));
    }

    /** Two favourites stored by the app's own DAO: Gita (Casual, two garments) and Cena (Elegante). */
    private ListPrefersSaveActivity favourites() throws Exception {
        HomeActivity home = AppDriver.wardrobe();
        SQLiteDatabase db = new DataSource(home).open();
        // Gita holds the type-1 garments Maglia and Camicia; Cena holds the type-3 garment Jeans.
        PreferitiDataSource.insertPreferito(VestitoDataSource.getAllVestitiType(1, db), db, "1", "Gita");
        PreferitiDataSource.insertPreferito(VestitoDataSource.getAllVestitiType(3, db), db, "2", "Cena");
        // Every row gets the date 'ieri', so the row text is fixed and a rename can be seen to
        // rewrite it.
        db.execSQL("update preferiti set date = 'ieri'");
        return AppDriver.tap(home, R.id.button_visualizza_preferiti, ListPrefersSaveActivity.class);
    }

    private static View row(ListPrefersSaveActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_prefers);
        // Like mark(), this returns a row built fresh from the adapter.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void favouritesListOneRowEachFiltersRenamesAndDeletes() throws Exception {
        ListPrefersSaveActivity list = favourites();
        ListView rows = (ListView) list.findViewById(R.id.list_prefers);
        // Gita has two rows in preferiti, but the list shows one row per favourite, so the count
        // is 2.
        assertEquals(2, rows.getAdapter().getCount());
        View gita = row(list, 0);
        assertEquals("Nome: Gita|Categoria: Casual|Data: ieri", AppDriver.text(gita, R.id.text_nome) + "|"
                + AppDriver.text(gita, R.id.text_categoria) + "|" + AppDriver.text(gita, R.id.text_data));

        // Category filter position 2 keeps only Cena.
        AppDriver.select(list, R.id.spinner_categoria, 2);
        rows = (ListView) list.findViewById(R.id.list_prefers);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Nome: Cena", AppDriver.text(row(list, 0), R.id.text_nome));
        // Position 0 brings every favourite back before the rename.
        AppDriver.select(list, R.id.spinner_categoria, 0);

        row(list, 0).findViewById(R.id.edit_button).performClick();
        AlertDialog edit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("Mare");
        AppDriver.press(DialogInterface.BUTTON_POSITIVE);
        // Both Gita rows get the new name and a new date, so the rename touches every row of id 1.
        assertEquals(2, AppDriver.count("select count(*) from preferiti where id_preferito = 1"
                + " and nome = 'Mare' and date <> 'ieri'"));
        assertEquals("Nome: Mare", AppDriver.text(row(list, 0), R.id.text_nome));

        // Deleting row 1, Cena, removes all of its rows at once with no confirmation, and the list
        // shrinks to one row.
        row(list, 1).findViewById(R.id.delete_button).performClick();
        assertEquals(0, AppDriver.count("select count(*) from preferiti where id_preferito = 2"));
        assertEquals(1, ((ListView) list.findViewById(R.id.list_prefers)).getAdapter().getCount());
    }

    @Test
    public void tappingAFavouriteShowsItsGarmentsWithoutButtons() throws Exception {
        ListPrefersSaveActivity list = favourites();
        // Tapping the row's layout opens the favourite's garments in a pager.
        row(list, 0).findViewById(R.id.layout_select_prefers_item).performClick();
        ViewSelectedPreferActivity view = AppDriver.follow(list, ViewSelectedPreferActivity.class);
        ViewPager pager = (ViewPager) view.findViewById(R.id.awesomepager);
        // Two pages, one for each of Gita's two garments.
        assertEquals(2, pager.getAdapter().getCount());
        View page = AppDriver.page(pager, 1);
        assertEquals("Camicia", AppDriver.text(page, R.id.text_nome_vestito));
        // Viewing a favourite hides both the save and the delete button on its pages.
        assertEquals(View.GONE, page.findViewById(R.id.button_save_prefer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.button_elimina_vestito).getVisibility());
    }
}
