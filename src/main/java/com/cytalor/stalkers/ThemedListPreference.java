package com.cytalor.stalkers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.WhoViewedMyFacebook.app.R;

/**
 * List preference with its own title and list in the dialog, and no OK button. Tapping an item
 * commits the choice at once.
 */
public class ThemedListPreference extends ListPreference implements
		AdapterView.OnItemClickListener {

	private int selectedIndex;

	private CharSequence dialogTitle;

	public ThemedListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ThemedListPreference(Context context) {
		super(context);
	}

	@Override
	protected View onCreateDialogView() {
		// Inflate layout
		View view = View.inflate(getContext(), R.layout.list_pre, null);
		// Remember title
		dialogTitle = getDialogTitle();
		// Fall back to the preference title when no dialog title is set
		if (dialogTitle == null)
			dialogTitle = getTitle();
		// Set title text
		TextView title = (TextView) view.findViewById(R.id.dialog_title);
		title.setText(dialogTitle);
		// List view from the custom layout
		ListView listView = (ListView) view.findViewById(android.R.id.list);
		// Use custom list layout for entries
		listView.setAdapter(new ArrayAdapter<CharSequence>(getContext(),
				R.layout.list_pre_item, getEntries()));
		// Only allow single selection
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Use preference value as selected item
		listView.setItemChecked(findIndexOfValue(getValue()), true);
		// Close dialog immediately after item selection
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		if (getEntries() == null || getEntryValues() == null) {
            // Entries have not been set, so defer to the superclass
            super.onPrepareDialogBuilder(builder);
            return;
        }

		// Kept in step with the stored value, so a positive close without a tap re-applies the
		// current value. It is -1 when the value matches no entry.
		selectedIndex = findIndexOfValue(getValue());
		// The custom layout shows the title itself
		builder.setTitle(null);
		// No positive button, the dialog closes on item click
		builder.setPositiveButton(null, null);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, View view,
			final int position, final long id) {
		// onClick with BUTTON_POSITIVE marks the result as positive, so the dismiss below leads to
		// onDialogClosed(true) and the tapped entry is applied.
		selectedIndex = position;
		// Trigger positive button click to apply the selection
		onClick(getDialog(), DialogInterface.BUTTON_POSITIVE);
		// Close dialog
		getDialog().dismiss();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// The superclass would apply its own index, which this dialog never sets, so it is told
		// nothing was confirmed; the selection is applied below.
		super.onDialogClosed(false);
		// Only apply a confirmed, valid selection
		if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
			// selectedIndex comes from the entries list but indexes the entry values, so both
			// arrays must have the same length and order.
			String value = getEntryValues()[selectedIndex].toString();
			// The change listener can refuse the value; it is stored only when the listener
			// returns true.
			if (callChangeListener(value))
				setValue(value);
		}
	}

}
