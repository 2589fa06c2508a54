/*
 * Reports single taps on RecyclerView children to an OnItemClickListener, passing the tapped view
 * and its adapter position.
 */
package com.cytalor.stalkers;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private OnItemClickListener listener;
   GestureDetector gestureDetector;
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

   public  RecyclerItemTouchListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        // Because onSingleTapUp returns true, onTouchEvent returns true only for the event that
        // ends a single tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
    }

    // Reports a tap on a child view without consuming the touch event
    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

        View childView = view.findChildViewUnder(e.getX(), e.getY());

        if (childView != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position is RecyclerView.NO_POSITION when the child's adapter position is
            // unknown.
            listener.onItemClick(childView, view.getChildAdapterPosition(childView));
        }
        return false;
    }

    /**
     * Left empty: RecyclerView routes events here only after onInterceptTouchEvent returns true,
     * which it never does.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
