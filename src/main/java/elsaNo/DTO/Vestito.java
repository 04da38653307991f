/*
 * Describes one garment: name, brand, note, photo paths, and type, season and category stored as
 * numeric strings that index string-array resources to give display names. Setting the id also
 * queries the database for the garment's colours, so setId is what fills listColoreVestito. The
 * String_* fields are only caches that their getters rewrite, and each lookup reads the Commons
 * context's resources again.
 */
package elsaNo.DTO;

import android.database.sqlite.SQLiteDatabase;

import elsaNo.DAO.ColoreVestitiDataSource;
import elsaNo.DAO.DataSource;
import elsaNo.general.R;
import elsaNo.util.Commons;

import java.util.List;

public class Vestito {
	private long id;
	private String nome;
	private String ID_tipo;
	private String String_tipo;
	private String ID_stagione;
	private String String_stagione;
	private String ID_pathPhoto;
	private String ID_pathPhotoMin;
	private String ID_categoria;
	private String String_categoria;
	private List<ColoreVestito> listColoreVestito;
	private String note;
	private String marca;

	
	public String getString_tipo() {
	    String[] listType = Commons.getInstance().getContext().getResources().getStringArray(R.array.select_tipo_array);
	    // ID_tipo is parsed as a zero-based index into select_tipo_array, e.g. "3" gives the
	    // fourth entry; a null or non-numeric value throws NumberFormatException.
	    String_tipo = listType[Integer.valueOf(ID_tipo).intValue()];
	    return String_tipo; 
	}

	public String getString_stagione() {
	    String[] listType = Commons.getInstance().getContext().getResources().getStringArray(R.array.stagione_array);
	    String_stagione = listType[Integer.valueOf(ID_stagione).intValue()];
	    return String_stagione; 
	}
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
		//Creo l'istanza da passare poi ai vari metodi
	    DataSource datasource = new DataSource(Commons.getInstance().getContext());
	    // The connection is opened only for this query, and the database is closed before its
	    // DataSource, the same order Preferito uses.
	    SQLiteDatabase sqLiteDatabase = datasource.open();
	    // Aggiungo al vestito la lista di ColoreVestito nel DTO
        this.setListColoreVestito(ColoreVestitiDataSource.getAllColoriFromVestito(sqLiteDatabase, id));
        //Chiudo il database
        sqLiteDatabase.close();
        datasource.close();
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTipo() {
		return ID_tipo;
	}

	public void setTipo(String tipo) {
		this.ID_tipo = tipo;
	}

	public String getStagione() {
		return ID_stagione;
	}

	public void setStagione(String stagione) {
		this.ID_stagione = stagione;
	}

	public void setPathPhoto(String pathPhoto) {
		ID_pathPhoto = pathPhoto;
	}
	public String getPathPhoto() {
		return ID_pathPhoto;
	}

	@Override
	public String toString() {
		// Calls the three name getters and prints the colour list, so it needs parsable type,
		// season and category ids and an earlier setId; each colour's own toString also resolves
		// its names.
		return "Vestito [id=" + id + 
				", nome=" + nome + 
				", ID_tipo=" + ID_tipo + 
				", ID_stagione=" + ID_stagione + 
				", ID_pathPhoto=" + ID_pathPhoto +
				", ID_pathPhotoMin=" + ID_pathPhotoMin +
				", ID_categoria=" + ID_categoria +
				", String_tipo=" + this.getString_tipo() + 
				", String_stagione=" + this.getString_stagione() + 
				", String_categoria= " + this.getString_categoria() +
				", Colori= " + this.listColoreVestito.toString() +
				" ]";
	}

	public void setID_categoria(String iD_categoria) {
		ID_categoria = iD_categoria;
	}
	public String getID_categoria() {
		return ID_categoria;
	}

	public void setString_categoria(String string_categoria) {
		// The stored value lasts only until the next getString_categoria call, which recomputes it
		// from ID_categoria.
		String_categoria = string_categoria;
	}
	
	public String getString_categoria() {
	    String[] listType = Commons.getInstance().getContext().getResources().getStringArray(R.array.categoria_array);
	    String_categoria = listType[Integer.valueOf(ID_categoria).intValue()];
	    return String_categoria; 
	}
	
	public void setListColoreVestito(List<ColoreVestito> listColoreVestito) {
		this.listColoreVestito = listColoreVestito;
	}
	public List<ColoreVestito> getListColoreVestito() {
		return listColoreVestito;
	}

	public void setMarca(String marca) {
		this.marca = marca;
	}
	public String getMarca() {
		return marca;
	}

	public void setNote(String note) {
		this.note = note;
	}
	public String getNote() {
		return note;
	}


}
