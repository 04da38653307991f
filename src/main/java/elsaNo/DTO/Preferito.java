/*
 * Represents a saved favourite: its own id, the garment it points to, a date string, a name and a
 * category id whose display name comes from categoria_array. Setting the garment id at once loads
 * the full Vestito from the database, and setting the category at once resolves its name, so both
 * setters need the Commons context to be ready.
 */
package elsaNo.DTO;

import android.database.sqlite.SQLiteDatabase;

import elsaNo.DAO.DataSource;
import elsaNo.DAO.VestitoDataSource;
import elsaNo.general.R;
import elsaNo.util.Commons;

public class Preferito {
	private long id_preferito;
	private long id_vestito;
	private String date;
	private String nome;
	private String id_categoria;
	private String string_categoria;
	
	private Vestito vestito;
	
	
	public long getId_preferito() {
		return id_preferito;
	}
	public void setId_preferito(long id_preferito) {
		this.id_preferito = id_preferito;
	}
	public long getId_vestito() {
		return id_vestito;
	}
	public void setId_vestito(long id_vestito) {
		this.id_vestito = id_vestito;
		this.setVestito();
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	@Override
	public String toString() {
		// Needs setId_vestito to have run first, because it prints the loaded Vestito and not the
		// raw id.
		return "Preferiti [id_preferito=" + id_preferito + ", id_vestito="
				+ vestito.toString() + ", date=" + date + "]";
	}
	
	public void setVestito() {
		DataSource datasource = new DataSource(Commons.getInstance().getContext());
		SQLiteDatabase sqLiteDatabase = datasource.open();	
		this.vestito = VestitoDataSource.getVestitoFromID_Vestito(this.id_vestito, sqLiteDatabase);
		sqLiteDatabase.close();
		datasource.close();
	}

	public Vestito getVestito() {
		return this.vestito;
	}
	
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getNome() {
		return nome;
	}
	public void setCategoria(String categoria) {
		this.id_categoria = categoria;
		this.setString_categoria();
	}
	public String getCategoria() {
		return id_categoria;
	}
	public String getString_categoria() {
		return string_categoria;
	}
	public void setString_categoria() {
	    String[] listType = Commons.getInstance().getContext().getResources().getStringArray(R.array.categoria_array);
	    // id_categoria must hold a decimal integer used as a zero-based index, e.g. "2" selects
	    // the third entry; otherwise Integer.valueOf throws NumberFormatException.
	    this.string_categoria = listType[Integer.valueOf(this.id_categoria).intValue()];
	}
}
