package com.synetro.progressviews.orientation;

/**
 * Orientation with its associated integer value.
 */
public enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1);

    int value;


    Orientation(int value){
        this.value = value;

    }


    /**
     * Returns the integer code: 0 for HORIZONTAL, 1 for VERTICAL.
     */
    public int getValue(){
        return value;
    }


}
