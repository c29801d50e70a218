package draw;

/**
 * One point of a whiteboard stroke: the stroke's id and the point's position as a fraction (0..1) of the
 * drawing area's width and height.
 */
public class DrawPoint {
    public final String drawId;
    public final float pointX;
    public final float pointY;

    public DrawPoint(String drawId, float pointX, float pointY) {
        this.drawId = drawId;
        this.pointX = pointX;
        this.pointY = pointY;
    }
}
