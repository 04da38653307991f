/*
 * Reads and writes rows of the vestiti table as Vestito objects through static methods that each
 * take a database that is already open, such as the one returned by DataSource.open. The list
 * queries build a where clause by concatenating integer values, walk the cursor from the first row
 * to the last and turn each row into a Vestito with cursorToVestito, which reads by column
 * position. insertVestito is the one write path that reaches beyond this table: it inserts the
 * row, saves the photo held by Commons under the new id, stores that file path in the row and then
 * adds the colour links through ColoreVestitiDataSource.
 */
package elsaNo.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import elsaNo.DTO.ColoreVestito;
import elsaNo.DTO.Vestito;
import elsaNo.util.Commons;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Classe che gestisce i DAO della VESTITI
 * 
 */
public class VestitoDataSource {

	/**
	 * All members are static, so the private constructor stops instances from being made, and the
	 * annotation silences the warning that it is never called.
	 */
	@SuppressWarnings("unused")
	private VestitoDataSource() {
	}

	/**
	 * Ottiene tutti i vestiti
	 * 
	 * @param database
	 * @return Vestito
	 */
	public static List<Vestito> getAllVestiti(SQLiteDatabase database) {

		List<Vestito> vestiti = new ArrayList<Vestito>();

		// Null columns select every column in table order, which is the order cursorToVestito
		// reads by index.
		Cursor cursor = database.query(MySQLiteHelper.TABLE_VESTITI,
				null, null, null, null, null, null);

		// On an empty result moveToFirst finds no row and isAfterLast is true at once, so the loop
		// is skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Vestito ves = cursorToVestito(cursor);
			vestiti.add(ves);
			cursor.moveToNext();
		}
		cursor.close();
		return vestiti;
	}

	/**
	 * Trasformo il cursore nell'oggetto Vestito
	 * 
	 * @param cursor
	 * @return Vestito
	 */
	private static Vestito cursorToVestito(Cursor cursor) {
		// TODO aggiungere i colori

		Vestito vestiti = new Vestito();

		// Indexes 0 to 7 follow the vestiti create statement: id, nome, tipo, stagione, categoria,
		// marca, note, dir_photo.
		vestiti.setId(cursor.getLong(0));
		vestiti.setNome(cursor.getString(1));
		vestiti.setTipo(cursor.getString(2));
		vestiti.setStagione(cursor.getString(3));
		vestiti.setID_categoria(cursor.getString(4));
		vestiti.setMarca(cursor.getString(5));
		vestiti.setNote(cursor.getString(6));
		vestiti.setPathPhoto(cursor.getString(7));

		return vestiti;
	}

	/**
	 * Writes the bitmap from Commons.getInstance().getPhoto() as a JPEG into a Guardaroba folder
	 * in external storage, named after the row id; for example, insertId 42 gives a path ending in
	 * Guardaroba/photo_42.JPEG. The File is returned on every path, including the one where the
	 * stream could not be opened, so the caller stores that path whether or not anything was
	 * written.
	 */
	private static File savePhoto(long insertId) {
		OutputStream fOut = null;
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Guardaroba/");

		// mkdirs also creates any missing parent folders, so the FileOutputStream below has a
		// folder to write into.
		if (!file.exists()) {
			file.mkdirs();
		}

		File file1 = new File(Environment.getExternalStorageDirectory()
				+ "/Guardaroba/photo_" + insertId + ".JPEG");

		try {
			fOut = new FileOutputStream(file1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Returns before any bytes are written; insertVestito still records this path.
			return file1;
		}

		try {
			// 90 is the JPEG quality on compress's scale of 0 to 100; the stream must be flushed
			// and closed afterwards so that the whole file reaches storage.
			Commons.getInstance()
					.getPhoto()
					.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
			fOut.flush();
			fOut.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return file1;
	}

	/**
	 * Rimuove il vestito dal Guardaroba
	 * 
	 * @param vestito
	 *            vestito da cancellare
	 * @param database
	 */
	public static void deleteVestito(Vestito vestito, SQLiteDatabase database) {
		long id = vestito.getId();
		Log.d("VestitoDataSource", "Comment deleted with id: " + id);
		// Deletes only the vestiti row; the colore_vestiti rows for the same id stay until
		// ColoreVestitiDataSource.deleteColore_Vestito is called with this item, and the photo
		// file is left on storage.
		database.delete(MySQLiteHelper.TABLE_VESTITI,
				MySQLiteHelper.COLUMN_ID_VESTITO + " = " + id, null);
	}

	/**
	 * Restituisce la lista di vestiti di un determinato tipo
	 * 
	 * @param type
	 *            tipo del vestito
	 * @param database
	 * @return List<Vestito>
	 */
	public static List<Vestito> getAllVestitiType(int type,
			SQLiteDatabase database) {
		List<Vestito> vestiti = new ArrayList<Vestito>();
		// tipo is a text column; when it is compared with an integer literal, SQLite gives the
		// literal the column's text affinity, so type 3 matches a stored "3".
		Cursor cursor = database.query(MySQLiteHelper.TABLE_VESTITI,
				null, MySQLiteHelper.COLUMN_ID_TIPO + " = " + type, null,
				null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Vestito ves = cursorToVestito(cursor);
			vestiti.add(ves);
			cursor.moveToNext();
		}
		cursor.close();
		return vestiti;
	}

	/**
	 * Restituisce la lista di vestiti di un determinato tipo per una precisa
	 * stagione
	 * 
	 * @param type
	 *            tipo del vestito
	 * @param stagione
	 * @param database
	 * @return List<Vestito>
	 */
	public static List<Vestito> getAllVestitiTypeStagioni(int type,
			int stagione, SQLiteDatabase database) {
		List<Vestito> vestiti = new ArrayList<Vestito>();
		// Both conditions must hold, so an item is returned only if it matches the type and the
		// season.
		Cursor cursor = database.query(
				MySQLiteHelper.TABLE_VESTITI,
				null,
				MySQLiteHelper.COLUMN_ID_TIPO + " = " + type + " AND "
						+ MySQLiteHelper.COLUMN_ID_STAGIONE + " = "
						+ stagione, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Vestito ves = cursorToVestito(cursor);
			vestiti.add(ves);
			cursor.moveToNext();
		}
		cursor.close();
		return vestiti;
	}

	/**
	 * Ottieni il vestito a partire dall'id
	 * 
	 * @param id_vestito
	 *            identificativo del vestito
	 * @param database
	 * @return Vestito
	 */
	public static Vestito getVestitoFromID_Vestito(long id_vestito,
			SQLiteDatabase database) {
		Vestito vestito = new Vestito();
		Cursor cursor = database.query(MySQLiteHelper.TABLE_VESTITI,
				null, MySQLiteHelper.COLUMN_ID_VESTITO + " = " + id_vestito,
				null, null, null, null);
		// Requires a row with this id: if there is none, moveToFirst finds no row and the
		// positional reads in cursorToVestito throw, so the empty Vestito made above is never
		// returned.
		cursor.moveToFirst();
		vestito = cursorToVestito(cursor);
		cursor.close();

		return vestito;
	}

	/**
	 * Inserimento di un vestito con memorizzazione della foto
	 * 
	 * @param elementVestiti
	 * @param database
	 */
	public static void insertVestito(Vestito elementVestiti,
			SQLiteDatabase database) {

		Log.d("VestitoDataSource", "Insert Vestito");

		ContentValues insertValues = new ContentValues();

		insertValues.put(MySQLiteHelper.COLUMN_NOME, elementVestiti.getNome());
		insertValues.put(MySQLiteHelper.COLUMN_ID_TIPO, elementVestiti.getTipo());
		insertValues.put(MySQLiteHelper.COLUMN_MARCA, elementVestiti.getNome());
		insertValues.put(MySQLiteHelper.COLUMN_ID_STAGIONE,
				elementVestiti.getStagione());
		insertValues.put(MySQLiteHelper.COLUMN_MARCA, elementVestiti.getMarca());
		insertValues.put(MySQLiteHelper.COLUMN_ID_CATEGORIA,
				elementVestiti.getID_categoria());
		Log.d("VestitoDataSource",
				"Valore categoria: " + elementVestiti.getID_categoria());

		// insert returns the new autoincrement id, which is needed both for the photo's file name
		// and as the id_vestito of every colour row; dir_photo is left out here because its path
		// depends on that id.
		long insertId = database.insert(MySQLiteHelper.TABLE_VESTITI, null,
				insertValues);
		// insertValues is reused, so the update writes all the earlier fields again with the same
		// values, plus dir_photo.
		insertValues.put(MySQLiteHelper.COLUMN_DIRPHOTO,
				savePhoto(insertId).getPath());
		database.update(MySQLiteHelper.TABLE_VESTITI, insertValues,
				MySQLiteHelper.COLUMN_ID_VESTITO + " = " + insertId, null);

		List<ColoreVestito> listColoreVestito = elementVestiti
				.getListColoreVestito();

		// Every colour link is stored under insertId; if the same parent and child pair appears
		// twice in the list, the second insert is rejected by the colore_vestiti primary key and
		// the loop goes on.
		for (Iterator<ColoreVestito> iterator = listColoreVestito.iterator(); iterator
				.hasNext();) {
			ColoreVestito coloreVestito = iterator.next();
			ColoreVestitiDataSource.insertColore_Vestito(insertId,
					coloreVestito.getID_colore_padre(),
					coloreVestito.getID_colore_figlio(),
					coloreVestito.getCOD_colore_figlio(), database);
		}
	}

	/**
	 * Ricerca i vestiti che soddisfano le Categoria - Stagione - Tipo
	 * 
	 * @param mTipo
	 * @param mCategoria
	 * @param mStagione
	 * @param database
	 * @return List<Vestito>
	 */
	public static List<Vestito> getAllVestitiFromFilter(int mTipo,
			int mCategoria, int mStagione, SQLiteDatabase database) {

		List<Vestito> vestiti = new ArrayList<Vestito>();

		Cursor cursor;
		// A zero argument means that field is not filtered. The branches cover each mix of zero
		// and non-zero values; for example, mTipo 2, mCategoria 0 and mStagione 4 reach the third
		// branch and give "tipo = 2 AND stagione = 4".
		if (mCategoria == 0 && mStagione == 0 && mTipo == 0) {
			cursor = database.query(MySQLiteHelper.TABLE_VESTITI,
					null, null, null, null, null, null);
		} else if (mCategoria != 0 && mStagione == 0 && mTipo != 0) {
			cursor = database.query(
					MySQLiteHelper.TABLE_VESTITI,
					null,
					MySQLiteHelper.COLUMN_ID_TIPO + " = " + mTipo + " AND "
							+ MySQLiteHelper.COLUMN_ID_CATEGORIA + " = " + mCategoria,
					null, null, null, null);
		} else if (mCategoria == 0 && mStagione != 0 && mTipo != 0) {
			cursor = database.query(
					MySQLiteHelper.TABLE_VESTITI,
					null,
					MySQLiteHelper.COLUMN_ID_TIPO + " = " + mTipo + " AND "
							+ MySQLiteHelper.COLUMN_ID_STAGIONE + " = "
							+ mStagione, null, null, null, null);
		} else if (mCategoria != 0 && mStagione != 0 && mTipo == 0) {
			cursor = database.query(
					MySQLiteHelper.TABLE_VESTITI,
					null,
					MySQLiteHelper.COLUMN_ID_STAGIONE + " = " + mStagione
							+ " AND " + MySQLiteHelper.COLUMN_ID_CATEGORIA + " = "
							+ mCategoria, null, null, null, null);
		} else if (mCategoria == 0 && mStagione != 0 && mTipo == 0) {
			cursor = database.query(
					MySQLiteHelper.TABLE_VESTITI,
					null, MySQLiteHelper.COLUMN_ID_STAGIONE + " = "
							+ mStagione, null, null, null, null);
		} else if (mCategoria != 0 && mStagione == 0 && mTipo == 0) {
			cursor = database.query(
					MySQLiteHelper.TABLE_VESTITI,
					null,
					MySQLiteHelper.COLUMN_ID_CATEGORIA + " = " + mCategoria, null,
					null, null, null);
		} else if (mCategoria == 0 && mStagione == 0 && mTipo != 0) {
			cursor = database.query(MySQLiteHelper.TABLE_VESTITI,
					null, MySQLiteHelper.COLUMN_ID_TIPO + " = " + mTipo, null,
					null, null, null);
		} else {
			// Reached only when all three arguments are non-zero, since the seven branches above
			// cover every other combination; negative values count as non-zero.
			cursor = database
					.query(MySQLiteHelper.TABLE_VESTITI,
							null,
							MySQLiteHelper.COLUMN_ID_TIPO + " = " + mTipo
									+ " AND " + MySQLiteHelper.COLUMN_ID_CATEGORIA
									+ " = " + mCategoria
									+ " AND " + MySQLiteHelper.COLUMN_ID_STAGIONE
									+ " = " + mStagione, null, null, null, null);
		}

		// The same cursor walk as in the other list queries, so a filter that matches nothing
		// returns an empty list.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Vestito ves = cursorToVestito(cursor);
			vestiti.add(ves);
			cursor.moveToNext();
		}
		cursor.close();
		return vestiti;
	}
}
