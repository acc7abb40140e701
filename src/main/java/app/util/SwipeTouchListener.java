/*
 * Turns flings on a view into four direction callbacks. onTouch passes every event to a
 * GestureDetector, whose listener picks the dominant axis and calls onSwipeLeft, onSwipeRight,
 * onSwipeUp or onSwipeDown; these do nothing until a subclass overrides them.
 */
package app.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeTouchListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;

    public SwipeTouchListener(Context context){
        gestureDetector = new GestureDetector(context, new SwipeGestureListener());
    }

    public void onSwipeRight(){

    }

    public void onSwipeLeft(){

    }

    public void onSwipeUp(){

    }

    public void onSwipeDown(){

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Calls performClick on each release so the view's click listener and
                // accessibility click still run.
                view.performClick();
                break;
            default:
                break;
        }
        return gestureDetector.onTouchEvent(event);
    }

    private final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true on down makes the detector report the gesture as handled, so the view
            // keeps receiving the moves and the release that end in a fling.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    // Distance and speed must both exceed 100. A move of -150 in x and 40 in y at
                    // -800 per second counts as a left swipe, while an 80-pixel move does nothing.
                    if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                        result = true;
                    }
                }
                else if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
                    if (diffY > 0) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }
}
