package com.synetro.progressviews.utils;

/**
 * Start position of a ring's progress, with its angle in degrees (clockwise from the right).
 */
public enum ProgressStartPoint {
    RIGHT(0),
    BOTTOM(90),
    LEFT(180),
    TOP(270);

    int value;


    ProgressStartPoint(int value){
        this.value = value;

    }


    /**
     * Returns the angle in degrees: 0 for RIGHT, 90 for BOTTOM, 180 for LEFT, 270 for TOP.
     */
    public int getValue(){
        return value;
    }


}
