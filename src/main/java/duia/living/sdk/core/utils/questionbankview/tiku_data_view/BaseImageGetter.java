package duia.living.sdk.core.utils.questionbankview.tiku_data_view;

import android.content.Context;
import android.text.Html;

/**
 * Base of the question text image getters: holds the context and the wanted width (-1: the
 * image's own width) and the largest width (-1: no limit) that subclasses scale images to.
 */
public abstract class BaseImageGetter implements Html.ImageGetter {
    protected Context context;
    protected int width = -1;
    protected int maxWidth = -1;

    public BaseImageGetter(Context context) {
        this.context = context;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }
}
