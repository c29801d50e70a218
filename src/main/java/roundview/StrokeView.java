/*
 * Lets RoundHelper.updateStrokeColor push a border color, resolved from the view's state, into the
 * view.
 */
package roundview;

/**
 * 实现StrokeView接口后，当控件选中或者未选中时就能够动态改变描边颜色。
 */
public interface StrokeView {

    void setStrokeColor(int color);
}
