/*
 * Robolectric tests of the insert-garment screen, each reaching it from Home through the type list
 * with AppDriver and then reading the database directly. They cover a full save with two colours
 * and a photo, and a save that still goes through when the photo folder cannot be created. They
 * also cover the toast for each missing field and the rule that colour group 0 counts as no
 * colour. The last two check what the colour dialog does to its button, and that every colour's
 * shade names and codes line up in the expandable list adapter.
 */
package elsaNo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import elsaNo.DAO.DataSource;
import elsaNo.adapter.ExpandableListAdapter;
import elsaNo.general.HomeActivity;
import elsaNo.general.R;
import elsaNo.inserimento.InsertVestitoActivity;

@RunWith(RobolectricTestRunner.class)
public class InsertVestitoTest {

    @Test
    public void savesGarmentColoursAndPhotoThenGoesHome() throws Exception {
        // Type row 2 leads to the Pantaloni form, and the same row is stored below as tipo 3, one
        // more than its position.
        InsertVestitoActivity form = AppDriver.insertForm(AppDriver.home(), 2);
        assertEquals("Pantaloni", AppDriver.text(form.getWindow().getDecorView(), R.id.text_view_tipo));
        ((EditText) form.findViewById(R.id.edittext_nome)).setText("Jeans");
        ((EditText) form.findViewById(R.id.edittext_nome_marca)).setText("Levi");
        // Season position 3 and category position 1 are stored as these same numbers, as the query
        // below shows.
        AppDriver.select(form, R.id.spinner_stagione, 3);
        AppDriver.select(form, R.id.spinner_categoria, 1);
        // Both colour buttons are used, group 3 child 2 and group 10 child 0, and each becomes its
        // own colore_vestiti row.
        AppDriver.pickColour(form, R.id.button_colore1, 3, 2);
        AppDriver.pickColour(form, R.id.button_colore2, 10, 0);
        // The photo must be answered before saving, or the add button refuses with the photo
        // toast.
        AppDriver.takePhoto(form);
        AppDriver.tap(form, R.id.button_add_vestito, HomeActivity.class);

        SQLiteDatabase db = new DataSource(form).open();
        Cursor v = db.rawQuery(
                "select id_vestito, nome, marca, tipo, stagione, categoria, dir_photo from vestiti", null);
        // Exactly one garment row, so the form saved once.
        assertEquals(1, v.getCount());
        v.moveToFirst();
        assertEquals("Jeans|Levi|3|3|1", v.getString(1) + "|" + v.getString(2) + "|" + v.getString(3)
                + "|" + v.getString(4) + "|" + v.getString(5));
        // The photo file is named with the garment's row id under the Guardaroba folder of
        // external storage, so its path is known only after the insert.
        File photo = new File(Environment.getExternalStorageDirectory(), "Guardaroba/photo_" + v.getLong(0) + ".JPEG");
        assertEquals(photo.getPath(), v.getString(6));
        // length() is 0 for a file that does not exist, so this shows the bitmap really reached
        // disk.
        assertTrue(photo.length() > 0);

        // Ordering by parent group fixes the row order, group 3 first and group 10 second,
        // whatever order the rows were written in.
        Cursor c = db.rawQuery(
                "select id_vestito, id_colore_padre, id_colore_figlio, cod_colore_figlio from colore_vestiti"
                        + " order by id_colore_padre", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // The first colour row carries the new garment's id and the shade code taken from the
        // adapter's child: #87CEEB for group 3 child 2.
        assertEquals(v.getLong(0) + "|3|2|#87CEEB", c.getLong(0) + "|" + c.getLong(1) + "|" + c.getLong(2) + "|" + c.getString(3));
        c.moveToNext();
        // Only group, child and code are checked for the second row.
        assertEquals("10|0|#8B0000", c.getLong(1) + "|" + c.getLong(2) + "|" + c.getString(3));
    }

    @Test
    public void garmentIsSavedWhenThePhotoCannotBeWritten() throws Exception {
        // a plain file where the photo folder should be: storage that cannot be written
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Guardaroba").createNewFile());
        // The garment row and its one colour row must be stored even though the photo cannot be
        // written.
        AppDriver.insertGarment(AppDriver.home(), 0, "Maglia", 1, 1, 3, 2);
        assertEquals(1, AppDriver.count("select count(*) from vestiti"));
        assertEquals(1, AppDriver.count("select count(*) from colore_vestiti"));
    }

    @Test
    public void everyMissingFieldShowsItsToastAndNothingIsSaved() throws Exception {
        InsertVestitoActivity form = AppDriver.insertForm(AppDriver.home(), 0);
        // One press on an untouched form shows a toast for every missing field, not just the first
        // one found.
        form.findViewById(R.id.button_add_vestito).performClick();
        for (int toast : new int[] {R.string.toast_stagione, R.string.toast_nome, R.string.toast_photo,
                R.string.toast_categoria, R.string.toast_colore}) {
            assertTrue(ShadowToast.showedToast(form.getString(toast)));
        }
        // Nothing was started and nothing was stored, so Home was never reached.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertEquals(0, AppDriver.count("select count(*) from vestiti"));

        // Two colours both from the first group (parent id 0) count as no colour at all.
        ((EditText) form.findViewById(R.id.edittext_nome)).setText("Polo");
        // Every other field is now filled, photo included, so only the colour check is left to
        // fail.
        AppDriver.select(form, R.id.spinner_stagione, 2);
        AppDriver.select(form, R.id.spinner_categoria, 3);
        AppDriver.takePhoto(form);
        // Both picks come from group 0, which the save treats as no colour picked.
        AppDriver.pickColour(form, R.id.button_colore1, 0, 0);
        AppDriver.pickColour(form, R.id.button_colore2, 0, 1);
        // Toasts from the earlier press are cleared, so the count below holds only this press.
        ShadowToast.reset();
        form.findViewById(R.id.button_add_vestito).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(form.getString(R.string.toast_colore), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppDriver.count("select count(*) from vestiti"));

        // One colour outside group 0 is enough to pass the check, even with the first still in
        // group 0.
        AppDriver.pickColour(form, R.id.button_colore2, 4, 1);
        // The brand field was never filled on this form, so the save does not require it.
        AppDriver.tap(form, R.id.button_add_vestito, HomeActivity.class);
        assertEquals(1, AppDriver.count("select count(*) from vestiti"));
    }

    @Test
    public void pickedShadeIsShownOnTheButtonAndTheDialogCloses() throws Exception {
        InsertVestitoActivity form = AppDriver.insertForm(AppDriver.home(), 1);
        // Group 11 child 2 is the shade shown as Verde chiaro; SpinnerColor writes the shade's
        // name on the button it was built with.
        AppDriver.pickColour(form, R.id.button_colore1, 11, 2);
        assertEquals("Verde chiaro", ((Button) form.findViewById(R.id.button_colore1)).getText().toString());
        // The dialog was added under tag "a" and is gone after the pick, as its dismiss() removed
        // it.
        assertNull(form.getSupportFragmentManager().findFragmentByTag("a"));
    }

    @Test
    public void everyColourHasAsManyShadeNamesAsCodesAndShowsThem() {
        // No activity is needed: the adapter is built on the application context with the same
        // colour list SpinnerColor gives it.
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] colori = res.getStringArray(R.array.colore_array);
        ExpandableListAdapter adapter = new ExpandableListAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<String>(Arrays.asList(colori)));
        assertEquals(colori.length, adapter.getGroupCount());
        for (int g = 0; g < colori.length; g++) {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            // Each colour's names come from an array named after the colour in lower case plus
            // _nome_array; a colour without such an array makes this lookup fail.
            String[] nomi = res.getStringArray(res.getIdentifier(colori[g].toLowerCase() + "_nome_array", "array", pkg));
            // The child count must equal the number of names, so names and codes stay paired by
            // position.
            assertEquals(colori[g], nomi.length, adapter.getChildrenCount(g));
            for (int c = 0; c < nomi.length; c++) {
                View row = adapter.getChildView(g, c, false, null, null);
                assertEquals(nomi[c], AppDriver.text(row, R.id.textView_color_child));
                // The swatch's ColorDrawable colour must equal the child code parsed by
                // Color.parseColor, so every code must be a string that parseColor accepts.
                int swatch = ((ColorDrawable) row.findViewById(R.id.ImageView_child_color).getBackground()).getColor();
                assertEquals(Color.parseColor((String) adapter.getChild(g, c)), swatch);
            }
        }
    }
}
