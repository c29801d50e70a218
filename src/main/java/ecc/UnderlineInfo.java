/*
 * Mutable range record holding offsets, popup text and flags; clone gives a shallow copy of these
 * fields.
 */
package ecc;

/**
 * 背景下划线跨度
 */

public class UnderlineInfo implements Cloneable {
    public int start;
    public int end;
    public CharSequence text;
    public boolean bold;
    public boolean merged;

    @Override
    public UnderlineInfo clone() throws CloneNotSupportedException {
        return (UnderlineInfo) super.clone();
    }
}
