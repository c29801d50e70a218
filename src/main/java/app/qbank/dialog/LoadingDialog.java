/*
 * A dialog that spins one image with an endlessly repeating rotation. The animation is built once
 * in the constructor, attached and started in show(), and cancelled in dismiss().
 */
package app.qbank.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.StyleRes;

import com.evdanix.qbank.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadingDialog extends Dialog {

    private int speed;
    @Nullable
    private RotateAnimation rotateAnimation;
    @Nullable
    private ImageView loadingImage;

    public LoadingDialog(@NotNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // speed scales both the angle swept and the duration: 10000 gives 3,600,000 degrees over
        // 20,000,000 ms, which is 10000 turns at 2000 ms each, at a constant rate.
        this.speed = 10000;
        setupViews(context);
    }

    private final void setupViews(final Context context) {
        setContentView(R.layout.nqbank_loading_dialog);
        this.loadingImage = findViewById(R.id.qbank_loading_image);
        // The rotation runs from the large angle down to 0, which is counter-clockwise, around the
        // image centre (type 1 is RELATIVE_TO_SELF, with pivot 0.5, 0.5).
        this.rotateAnimation = new RotateAnimation(360 * this.speed, 0, 1, 0.5f, 1, 0.5f);
        RotateAnimation rotateAnimation = this.rotateAnimation;
        if (rotateAnimation != null) {
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }
        RotateAnimation rotateAnimation2 = this.rotateAnimation;
        if (rotateAnimation2 != null) {
            // A repeat count of -1 means the animation repeats forever; fillAfter keeps the last
            // frame applied when it stops.
            rotateAnimation2.setRepeatCount(-1);
        }
        RotateAnimation rotateAnimation3 = this.rotateAnimation;
        if (rotateAnimation3 != null) {
            // 10000 * 2000 = 20,000,000, which still fits in an int.
            rotateAnimation3.setDuration(this.speed * 2000);
        }
        RotateAnimation rotateAnimation4 = this.rotateAnimation;
        if (rotateAnimation4 != null) {
            rotateAnimation4.setFillAfter(true);
        }
        ImageView imageView = this.loadingImage;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.nqbank_loading_iv);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RotateAnimation rotateAnimation = this.rotateAnimation;
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        ImageView imageView = this.loadingImage;
        if (imageView != null) {
            // The animation is attached again on every show so it runs after an earlier dismiss
            // cancelled it; start() then begins it.
            imageView.setAnimation(this.rotateAnimation);
        }
        RotateAnimation rotateAnimation = this.rotateAnimation;
        if (rotateAnimation != null) {
            rotateAnimation.start();
        }
    }

}
