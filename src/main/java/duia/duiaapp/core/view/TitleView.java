/*
 * Builds a title bar in code. The two-argument constructor reads XML attributes into fields, and
 * setupViews then adds only the pieces whose image or text attribute is set: a left icon, a left
 * icon-over-text group, a right icon with a hidden dot, a right icon-over-text group with a hidden
 * dot, right text, and centered middle text. Each create method reads those fields and stores the
 * new child views in fields. The setter methods fill the same fields, converting from dp or sp,
 * and call the same create methods, but only when the piece does not exist yet, so XML and code
 * share one set of state. The setters return this for chaining.
 */
package duia.duiaapp.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import duia.duiaapp.core.helper.ClickHelper;
import duia.duiaapp.res.R;

/**
 * describe: 标题view
 */

public class TitleView extends RelativeLayout {

    /**
     * Starts at 0, but loadAttributes replaces it with noBgColor (-1) when the attribute is
     * absent.
     */
    private int bgColor = 0;
    private String leftBottomStr;
    private String rightBottomStr;
    private String rightStr;
    private String middleStr;
    private int leftBottomSize;
    private int rightBottomSize;
    private int rightSize;
    private int middleSize;
    private int leftBottomColor;
    private int rightBottomColor;
    private int rightColor;
    private int middleColor;
    /**
     * Default text color when a color attribute is missing; -1 as an ARGB int is opaque white
     * (0xFFFFFFFF).
     */
    private int noColor = -1;
    private int noBgColor = -1;
    private Drawable leftTopImg;
    private Drawable rightTopImg;
    private Drawable leftImg;
    private Drawable rightImg;
    private int leftTopImgHeight;
    private int rightTopImgHeight;
    private int leftImgHeight;
    private int rightImgHeight;
    private int leftTopImgWidth;
    private int rightTopImgWidth;
    private int leftImgWidth;
    private int rightImgWidth;
    /**
     * llLeftMargin pads both sides of the left icon and the start of the left icon-over-text
     * group; llRightMargin pads the end of the right icon-over-text group.
     */
    private int llLeftMargin;
    private int llRightMargin;
    private int leftMargin;
    /**
     * Pads only the plain right text.
     */
    private int rightMargin;
    //默认值
    private int rightSizeDefault;
    /**
     * These defaults are pixel values computed in the two-argument constructor only; with the
     * one-argument constructor they stay 0.
     */
    private int middleSizeDefault;
    private int smallSizeDefault;
    private int marginDefault;
    private int imageSizeDefault;
    private Context context;

    private ImageView rightImage;
    private ImageView leftImage;
    private ImageView leftBottomImage;
    private ImageView rightBottomImage;
    private TextView leftBottomText;
    private TextView rightBottomText;
    private TextView rightText;
    private TextView middleText;
    /**
     * Shared by createRightImage and createRightBottomText; when both run, the field holds
     * whichever dot was created last.
     */
    private ImageView dotImage;
    private LinearLayout leftBottomContainer;
    private RelativeLayout rightBottomContainer;

    /**
     * Creates an empty bar: no attributes are read and setupViews is not called, so pieces appear
     * only through the setter methods.
     */
    public TitleView(Context context) {
        super(context);
        this.context = context;
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //默认值设置
        rightSizeDefault = spToPx(context, 15);
        middleSizeDefault = spToPx(context, 18);
        smallSizeDefault = spToPx(context, 12);
        marginDefault = dpToPx(context, 15);
        imageSizeDefault = dpToPx(context, 20);
        loadAttributes(attrs);
        setupViews();
    }
    /**
     * dp转px
     */
    public static int dpToPx(Context context, float dipValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 15dp at
        // density 2.625 is 39.375, plus 0.5 is 39.875, which casts to 39.
        return (int) (dipValue * dm.density + 0.5f);
    }
    /**
     * sp转px
     */
    public static int spToPx(Context context, float spValue) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // scaledDensity includes the user's font scale: 18sp at scaledDensity 3.0 gives 54.5,
        // which casts to 54.
        return (int) (spValue * dm.scaledDensity + 0.5f);
    }
    /**
     * 装载参数
     */
    private void loadAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // A missing bgColor yields -1, which passes setupViews' non-zero check, so the bar gets an
        // opaque white background; only an explicit color of 0 leaves the background alone.
        bgColor = a.getColor(R.styleable.TitleView_bgColor, noBgColor);

        leftBottomColor = a.getColor(R.styleable.TitleView_tvLeftBottomColor, noColor);
        rightBottomColor = a.getColor(R.styleable.TitleView_tvRightBottomColor, noColor);
        rightColor = a.getColor(R.styleable.TitleView_tvRightColor, noColor);
        middleColor = a.getColor(R.styleable.TitleView_tvMiddleColor, noColor);

        leftBottomStr = a.getString(R.styleable.TitleView_tvLeftBottomStr);
        rightBottomStr = a.getString(R.styleable.TitleView_tvRightBottomStr);
        rightStr = a.getString(R.styleable.TitleView_tvRightStr);
        middleStr = a.getString(R.styleable.TitleView_tvMiddleStr);

        // getDimensionPixelOffset truncates to whole pixels; the fallbacks are the pixel defaults
        // computed in the constructor.
        leftBottomSize = a.getDimensionPixelOffset(R.styleable.TitleView_tvLeftBottomSize, smallSizeDefault);
        rightBottomSize = a.getDimensionPixelOffset(R.styleable.TitleView_tvRightBottomSize, smallSizeDefault);
        rightSize = a.getDimensionPixelOffset(R.styleable.TitleView_tvRightSize, rightSizeDefault);
        middleSize = a.getDimensionPixelOffset(R.styleable.TitleView_tvMiddleSize, middleSizeDefault);

        leftTopImg = a.getDrawable(R.styleable.TitleView_ivLeftTopImg);
        rightTopImg = a.getDrawable(R.styleable.TitleView_ivRightTopImg);
        leftImg = a.getDrawable(R.styleable.TitleView_ivLeftImg);
        rightImg = a.getDrawable(R.styleable.TitleView_ivRightImg);

        leftTopImgHeight = a.getDimensionPixelOffset(R.styleable.TitleView_ivLeftTopImgHeight, imageSizeDefault);
        rightTopImgHeight = a.getDimensionPixelOffset(R.styleable.TitleView_ivRightTopImgHeight, imageSizeDefault);
        leftImgHeight = a.getDimensionPixelOffset(R.styleable.TitleView_ivLeftImgHeight, imageSizeDefault);
        rightImgHeight = a.getDimensionPixelOffset(R.styleable.TitleView_ivRightImgHeight, imageSizeDefault);

        leftTopImgWidth = a.getDimensionPixelOffset(R.styleable.TitleView_ivLeftTopImgWidth, imageSizeDefault);
        rightTopImgWidth = a.getDimensionPixelOffset(R.styleable.TitleView_ivRightTopImgWidth, imageSizeDefault);
        leftImgWidth = a.getDimensionPixelOffset(R.styleable.TitleView_ivLeftImgWidth, imageSizeDefault);
        rightImgWidth = a.getDimensionPixelOffset(R.styleable.TitleView_ivRightImgWidth, imageSizeDefault);

        llLeftMargin = a.getDimensionPixelOffset(R.styleable.TitleView_llLeftMarginleft, marginDefault);
        llRightMargin = a.getDimensionPixelOffset(R.styleable.TitleView_llRightMarginright, marginDefault);
        leftMargin = a.getDimensionPixelOffset(R.styleable.TitleView_LeftMarginleft, marginDefault);
        rightMargin = a.getDimensionPixelOffset(R.styleable.TitleView_RightMarginright, marginDefault);

        // Recycled after the last read; the TypedArray must not be used after this.
        a.recycle();
    }
    /**
     * 布局
     */
    private void setupViews() {
        // Pieces made here get a null listener, so their clicks do nothing, and the setters cannot
        // attach a listener later because they skip creation once the view exists.
        if (leftImg != null) {
            createLeftImage(null);
        }
        if (!TextUtils.isEmpty(leftBottomStr)) {
            // tvLeftBottomStr alone decides whether the left icon-over-text group exists; it draws
            // ivLeftTopImg above the text, and ivLeftTopImg by itself creates nothing.
            createLeftText(null);
        }
        if (rightImg != null) {
            createRightImage(null);
        }
        if (!TextUtils.isEmpty(rightBottomStr)) {
            // Likewise, tvRightBottomStr, not ivRightTopImg, decides whether the right
            // icon-over-text group exists.
            createRightBottomText(null);
        }
        if (!TextUtils.isEmpty(rightStr)) {
            createRightText(null);
        }
        if (!TextUtils.isEmpty(middleStr)) {
            createMiddleText();
        }
        if (bgColor != 0) {
            setBackgroundColor(bgColor);
        }
    }
    /**
     * 构建左边图片
     */
    private void createLeftImage(final OnViewClickListener viewClickListener) {
        RelativeLayout rlLeftImg = new RelativeLayout(context);

        // The wrapper fills the bar's height, so the whole left strip takes the tap, not just the
        // icon.
        LayoutParams leftImgParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftImgParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);

        leftImage = new ImageView(context);
        leftImage.setImageDrawable(leftImg);
        leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // A 0 falls back to WRAP_CONTENT; since the attribute default is 20dp, 0 comes only from
        // an explicit 0 in XML or a setter, or from the one-argument constructor.
        int width = leftImgWidth != 0 ? leftImgWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = leftImgHeight != 0 ? leftImgHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        LayoutParams leftImgParamChild = new LayoutParams(width, height);
        leftImgParamChild.addRule(RelativeLayout.CENTER_VERTICAL);
        // Equal left and right margins widen the tap area on both sides of the icon.
        leftImgParamChild.setMargins(llLeftMargin, 0, llLeftMargin, 0);

        addView(rlLeftImg, leftImgParam);
        rlLeftImg.addView(leftImage, leftImgParamChild);
        ClickHelper.setClickListener(rlLeftImg, () -> {
            if (viewClickListener != null) {
                viewClickListener.onClick(rlLeftImg);
            }
        });
    }
    /**
     * 构建左边图文
     */
    private void createLeftText(final OnViewClickListener viewClickListener) {
        leftBottomContainer = new LinearLayout(context);
        leftBottomContainer.setOrientation(LinearLayout.VERTICAL);

        leftBottomImage = new ImageView(context);
        leftBottomImage.setImageDrawable(leftTopImg);
        leftBottomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        leftBottomText = new TextView(context);
        leftBottomText.setText(leftBottomStr);
        // Sizes are already in pixels, so COMPLEX_UNIT_PX keeps them from being scaled a second
        // time.
        leftBottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftBottomSize);
        leftBottomText.setTextColor(leftBottomColor);

        int width = leftTopImgWidth != 0 ? leftTopImgWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = leftTopImgHeight != 0 ? leftTopImgHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(width, height);
        // The 5px margins below the image and above the text are raw pixels, not dp.
        imageParam.bottomMargin = 5;
        imageParam.gravity = Gravity.CENTER_HORIZONTAL;
        leftBottomContainer.addView(leftBottomImage, imageParam);

        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.gravity = Gravity.CENTER_HORIZONTAL;
        textParam.topMargin = 5;
        leftBottomContainer.addView(leftBottomText, textParam);

        RelativeLayout.LayoutParams leftBottomParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftBottomParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, TRUE);
        leftBottomParam.addRule(RelativeLayout.CENTER_VERTICAL);
        leftBottomParam.setMargins(llLeftMargin, 0, 0, 0);

        leftBottomContainer.setLayoutParams(leftBottomParam);
        addView(leftBottomContainer);

        ClickHelper.setClickListener(leftBottomContainer, () -> {
            if (viewClickListener != null) {
                viewClickListener.onClick(leftBottomContainer);
            }
        });
    }

    /**
     * 构建右边图片
     */
    private void createRightImage(final OnViewClickListener viewClickListener) {
        int width = rightImgWidth != 0 ? rightImgWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = rightImgHeight != 0 ? rightImgHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout rlRightImg = new RelativeLayout(context);
        // The wrapper is 30dp wider than the icon: a 60px icon at density 3 gives a 150px-wide tap
        // strip, with the icon centered in it.
        RelativeLayout.LayoutParams rlRightImgParam = new RelativeLayout.LayoutParams(width + dpToPx(context, 30), ViewGroup.LayoutParams.MATCH_PARENT);
        rlRightImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);

        rightImage = new ImageView(context);
        rightImage.setImageDrawable(rightImg);
        // FIT_XY stretches the drawable to exactly width by height, while the left icons use
        // CENTER_CROP.
        rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams rightImgParamChild = new LayoutParams(width, height);
        rightImgParamChild.addRule(RelativeLayout.CENTER_IN_PARENT);
        rlRightImg.addView(rightImage, rightImgParamChild);

        addView(rlRightImg, rlRightImgParam);

        dotImage = new ImageView(context);
        dotImage.setScaleType(ImageView.ScaleType.FIT_XY);
        dotImage.setImageResource(R.drawable.v3_0_myclass_title_dian);
        // The dot is a 5dp square added to the bar itself, 10dp from the top and 13.5dp from the
        // right, and it starts hidden; no shown code makes it visible.
        LayoutParams dotImgParam = new LayoutParams(dpToPx(context, 5), dpToPx(context, 5));
        dotImgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dotImgParam.setMargins(0, dpToPx(context, 10), dpToPx(context, 13.5f), 0);
        addView(dotImage, dotImgParam);
        dotImage.setVisibility(View.GONE);

        ClickHelper.setClickListener(rlRightImg, () -> {
            if (viewClickListener != null) {
                viewClickListener.onClick(rlRightImg);
            }
        });
    }

    /**
     * 构建右边图文
     */
    private void createRightBottomText(final OnViewClickListener viewClickListener) {
        rightBottomContainer = new RelativeLayout(context);

        rightBottomImage = new ImageView(context);
        rightBottomImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        rightBottomImage.setImageDrawable(rightTopImg);
        // These ids let the text's BELOW rule and the dot's ALIGN_RIGHT rule refer to sibling
        // views inside this container, so each id is set before the rule that uses it.
        rightBottomImage.setId(R.id.titleview_right_img);

        int width = rightTopImgWidth != 0 ? rightTopImgWidth : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = rightTopImgHeight != 0 ? rightTopImgHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(width, height);
        imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageParam.bottomMargin = 5;
        rightBottomContainer.addView(rightBottomImage, imageParam);

        rightBottomText = new TextView(context);
        rightBottomText.setText(rightBottomStr);
        rightBottomText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightBottomSize);
        rightBottomText.setTextColor(rightBottomColor);

        RelativeLayout.LayoutParams textParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textParam.addRule(RelativeLayout.BELOW, R.id.titleview_right_img);
        textParam.topMargin = 5;
        rightBottomText.setId(R.id.titleview_right_tv);
        rightBottomContainer.addView(rightBottomText, textParam);

        dotImage = new ImageView(context);
        dotImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dotImage.setImageResource(R.drawable.v3_0_myclass_title_dian);
        RelativeLayout.LayoutParams dotImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotImageParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.titleview_right_tv);
        rightBottomContainer.addView(dotImage, dotImageParams);
        dotImage.setVisibility(View.GONE);

        RelativeLayout.LayoutParams rightBottomParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightBottomParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        rightBottomParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // Only the right edge gets llRightMargin, and the container is centered vertically.
        rightBottomParam.setMargins(0, 0, llRightMargin, 0);

        rightBottomContainer.setLayoutParams(rightBottomParam);
        addView(rightBottomContainer);

        ClickHelper.setClickListener(rightBottomContainer, () -> {
            if (viewClickListener != null) {
                viewClickListener.onClick(rightBottomContainer);
            }
        });
    }

    /**
     * 构建右边文字
     */
    private void createRightText(final OnViewClickListener viewClickListener) {
        rightText = new TextView(context);
        rightText.setText(rightStr);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightSize);
        rightText.setTextColor(rightColor);

        RelativeLayout.LayoutParams rightTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightTextParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, TRUE);
        rightTextParam.addRule(RelativeLayout.CENTER_VERTICAL);
        // Uses rightMargin, which is separate from the llRightMargin of the icon-over-text group.
        rightTextParam.setMargins(0, 0, rightMargin, 0);

        rightText.setLayoutParams(rightTextParam);
        addView(rightText);

        ClickHelper.setClickListener(rightText, () -> {
            if (viewClickListener != null) {
                viewClickListener.onClick(rightText);
            }
        });
    }


    /**
     * 构建中间文字
     */
    private void createMiddleText() {
        middleText = new TextView(context);
        middleText.setText(middleStr);
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleSize);
        middleText.setTextColor(middleColor);

        RelativeLayout.LayoutParams middleTextParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centered in the whole bar regardless of the side pieces, and given no click listener.
        middleTextParam.addRule(RelativeLayout.CENTER_IN_PARENT);

        middleText.setLayoutParams(middleTextParam);
        addView(middleText);
    }

    /**
     * 获取右侧的图片
     */
    public ImageView getRightImg() {
        // Null until a right icon is created from ivRightImg or setRightImage.
        return rightImage;
    }

    /**
     * 设置背景色
     */
    public TitleView setBackgroundColorRes(int backgroundColorRes) {
        // Takes a color resource id, not a color value; a raw color int passed here would be
        // looked up as an id.
        int backgroundColor = context.getResources().getColor(backgroundColorRes);
        setBackgroundColor(backgroundColor);
        return this;
    }
    /**
     * 设置左侧图标
     */
    public TitleView setLeftImage(int leftImageRes, int leftImageWidth, int leftImageHeight, OnViewClickListener viewClickListener) {
        // Only the first call builds the icon with this size and listener and fixes llLeftMargin
        // at 15dp; later calls just swap the drawable and ignore the size and listener.
        if (leftImage == null) {
            leftImgHeight = dpToPx(context, leftImageHeight);
            leftImgWidth = dpToPx(context, leftImageWidth);
            llLeftMargin = dpToPx(context, 15);
            leftImg = context.getResources().getDrawable(leftImageRes);
            createLeftImage(viewClickListener);
        } else {
            leftImage.setImageDrawable(context.getResources().getDrawable(leftImageRes));
        }
        return this;
    }
    /**
     * 设置左侧图标,标准
     */
    public TitleView setLeftImageDefault(int leftImageRes, OnViewClickListener viewClickListener) {
        // Unlike setLeftImage, a second call does nothing. Example: at density 2 the icon is 20 by
        // 34 pixels, with a 30px margin on each side.
        if (leftImage == null) {
            leftImg = context.getResources().getDrawable(leftImageRes);
            leftImgWidth = dpToPx(context, 10);
            leftImgHeight = dpToPx(context, 17);
            llLeftMargin = dpToPx(context, 15);
            createLeftImage(viewClickListener);
        }
        return this;
    }
    /**
     * 设置右侧图标
     */
    public TitleView setRightImage(int rightImageRes, int rightImageWidth, int rightImageHeight, OnViewClickListener viewClickListener) {
        if (rightImage == null) {
            rightImgHeight = dpToPx(context, rightImageHeight);
            rightImgWidth = dpToPx(context, rightImageWidth);
            // No margin fields are set for the right icon; its spacing comes from the 30dp-wider
            // wrapper.
            rightImg = context.getResources().getDrawable(rightImageRes);
            createRightImage(viewClickListener);
        } else {
            rightImage.setImageDrawable(context.getResources().getDrawable(rightImageRes));
        }
        return this;
    }
    /**
     * 设置中间文字,大小采用默认值
     */
    public TitleView setMiddleText(String middleString, int middleColorRes) {
        // Ignored once a middle text exists, whether from XML or an earlier call; the color is a
        // resource id and the size is fixed at 18sp.
        if (middleText == null) {
            middleStr = middleString;
            middleColor = context.getResources().getColor(middleColorRes);
            middleSize = spToPx(context, 18);
            createMiddleText();
        }
        return this;
    }
    /**
     * 设置中间文字,颜色自定义
     */
    public TitleView setMiddleTextWithColor(String middleString, int middleSize, @ColorRes int middleColorRes) {
        if (middleText == null) {
            middleStr = middleString;
            middleColor = ContextCompat.getColor(context, middleColorRes);
            // Size is taken in sp: for example, 16 at scaledDensity 2 becomes 32px.
            this.middleSize = TitleView.spToPx(context, middleSize);
            createMiddleText();
        }
        return this;
    }
    /**
     * 设置右侧文字
     */
    public TitleView setRightText(String rightString, int rightColorRes, int rightSize, int rightMargin, OnViewClickListener viewClickListener) {
        // Works on the first call only: the color is a resource id, the size is in sp and the
        // margin is in dp, each converted before createRightText reads the fields.
        if (rightText == null) {
            rightStr = rightString;
            rightColor = ContextCompat.getColor(context, rightColorRes);
            this.rightSize = TitleView.spToPx(context, rightSize);
            this.rightMargin = TitleView.dpToPx(context, rightMargin);
            createRightText(viewClickListener);
        }
        return this;
    }

    public void setRightTvStr(String text) {
        // Requires an existing right text, from tvRightStr or setRightText; the stored string and
        // the shown text are kept in step.
        rightStr = text;
        rightText.setText(text);

    }

    public String getRightTvStr() {
        // Returns the last string stored by the XML attribute, the first setRightText call, or
        // setRightTvStr.
        return rightStr;
    }

    /** The names the schedule screens call: background, left icon, middle text (sp) and right icon (dp sizes). */
    public TitleView setBgColor(@ColorRes int colorRes) {
        return setBackgroundColorRes(colorRes);
    }

    public TitleView setLeftImageView(int imageRes, int widthDp, int heightDp, final View.OnClickListener listener) {
        // listener::onClick adapts View.OnClickListener to OnViewClickListener; the method
        // reference evaluates listener at once, so a null listener throws NullPointerException
        // here.
        return setLeftImage(imageRes, widthDp, heightDp, listener::onClick);
    }

    public TitleView setMiddleTextView(String text, int sizeSp, @ColorRes int colorRes) {
        return setMiddleTextWithColor(text, sizeSp, colorRes);
    }

    public TitleView setRightImageView(int imageRes, int widthDp, int heightDp, final View.OnClickListener listener) {
        return setRightImage(imageRes, widthDp, heightDp, listener::onClick);
    }

    /**
     * Callback used by the create methods; it receives the wrapper or container view that was
     * tapped, not the inner image.
     */
    public interface OnViewClickListener {
         void onClick(View v);
    }
}
