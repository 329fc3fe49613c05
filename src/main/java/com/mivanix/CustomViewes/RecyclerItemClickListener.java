/*
 * Turns taps on a RecyclerView into row clicks. Every intercepted event goes to a GestureDetector
 * that confirms only single tap-ups. When it confirms a tap over a child, the listener gets that
 * child and its adapter position. Events are never intercepted, so scrolling and the rows' own
 * handlers keep working.
 */
package com.mivanix.CustomViewes;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a tap on a RecyclerView row as onItemClick(row view, adapter position). */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener mListener;
    private final GestureDetector mGestureDetector;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public RecyclerItemClickListener(Context context, OnItemClickListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true only here makes onTouchEvent report true just for the event that
                // ends a tap.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        if (child != null && mGestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a child the adapter
            // no longer has, and that value is passed on as it is.
            mListener.onItemClick(child, view.getChildAdapterPosition(child));
        }
        // Returning false means the RecyclerView never sends this listener the rest of the
        // gesture, so onTouchEvent below stays unused.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
