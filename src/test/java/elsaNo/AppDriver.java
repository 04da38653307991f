package elsaNo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import elsaNo.DAO.DataSource;
import elsaNo.general.HomeActivity;
import elsaNo.general.R;
import elsaNo.general.SelectTypeVestitoActivity;
import elsaNo.inserimento.InsertVestitoActivity;

/** Drives the app as the host and a user would: the launcher, taps, the camera's result. */
public final class AppDriver {
    private AppDriver() {
    }

    public static void idle() {
        // Runs the queued main-looper work, such as posted handlers and fragment transactions, so
        // that callers can assert right after an action.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the manifest gives for the launcher intent. */
    public static Activity launch() throws Exception {
        // Limiting the intent to this package means only this app's launcher activity can resolve.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo;
        return start(Class.forName(info.name).asSubclass(Activity.class), main);
    }

    public static HomeActivity home() throws Exception {
        // The launcher activity is expected to forward to Home rather than be Home itself.
        return follow(launch(), HomeActivity.class);
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts, as the host does, the activity that {@code from} asked for last. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // This pops the intent that was queued last. If nothing was started it is null, and the
        // next line then fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names makes a wrong target fail with both names in the message.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return start(expected, next);
    }

    public static <T extends Activity> T tap(Activity from, int buttonId, Class<T> expected) {
        from.findViewById(buttonId).performClick();
        return follow(from, expected);
    }

    public static void clickRow(ListView list, int position) {
        // A fresh row view is built for the click, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /** Presses a button of the dialog shown last; its handler runs on the main looper. */
    public static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(which).performClick();
        idle();
    }

    public static void select(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        idle();
    }

    /** Opens the colour dialog of a colour button and picks a shade, as a user taps it. */
    public static void pickColour(FragmentActivity activity, int buttonId, int group, int child) {
        activity.findViewById(buttonId).performClick();
        idle();
        // The form shows the colour dialog under the tag "a".
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("a");
        ExpandableListView list = (ExpandableListView) dialog.getDialog().findViewById(R.id.listView);
        // A child has a flat list position only while its group is expanded.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // Clicking at the child's flat position reaches the dialog's child-click listener. No view
        // is needed.
        list.performItemClick(null, flat, child);
        idle();
    }

    /** Answers the camera intent that a tap on the form's image sends, with a bitmap in "data". */
    public static void takePhoto(Activity form) {
        form.findViewById(R.id.imageView1).performClick();
        // Pops the result-start request, and the next line checks that it is the camera intent.
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the capture intent is also queued as a plain start: taken off so follow() never sees it
        shadowOf(form).getNextStartedActivity();
        // An 8x8 bitmap is enough to stand for the camera thumbnail.
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // This delivers onActivityResult to the form as the camera would.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
    }

    /** Opens the insert form for a type, the way Home's "insert garment" button leads there. */
    public static InsertVestitoActivity insertForm(HomeActivity home, int tipoPosition) {
        SelectTypeVestitoActivity types = tap(home, R.id.button_inserisci_vestito, SelectTypeVestitoActivity.class);
        clickRow((ListView) types.findViewById(R.id.list_type), tipoPosition);
        return follow(types, InsertVestitoActivity.class);
    }

    /** Saves a garment through the insert screen with one colour, and returns to Home. */
    public static HomeActivity insertGarment(HomeActivity home, int tipoPosition, String nome,
            int stagione, int categoria, int coloreGroup, int coloreChild) {
        InsertVestitoActivity form = insertForm(home, tipoPosition);
        ((EditText) form.findViewById(R.id.edittext_nome)).setText(nome);
        ((EditText) form.findViewById(R.id.edittext_nome_marca)).setText("Marca " + nome);
        select(form, R.id.spinner_stagione, stagione);
        select(form, R.id.spinner_categoria, categoria);
        pickColour(form, R.id.button_colore1, coloreGroup, coloreChild);
        takePhoto(form);
        return tap(form, R.id.button_add_vestito, HomeActivity.class);
    }

    /** Four garments saved through the insert screen: Maglia and Camicia of type 1, Jeans of type 3, Cintura of the last type. */
    public static HomeActivity wardrobe() throws Exception {
        HomeActivity home = home();
        // Type rows are 0-based, so row 0 is type 1 and row 9 is type 10.
        home = insertGarment(home, 0, "Maglia", 1, 1, 3, 2);
        home = insertGarment(home, 0, "Camicia", 2, 2, 2, 0);
        home = insertGarment(home, 2, "Jeans", 1, 1, 10, 1);
        return insertGarment(home, 9, "Cintura", 1, 1, 7, 0);
    }

    /** The pager's page that shows garment {@code index} (0-based), brought on screen first. */
    public static View page(ViewPager pager, int index) {
        // smoothScroll is false so that the page lands at once, without an animation still
        // running.
        pager.setCurrentItem(index, false);
        idle();
        // Labels are 1-based. Index 1 of four garments reads "2 / 4".
        String number = (index + 1) + " / " + pager.getAdapter().getCount();
        // The pager keeps only the current page and its neighbours as children, so pages are
        // matched by label rather than child index.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (number.equals(text(child, R.id.label_numero_foto))) {
                return child;
            }
        }
        throw new AssertionError("no page " + number);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static int count(String sql) {
        DataSource source = new DataSource(RuntimeEnvironment.getApplication());
        Cursor cursor = source.open().rawQuery(sql, null);
        // Only the first column of the first row is read, so sql must be a single-value query such
        // as count(*).
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        source.close();
        return n;
    }
}
