/*
 * Holds state passed between screens through a lazily created singleton: a photo, the vestito
 * being viewed, one being inserted, a growing list of vestiti to add as a preferito, and a
 * context. Every field except the context is static, so these values are shared by every caller of
 * getInstance.
 */
package elsaNo.util;

import android.content.Context;
import android.graphics.Bitmap;

import elsaNo.DTO.Vestito;

import java.util.ArrayList;
import java.util.List;

public class Commons {
    private static Commons _instance;

    private static Bitmap mPhoto;
    private static Vestito mVestito;
    private static Vestito mVestitoDaInserire;
    private static List<Vestito> mPreferitoDaInserire;
    private Context mContext;

    private Commons() {
        mPreferitoDaInserire = new ArrayList<Vestito>();
    }

    public static Commons getInstance() {
        if (_instance == null) {
            _instance = new Commons();
        }
        return _instance;
    }

    // VESTITO

    public Vestito getVestitoDaInserire() {
        return mVestitoDaInserire;
    }

    public void setVestitoDaInserire(Vestito vestitoDaInserire) {
        Commons.mVestitoDaInserire = vestitoDaInserire;
    }

    // BITMAP

    public void setBitmap(Bitmap photo) {
        mPhoto = photo;
    }

    public Bitmap getPhoto() {
        return mPhoto;
    }

    /**
     * Appends rather than replaces, so repeated calls build up the list, and duplicates are kept.
     */
    public void setPreferitoDaInserire(Vestito preferitoDaInserire) {
        mPreferitoDaInserire.add(preferitoDaInserire);
    }

    public List<Vestito> getPreferitoDaInserire() {
        return mPreferitoDaInserire;
    }

    public void setResetPreferitoDaInserire() {
        // Swaps in a new list, so a list obtained earlier from getPreferitoDaInserire keeps its
        // items.
        mPreferitoDaInserire = new ArrayList<>();
    }

    public void setBackPreferitoDaInserire() {
        if (mPreferitoDaInserire.size() != 0) {
            // Empties the existing list in place, so lists already handed out become empty too.
            mPreferitoDaInserire.clear();
        }
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    public void setViewVestito(Vestito vestito) {
        mVestito = vestito;
    }

    public Vestito getViewVestito() {
        return mVestito;
    }
}
