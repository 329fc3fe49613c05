package com.mivanix.CustomViewes;

/** The same space (px) on every side of each item. */
public class SpacingItemDecoration extends SpacesItemDecoration {

    public SpacingItemDecoration(int space) {
        super(space, space, space, space);
    }
}
