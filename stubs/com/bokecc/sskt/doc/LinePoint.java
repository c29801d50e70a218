// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; a point of a drawn line.
package com.bokecc.sskt.doc;

public class LinePoint {
    public float x;
    public float y;

    public LinePoint() {}

    public LinePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
