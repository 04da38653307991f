package elsaNo.DAO;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Classe da estendere per modellare il DataSource
 * 
 */
public class DataSource {
	// Database fields
	private SQLiteDatabase database;
	private MySQLiteHelper dbHelper;

	/**
	 * Costruttore
	 * 
	 * @param context
	 */
	public DataSource(Context context) {
		// The helper's constructor already opens the database once to log its path, so building a
		// DataSource may create or upgrade the database.
		dbHelper = new MySQLiteHelper(context);
	}

	/**
	 * Apre il database in scrittura
	 * 
	 * @return il database aperto
	 * @throws SQLException
	 */
	public SQLiteDatabase open() throws SQLException {
		// Every caller gets a writable handle; the helper returns the same handle until close is
		// called.
		database = dbHelper.getWritableDatabase();
		return database;
	}

	/**
	 * Chiude il database
	 */
	public void close() {
		// Closing the helper closes the handle returned by open, so callers must not use it
		// afterwards.
		dbHelper.close();
	}

}
