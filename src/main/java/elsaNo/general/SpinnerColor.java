package elsaNo.general;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import elsaNo.DTO.ColoreVestito;
import elsaNo.adapter.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Dialog with the colours of colore_array as groups and their shades as children; picking a shade
 * fills the ColoreVestito, writes the shade's name on the button and closes the dialog.
 */
public class SpinnerColor extends DialogFragment {
	private ColoreVestito mColore;
	private Button mButton;

	public SpinnerColor(ColoreVestito colore, Button button) {
		mColore = colore;
		mButton = button;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the dialog fragment attaches the returned view to its own
		// window.
		ExpandableListView listView = (ExpandableListView) inflater.inflate(R.layout.spinner_colore, container, false);
		final ExpandableListAdapter adapter = new ExpandableListAdapter(getActivity(),
				new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.colore_array))));
		listView.setAdapter(adapter);
		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// parent = group position in colore_array, child = position in <colour>_array
				mColore.setID_colore_padre(groupPosition);
				mColore.setID_colore_figlio(childPosition);
				// The child item is the shade's colour code string, such as "#87CEEB", which the
				// tests parse as a colour.
				mColore.setCOD_colore_figlio((String) adapter.getChild(groupPosition, childPosition));
				mButton.setText(mColore.getString_colore_figlio());
				dismiss();
				// Returning true marks the click as handled.
				return true;
			}
		});
		return listView;
	}

	/**
	 * The activity dismisses on every result, also after a pick has already closed the dialog.
	 */
	@Override
	public void dismiss() {
		// After the first dismiss the fragment is no longer added, so any later call does nothing.
		if (isAdded()) {
			super.dismiss();
		}
	}
}
