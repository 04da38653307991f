/*
 * Defines the schema of the wardrobe database and opens it through SQLiteOpenHelper, which calls
 * onCreate when guardaroba.db does not exist yet and onUpgrade when the file's stored version is
 * lower than DATABASE_VERSION. The table and column constants are public, so the data source
 * classes build their queries and ContentValues from the same strings used in the create
 * statements. The column order in each create statement matters, because the cursor readers in the
 * data sources read columns by position.
 */
package elsaNo.DAO;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Aiutafa una classe di helper per gestire l'apertura/creazione e l'update del
 * database con la definizione delle tabelle
 * 
 */
public class MySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * Tabella dei vestiti
	 */
	public static final String TABLE_VESTITI = "vestiti";
	/**
	 * Each row links one vestiti id to a parent and child colour id; the composite primary key
	 * makes that triple unique, so inserting the same triple twice is rejected.
	 */
	public static final String TABLE_COLORE_VESTITI = "colore_vestiti";

	/**
	 * Rows sharing one id_preferito form a single favourite; each row holds one id_vestito, and
	 * the favourite's name, category and date are repeated on every row.
	 */
	public static final String TABLE_PREFERITI = "preferiti";

	/**
	 * Several names are shared between tables: id_vestito exists in all three tables, nome and
	 * categoria in both vestiti and preferiti, while date is created only in preferiti.
	 */
	public static final String COLUMN_NOME = "nome";
	public static final String COLUMN_MARCA = "marca";
	public static final String COLUMN_ID_VESTITO = "id_vestito";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_DIRPHOTO = "dir_photo";
	public static final String COLUMN_ID_CATEGORIA = "categoria";
	public static final String COLUMN_ID_TIPO = "tipo";
	public static final String COLUMN_ID_STAGIONE = "stagione";
	public static final String COLUMN_NOTE = "note";
	// preferiti
	public static final String COLUMN_ID_PREFERITO = "id_preferito";

	// vestiti - colori
	public static final String COLUMN_ID_COLORE_PADRE = "id_colore_padre";
	public static final String COLUMN_ID_COLORE_FIGLIO = "id_colore_figlio";
	public static final String COLUMN_COD_COLORE_FIGLIO = "cod_colore_figlio";

	/**
	 * Nome Database
	 */
	private static final String DATABASE_NAME = "guardaroba.db";
	/**
	 * Versione Database
	 */
	private static final int DATABASE_VERSION = 13;

	/**
	 * crea database vestiti
	 */
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_VESTITI + "(" + COLUMN_ID_VESTITO
			+ " integer primary key autoincrement, " + COLUMN_NOME + " text, "
			+ COLUMN_ID_TIPO + " text," + COLUMN_ID_STAGIONE + " text, "
			+ COLUMN_ID_CATEGORIA + " text, " + COLUMN_MARCA + " text,"
			+ COLUMN_NOTE + " text," + COLUMN_DIRPHOTO + " text " + ");";

	/**
	 * crea database colori
	 */
	private static final String DATABASE_CREATE_VESTITI_COLORE = "create table "
			+ TABLE_COLORE_VESTITI
			+ "("
			+ COLUMN_ID_VESTITO
			+ " integer not null, "
			+ COLUMN_ID_COLORE_PADRE
			+ " integer not null, "
			+ COLUMN_ID_COLORE_FIGLIO
			+ " integer not null, "
			+ COLUMN_COD_COLORE_FIGLIO
			+ " text not null, PRIMARY KEY ("
			+ COLUMN_ID_VESTITO
			+ ", "
			+ COLUMN_ID_COLORE_PADRE
			+ ", " + COLUMN_ID_COLORE_FIGLIO + "));";

	/**
	 * crea database preferiti
	 */
	private static final String DATABASE_CREATE_PREFERITI = "create table "
			+ TABLE_PREFERITI
			+ " ("
			+ COLUMN_ID_PREFERITO
			+ " integer not null, "
			+ COLUMN_ID_VESTITO
			+ " integer not null, "
			+ COLUMN_NOME
			+ " text not null, "
			+ COLUMN_ID_CATEGORIA
			+ " text not null, "
			+ COLUMN_DATE
			+ " text not null, PRIMARY KEY ("
			+ COLUMN_ID_PREFERITO
			+ " , "
			+ COLUMN_ID_VESTITO + ")" + ");";

	/**
	 * Costruttore
	 * 
	 * @param context
	 */
	public MySQLiteHelper(Context context) {
		// The version passed here is compared with the one stored in the file, so raising
		// DATABASE_VERSION from 13 to 14 runs onUpgrade and wipes every table.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// getReadableDatabase opens the file at once, so onCreate or onUpgrade runs inside this
		// constructor rather than on the first query.
		Log.d("DB Source", this.getReadableDatabase().getPath());

	}

	/**
	 * Runs only for a new file; none of the statements uses IF NOT EXISTS, so running them on a
	 * database that already holds these tables throws.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		// Creazione del database
		// tabella VESTITI
		database.execSQL(DATABASE_CREATE);
		// tabella VESTITI_COLORE
		database.execSQL(DATABASE_CREATE_VESTITI_COLORE);
		// tabella PREFERITI
		database.execSQL(DATABASE_CREATE_PREFERITI);

	}

	private String[] getColumn() {
		String[] res = { COLUMN_NOME, COLUMN_ID_TIPO, COLUMN_ID_STAGIONE };
		return res;

	}

	/**
	 * Ignores oldVersion and newVersion: any upgrade drops the schema and recreates it, losing
	 * every clothing item, colour link and favourite.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		/*
		 * Al momento dell'aggiornamento cancello il vecchio database e lo
		 * ricreo
		 */
		Log.d(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// IF EXISTS lets each drop succeed even when the table is missing.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VESTITI);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLORE_VESTITI);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PREFERITI);
		// The tables are recreated only after all three drops, since the create statements would
		// fail on any table still present.
		onCreate(db);
	}

}
