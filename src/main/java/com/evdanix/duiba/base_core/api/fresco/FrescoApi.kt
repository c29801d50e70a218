/*
 * Wraps Fresco image loading behind IFrescoApi and adds a helper that sets up a SimpleDraweeView
 * with placeholder, failure image, rounding, border and scale type before loading a URI. The
 * requested width and height are resolved first. A value of -1 becomes the screen size minus the
 * view's margins, which are read from its layout params. The resolved sizes decide whether the
 * request carries resize options. A new hierarchy and controller are then built and set on the
 * view, reusing the view's old controller. Fresco must be set up through initialize before any
 * view loads an image.
 */
package com.evdanix.duiba.base_core.api.fresco

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TableLayout
import app.util.DensityUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams

/**
 * A singleton object, so every caller shares the same stateless helpers.
 */
object FrescoApi : IFrescoApi {
    override fun initialize(context: Context) {
        Fresco.initialize(context)
    }


    /**
     * 通过网络地址拿到uri
     */
    override fun getUriByNetUrl(url: String) = Uri.parse(url)

    /**
     * 通过资源拿到uri
     */
    override fun getUriByRes(res: Int) = Uri.parse("res:///" + res)


    /**
     * 通过SimpleDraweeView 获取当前的 leftMargin、topMargin、rightMargin、bottomMargin.
     * @param layoutParams
     * @return [leftMargin, topMargin, rightMargin, bottomMargin]
     */
    fun getSimpleDraweeViewMargin(layoutParams: ViewGroup.LayoutParams?): IntArray {
        // Index order is left, top, right, bottom. Callers read 0 and 2 for horizontal margins and
        // 1 and 3 for vertical ones.
        val margins = IntArray(4)
        when (layoutParams) {
            // Null layout params give all-zero margins.
            null -> {
                margins[0] = 0
                margins[1] = 0
                margins[2] = 0
                margins[3] = 0
            }
            is LinearLayout.LayoutParams -> {
                margins[0] = layoutParams.leftMargin
                margins[1] = layoutParams.topMargin
                margins[2] = layoutParams.rightMargin
                margins[3] = layoutParams.bottomMargin
            }
            is RelativeLayout.LayoutParams -> {
                margins[0] = layoutParams.leftMargin
                margins[1] = layoutParams.topMargin
                margins[2] = layoutParams.rightMargin
                margins[3] = layoutParams.bottomMargin
            }
            is FrameLayout.LayoutParams -> {
                margins[0] = layoutParams.leftMargin
                margins[1] = layoutParams.topMargin
                margins[2] = layoutParams.rightMargin
                margins[3] = layoutParams.bottomMargin
            }
            is TableLayout.LayoutParams -> {
                margins[0] = layoutParams.leftMargin
                margins[1] = layoutParams.topMargin
                margins[2] = layoutParams.rightMargin
                margins[3] = layoutParams.bottomMargin
            }
            else -> {
                margins[0] = 0
                margins[1] = 0
                margins[2] = 0
                margins[3] = 0
            }
        }
        return margins
    }

    /**
     * Passes a null caller context to the view.
     */
    override fun setImageURI(simpleDraweeView: SimpleDraweeView, uri: Uri) {
        simpleDraweeView.setImageURI(uri, null)
    }

    /**
     * 加载网络图片 不能调整图片的宽高的具体数字
     * @param simpleDraweeView               显示的容器
     * @param uri                      图片地址
     * @param width                    图片需要到的宽度 null 代表图片本身的大小，-1 充满屏幕宽度，-2自适应，其他具体数字
     * @param height                   图片需要到的高度 null 代表图片本身看的大小,-1 充满屏幕高度 -2自适应，其他具体数字
     * @param loadingDrawable          图片加载中时的占位图
     * @param loadingFailureDrawable   图片加载失败时的占位图
     */
    fun loadNetImageByWH(
            context: Context?,
            simpleDraweeView: SimpleDraweeView,
            uri: Uri,
            width: Int?,
            height: Int?,
            loadingDrawable: Drawable?,
            loadingFailureDrawable: Drawable?,
            isRoundAsCircle: Boolean,
            roundedCornerRadius: Int,
            borderWidth: Int,
            borderColor: Int, scaleType: ScalingUtils.ScaleType
    ) {
        // Delegates to the full overload with no low-resolution image and no controller listener.
        loadNetImageByWH(
                context,
                simpleDraweeView,
                uri,
                null,
                width,
                height,
                loadingDrawable,
                loadingFailureDrawable,
                isRoundAsCircle,
                roundedCornerRadius,
                borderWidth,
                borderColor,
                scaleType, null
        )
    }

    fun loadNetImageByWH(
            context: Context?,
            simpleDraweeView: SimpleDraweeView,
            uri: Uri,
            lowImageUri: Uri?,          //低分辨率图片的请求Uri
            width: Int?,
            height: Int?,
            loadingDrawable: Drawable?,
            loadingFailureDrawable: Drawable?,
            isRoundAsCircle: Boolean,
            roundedCornerRadius: Int,
            borderWidth: Int,
            borderColor: Int, scaleType: ScalingUtils.ScaleType, controllerListener: ControllerListener<ImageInfo>?
    ) {
        // The view is left untouched only when both sizes are -2: no hierarchy or controller is
        // set. If just one is -2, it passes on as a size.
        if (width == -2 && height == -2) { //不处理加载
            return
        }
        val margins = getSimpleDraweeViewMargin(simpleDraweeView.layoutParams)
        // Example: width -1 on a 1080-pixel-wide screen with left margin 16 and right margin 24
        // gives 1080 - 16 - 24 = 1040. Any other value, including null, passes through unchanged.
        val newWidth: Int? = if (width == -1) DensityUtils.getScreenWidth(context) - margins[0] - margins[2] else width
        // Same rule for height, using the top and bottom margins.
        val newHeight: Int? = if (height == -1) DensityUtils.getScreenHeight(context) - margins[1] - margins[3] else height
        val options = RoundingParams()
        // A border is set on every call, with the given width and color.
        options.setBorder(borderColor, borderWidth.toFloat())
        options.setRoundAsCircle(isRoundAsCircle)//设置圆形
        options.setCornersRadius(roundedCornerRadius.toFloat())//设置圆角半径
        // The fade duration is 100 ms. Placeholder and failure drawables may be null.
        val hierarchy = com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context?.resources)
                .setFadeDuration(100)
                .setPlaceholderImage(loadingDrawable)//加载图片时加载的Drawable
                .setFailureImage(loadingFailureDrawable)//加载失败时的Drawable
                .setRoundingParams(options)//加载的图片是否是圆角
                .setActualImageScaleType(scaleType)//缩放处理
                .build()
        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        // The low-resolution request is shown until the main image arrives.
        controllerBuilder.setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(lowImageUri))
        // Resize options are added only when both sizes are known and non-zero. For example, 1040
        // x 0 falls back to a plain request at the image's own size.
        controllerBuilder.setImageRequest(
                if (newWidth == null || newHeight == null || newWidth == 0 || newHeight == 0) com.facebook.imagepipeline.request.ImageRequest.fromUri(uri) else com.facebook.imagepipeline.request.ImageRequestBuilder
                        .newBuilderWithSource(uri)
                        .setResizeOptions(com.facebook.imagepipeline.common.ResizeOptions(newWidth, newHeight)) //默认缩放到指定长宽
                        .build()
        )
        // Handing over the current controller lets Fresco reuse it instead of building one from
        // scratch.
        controllerBuilder.setOldController(simpleDraweeView.controller)//复用当前的controller
        controllerBuilder.setControllerListener(controllerListener)
        // Hierarchy and controller are replaced on every call, so settings from an earlier load do
        // not carry over.
        simpleDraweeView.hierarchy = hierarchy
        simpleDraweeView.controller = controllerBuilder.build()
    }
}
