/*
 * Displays one block of text from the "text" argument: onCreate stores it, then onCreateView
 * inflates the layout, binds the view and sets the text.
 */
package noble.marathigk.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import noble.marathigk.R;

public class NoteFragment extends Fragment {

	TextView textView;
	/**
	 * Stays null when there are no arguments or no "text" entry.
	 */
	String text;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_note, null);
		bindViews(view);
		textView.setText(text);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			text = bundle.getString("text");
		}
	}

	void bindViews(View view) {
		textView = view.findViewById(R.id.gyan_text);
	}
}
