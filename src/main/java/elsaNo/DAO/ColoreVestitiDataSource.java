package elsaNo.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import elsaNo.DTO.ColoreVestito;
import elsaNo.DTO.Vestito;

import java.util.ArrayList;
import java.util.List;

/**
 * Classe che gestisce i DAO della COLORE_VESTITI
 * 
 */
public class ColoreVestitiDataSource {

	/*
	 * Costruttore private in modo anche da non poter essere istanziata, infatti
	 * ho utilizzato i metodi statici .
	 */
	private ColoreVestitiDataSource() {
	}

	/**
	 * Ritorna una lista di colori associata ad un vestito identificato
	 * dall'Id_vestito
	 * 
	 * @param database
	 * @param id_vestito
	 *            identificatore del vestito di cui voglio sapere i colori
	 * @return List<ColoreVestito>
	 */
	public static List<ColoreVestito> getAllColoriFromVestito(
			SQLiteDatabase database, long id_vestito) {
		List<ColoreVestito> colori = new ArrayList<ColoreVestito>();

		// The id is concatenated into the where clause; a long can only produce a number, so the
		// clause stays a single equality test on id_vestito.
		Cursor cursor = database.query(
				MySQLiteHelper.TABLE_COLORE_VESTITI,
				null,
				MySQLiteHelper.COLUMN_ID_VESTITO + " = " + id_vestito, null,
				null, null, null);

		// On an empty result moveToFirst leaves the cursor after the last row, so the loop does
		// not run and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ColoreVestito ves = cursorToColore(cursor);
			colori.add(ves);
			cursor.moveToNext();
		}
		// The cursor is closed before returning because the returned objects hold copies of the
		// column values, not the cursor.
		cursor.close();
		return colori;
	}

	/**
	 * Estraggo il cursore a colori
	 * 
	 * @param cursor
	 * @return ColoreVestito
	 */
	private static ColoreVestito cursorToColore(Cursor cursor) {

		ColoreVestito colore = new ColoreVestito();
		// Columns are read by position, so this order must match the column order in the
		// colore_vestiti create statement: id_vestito, id_colore_padre, id_colore_figlio,
		// cod_colore_figlio.
		colore.setCOD_colore_figlio(cursor.getString(3));
		colore.setID_colore_figlio(cursor.getLong(2));
		colore.setID_colore_padre(cursor.getLong(1));
		colore.setID_vestito(cursor.getLong(0));
		Log.d("ColoreVestitoDataSource", "Colore: " + colore.toString());
		return colore;
	}

	/**
	 * Rimuove tutti i colori associati ad un vestito
	 * 
	 * @param elementVestito
	 *            vestito di cui voglio tutti i colori
	 * @param database
	 */
	public static void deleteColore_Vestito(Vestito elementVestito,
			SQLiteDatabase database) {
		long id = elementVestito.getId();
		Log.d("ColoreVestitiDataSource", "Comment deleted with id: " + id);
		// Removes every color row of the clothing item; an id with no rows deletes nothing and
		// raises no error.
		database.delete(MySQLiteHelper.TABLE_COLORE_VESTITI,
				MySQLiteHelper.COLUMN_ID_VESTITO + " = " + id, null);
	}

	/**
	 * Inserisco un nuovo colore del vestito avendo come primary key vestito -
	 * coloreMacro - colore
	 * 
	 * @param id_vestito
	 * @param coloreMacro
	 * @param colore
	 * @param database
	 */
	public static void insertColore_Vestito(long id_vestito,
			long coloreMacro, long colore, String cod_colore,
			SQLiteDatabase database) {
		// inserimento nella tabella ColoreVestiti
		ContentValues values_colore_vestiti = new ContentValues();

		values_colore_vestiti.put(MySQLiteHelper.COLUMN_ID_VESTITO, id_vestito);
		values_colore_vestiti.put(MySQLiteHelper.COLUMN_ID_COLORE_PADRE,
				coloreMacro);
		values_colore_vestiti
				.put(MySQLiteHelper.COLUMN_ID_COLORE_FIGLIO, colore);
		values_colore_vestiti.put(MySQLiteHelper.COLUMN_COD_COLORE_FIGLIO,
				cod_colore);

		// The primary key is (id_vestito, id_colore_padre, id_colore_figlio), so inserting the
		// same triple twice is a duplicate; here a constraint exception is only logged and the
		// first row is kept.
		try {
			database.insert(MySQLiteHelper.TABLE_COLORE_VESTITI, null,
					values_colore_vestiti);
		} catch (SQLiteConstraintException e) {
			Log.d("ColoreVestitoDataSource", "insert Colore_vestito: "
					+ e.toString());
		}
	}

}
