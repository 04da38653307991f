package elsaNo.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import elsaNo.DTO.Preferito;
import elsaNo.DTO.Vestito;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Classe che gestisce i DAO della PREFERITI
 * 
 */
public class PreferitiDataSource {

	private PreferitiDataSource() {

	}

	/**
	 * Trasformo il cursore nell'oggetto Preferiti
	 * 
	 * @param cursor
	 * @return Preferiti
	 */
	private static Preferito cursorToPreferito(Cursor cursor) {
		Preferito preferiti = new Preferito();
		// Positions 0 to 4 follow the preferiti create order: id_preferito, id_vestito, nome,
		// categoria, date.
		preferiti.setId_preferito(cursor.getLong(0));
		preferiti.setId_vestito(cursor.getLong(1));
		preferiti.setNome(cursor.getString(2));
		preferiti.setCategoria(cursor.getString(3));
		preferiti.setDate(cursor.getString(4));
		return preferiti;
	}

	/**
	 * Inserisco tutti i vestiti della lista sotto un nuovo id_preferito
	 * 
	 * @param singlePreferito
	 * @param database
	 * @param categoriaPreferito
	 * @param nomePreferito
	 */
	public static void insertPreferito(List<Vestito> singlePreferito,
			SQLiteDatabase database, String categoriaPreferito,
			String nomePreferito) {
		ContentValues insertValues = new ContentValues();

		String[] column = new String[1];
		// Max of id_preferito yields the highest favourite id so far; the new favourite takes that
		// value plus one.
		column[0] = "Max(" + MySQLiteHelper.COLUMN_ID_PREFERITO + ")";
		Cursor cursor = database.query(MySQLiteHelper.TABLE_PREFERITI, column,
				null, null, null, null, null);
		cursor.moveToFirst();
		// On an empty table Max returns NULL, which getInt reads as 0, so the first favourite gets
		// id 1.
		int max = cursor.getInt(0);
		cursor.close();
		Log.d("PreferitiDataSource", "Int firt insert " + max);
		max = max + 1;

		// Every clothing item in the list is stored under the same id_preferito; an empty list
		// reserves no id and inserts nothing.
		for (Iterator<Vestito> iterVest = singlePreferito.iterator(); iterVest
				.hasNext();) {
			Log.d("PreferitiDataSource", "Nel while della lista");
			Vestito vest = iterVest.next();
			// The same ContentValues is reused each iteration, with every column overwritten, so
			// no value leaks from the previous item.
			insertValues.put(MySQLiteHelper.COLUMN_ID_PREFERITO, max);
			insertValues.put(MySQLiteHelper.COLUMN_ID_VESTITO, vest.getId());
			insertValues.put(MySQLiteHelper.COLUMN_NOME, nomePreferito);
			insertValues
					.put(MySQLiteHelper.COLUMN_ID_CATEGORIA, categoriaPreferito);
			Date d2 = new Date();
			insertValues.put(MySQLiteHelper.COLUMN_DATE,
					d2.toGMTString().substring(0, d2.toGMTString().length() - 7));
			// Insert returns -1 on failure, such as a duplicate (id_preferito, id_vestito) pair;
			// that result is only logged.
			long insertId = database.insert(MySQLiteHelper.TABLE_PREFERITI,
					null, insertValues);
			Log.d("PreferitiDataSource", "Int bottom insert " + insertId);
		}

	}

	/**
	 * Ritorna tutta la lista dei preferiti
	 * 
	 * @param database
	 * @return List<Preferiti>
	 */
	public static List<Preferito> getAllPreferiti(SQLiteDatabase database) {
		List<Preferito> preferiti = new ArrayList<Preferito>();

		Cursor cursor = database.query(MySQLiteHelper.TABLE_PREFERITI,
				null, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Preferito pref = cursorToPreferito(cursor);
			preferiti.add(pref);
			cursor.moveToNext();
		}
		cursor.close();
		return preferiti;
	}

	/**
	 * Ritorna tutti i preferiti appartenenti a una categoria
	 * 
	 * @param categoria
	 * @param database
	 * @return List<Preferito>
	 */
	public static List<Preferito> getAllPreferitiFromCategoria(int categoria,
			SQLiteDatabase database) {
		List<Preferito> preferiti = new ArrayList<Preferito>();

		Cursor cursor = database.query(MySQLiteHelper.TABLE_PREFERITI,
				null, MySQLiteHelper.COLUMN_ID_CATEGORIA + " = " + categoria,
				null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Preferito pref = cursorToPreferito(cursor);
			preferiti.add(pref);
			cursor.moveToNext();
		}
		cursor.close();
		return preferiti;
	}

	/**
	 * Rimuove un Preferito identificato con il suo id_Preferito
	 * 
	 * @param id_preferito
	 * @param database
	 */
	public static void deletePreferito(long id_preferito, SQLiteDatabase database) {
		// Deletes every row of the favourite, that is all its clothing items.
		database.delete(MySQLiteHelper.TABLE_PREFERITI,
				MySQLiteHelper.COLUMN_ID_PREFERITO + " = " + id_preferito, null);
	}

	/**
	 * Ritorna un preferito identificato con il suo id_Preferito
	 * 
	 * @param iD_preferito
	 * @param database
	 * @return List<Preferito>
	 */
	public static List<Preferito> getListPreferiti(long iD_preferito,
			SQLiteDatabase database) {
		List<Preferito> preferiti = new ArrayList<Preferito>();

		Cursor cursor = database.query(MySQLiteHelper.TABLE_PREFERITI,
				null, MySQLiteHelper.COLUMN_ID_PREFERITO + " = "
						+ iD_preferito, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Preferito pref = cursorToPreferito(cursor);
			preferiti.add(pref);
			cursor.moveToNext();
		}
		cursor.close();
		return preferiti;

	}

	/**
	 * Aggiorno il nome ed la data del preferito
	 * 
	 * @param elementPreferiti
	 * @param database
	 */
	public static void updatePreferito(Preferito elementPreferiti,
			SQLiteDatabase database) {
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLUMN_NOME, elementPreferiti.getNome());
		values.put(MySQLiteHelper.COLUMN_DATE, elementPreferiti.getDate());
		// The update touches all rows sharing id_preferito, so every item of the favourite gets
		// the same name and date.
		database.update(MySQLiteHelper.TABLE_PREFERITI, values,
				MySQLiteHelper.COLUMN_ID_PREFERITO + " = "
						+ elementPreferiti.getId_preferito(), null);
	}

}
