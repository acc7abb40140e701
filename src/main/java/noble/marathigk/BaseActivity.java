/*
 * Base activity for screens that page with swipes: setTouchListener turns a left swipe into a
 * click on the view with id prev and a right swipe into a click on next.
 */
package noble.marathigk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import app.util.SwipeTouchListener;

@SuppressLint("Registered")
@SuppressWarnings("all")
public class BaseActivity extends AppCompatActivity {

	public Activity getActivity() {
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setTouchListener(View root) {
		root.setOnTouchListener(new SwipeTouchListener(getActivity()) {
			@Override
			public void onSwipeLeft() {
				// callOnClick runs the view's own click listener, so a swipe and a tap share one
				// path, and the layout must contain both ids.
				getActivity().findViewById(R.id.prev).callOnClick();
			}

			@Override
			public void onSwipeRight() {
				getActivity().findViewById(R.id.next).callOnClick();
			}
		});
	}

}
