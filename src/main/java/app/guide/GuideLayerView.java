/*
 * Supplies a component for the guideview library: an inflated friends layer, placed by x and y
 * offsets that callers set before the guide is shown.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.evdanix.duiba.luntan.R;

public class GuideLayerView implements Component {

    private int xOffset;
    private int yOffset;
    private int width;
    private int height;

    /**
     * Anchor and fit position come from the x and y offsets, so setXOffset and setYOffset decide
     * the placement values as well as the offsets.
     */
    @Override
    public int getAnchor() {
        return xOffset;
    }

    @Override
    public int getFitPosition() {
        return yOffset;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Inflated with no parent, so a new layout is built each time getView is called.
        LinearLayout rl = (LinearLayout) layoutInflater.inflate(R.layout.lt_layer_frends, null);

        //消费点击事件，不做处理
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return rl;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setXOffset(int xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(int yOffset) {
        this.yOffset = yOffset;
    }
}
