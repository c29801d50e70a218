/*
 * Supplies the View to be captured for sharing, or null if there is none.
 */
package clockin2;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public interface ShareImageProvider {
    /**
     * 获得分享视图
     */
    @Nullable
    View getShareView();
}
