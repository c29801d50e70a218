/*
 * Declares a single accessor that hands out an ImageView.
 */
package duia.living.sdk;

import android.widget.ImageView;

interface MyView {
    ImageView getImagView();
}
