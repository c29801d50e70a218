package com.evdanix.cet.entity;

/**
 * A point of the mission map's curve (view pixels).
 */
public class PositionXY {
    private int x;
    private int y;

    public PositionXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
