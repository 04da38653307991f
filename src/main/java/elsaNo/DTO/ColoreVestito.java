/*
 * Holds one colour of a garment: the garment id, a parent colour index and a child colour index,
 * which become display names on demand through string-array resources reached from the Commons
 * context. The parent name comes from colore_array, and that name picks the array that holds the
 * child names, so the child lookup always runs the parent lookup first. Both name getters
 * overwrite their fields, so values given to the string setters are replaced on the next read.
 */
package elsaNo.DTO;

import elsaNo.general.R;
import elsaNo.util.Commons;

public class ColoreVestito {
	private long ID_vestito;
	private long ID_colore_padre;
	private long ID_colore_figlio;
	private String string_colore_padre;
	private String COD_colore_figlio;
	private String string_colore_figlio;
	
	public ColoreVestito() {
		super();
	}

	public void setID_vestito(long iD_vestito) {
		this.ID_vestito = iD_vestito;
	}
	public long getID_vestito() {
		return ID_vestito;
	}

	public void setString_colore_padre(String string_colore_padre) {
		this.string_colore_padre = string_colore_padre;
	}
	public String getString_colore_padre() {
	    // ID_colore_padre is a zero-based index into colore_array, cast from long to int; an index
	    // past the end of the array throws ArrayIndexOutOfBoundsException.
	    String[] listType = Commons.getInstance().getContext().getResources().getStringArray(R.array.colore_array);
	    string_colore_padre = listType[(int)ID_colore_padre];
	    return string_colore_padre; 
	}
	@Override
	public String toString() {
		return "Vestito_Colore [" +
				"ID_vestito=" + this.ID_vestito + 
				", ID_colore_padre=" + this.ID_colore_padre + 
				", String_colore=" + this.getString_colore_padre() + 
				", ID_colore_figlio=" + this.ID_colore_figlio + 
				", String_colore_figlio=" + this.getString_colore_figlio() +
				"]";
	}

	public void setID_colore_padre(long iD_colore_padre) {
		this.ID_colore_padre = iD_colore_padre;
	}
	public long getID_colore_padre() {
		return ID_colore_padre;
	}

	public void setID_colore_figlio(long iD_colore_figlio) {
		this.ID_colore_figlio = iD_colore_figlio;
	}
	public long getID_colore_figlio() {
		return ID_colore_figlio;
	}

	public void setCOD_colore_figlio(String cOD_colore_figlio) {
		COD_colore_figlio = cOD_colore_figlio;
	}
	public String getCOD_colore_figlio() {
		return COD_colore_figlio;
	}

	public void setString_colore_figlio(String string_colore_figlio) {
        this.string_colore_figlio = string_colore_figlio;
    }
    public String getString_colore_figlio() {
        String nomeLista = getString_colore_padre();
        nomeLista = nomeLista.toLowerCase();
        nomeLista = nomeLista + "_nome_array";
        // The array name comes from the parent name, e.g. a parent name Rosso gives
        // rosso_nome_array; getIdentifier returns 0 when no such array exists, and getStringArray
        // then throws Resources.NotFoundException.
        int nameResourceID = Commons.getInstance().getContext().getResources().getIdentifier(nomeLista, "array", Commons.getInstance().getContext().getApplicationInfo().packageName);
        string_colore_figlio = Commons.getInstance().getContext().getResources().getStringArray(nameResourceID)[(int)getID_colore_figlio()];
        return string_colore_figlio; 
    }

}
