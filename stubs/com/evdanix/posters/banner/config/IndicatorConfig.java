// Stand-in for the indicator settings of the banner library that the posters module carries under its own package (not served).
package com.evdanix.posters.banner.config;

/**
 * Where the page indicator sits: its gravity (0 left, 1 centre, 2 right) and its margins in px.
 */
public class IndicatorConfig {

    public interface Direction {
        int LEFT = 0;
        int CENTER = 1;
        int RIGHT = 2;
    }

    public static class Margins {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;

        public Margins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
            this.rightMargin = rightMargin;
            this.bottomMargin = bottomMargin;
        }
    }

    private int gravity = Direction.CENTER;
    private Margins margins = new Margins(0, 0, 0, 0);

    public int getGravity() {
        return gravity;
    }

    public IndicatorConfig setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public Margins getMargins() {
        return margins;
    }

    public IndicatorConfig setMargins(Margins margins) {
        if (margins != null) {
            this.margins = margins;
        }
        return this;
    }
}
