/*
 * Shows the lottery-win popup as a dialog fragment whose one inflated layout holds both a portrait
 * and a landscape group, only one of which is made visible. getInstance builds and configures a
 * new instance and stores it in the companion, showDialog keeps the FragmentManager and shows it,
 * and onActivityCreated binds the views and raises the shared isShow flag. On a configuration
 * change the dialog dismisses itself and shows a freshly built instance through the saved manager,
 * so placement is recomputed for the new orientation.
 */
package duia.living.sdk.core.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ServerUrls
import com.facebook.drawee.view.SimpleDraweeView
import duia.living.sdk.R
import duia.living.sdk.core.helper.common.LivingUtils

/**
 *描述： 直播抽奖中奖dialog 竖屏和横屏布局一样 只是位置不一样
 */
class LivingLotteryDialog : BaseDialogHelper() {
    /**
     * Views ending in _l belong to the landscape group and the others to the portrait group; all
     * stay null until initView finds them.
     */
    private var living_lottery_close: ImageView? = null
    private var living_lottery_close_l: ImageView? = null
    private var living_lottery_bg_cl: ConstraintLayout? = null
    private var living_lottery_bg_cl_l : ConstraintLayout? = null
    private var living_lottery_user_head: SimpleDraweeView? = null
    private var living_lottery_user_head_l: SimpleDraweeView? = null
    private var living_lottery_user_name: TextView? = null
    private var living_lottery_user_name_l: TextView? = null
    private var living_lottery_gift_hint: TextView? = null
    private var living_lottery_gift_hint_l: TextView? = null
    private var living_lottery_gift_name:TextView? = null
    private var living_lottery_gift_name_l:TextView? = null
    /**
     * Set by showDialog and reused by onConfigurationChanged to show the replacement; if the
     * dialog is shown another way it stays null and a rotation only dismisses.
     */
    var manager: FragmentManager? = null


    companion object {

        /**
         * Latest instance built by getInstance; each call replaces it, and the close listener
         * dismisses whatever it holds.
         */
        var dialogFragment: LivingLotteryDialog? = null
        /**
         * Set true once an instance's views are bound and cleared by onDestroy of the stored
         * instance; showDialog here does not read it.
         */
        var isShow = false
        fun getInstance(): LivingLotteryDialog? {
            val dialogFragment = LivingLotteryDialog()
            //竖屏时设置位置，横屏不修改
            if (LivingUtils.isPortrait()) {
                // Reached only in portrait, so this always yields BOTTOM; in landscape no gravity
                // is assigned here.
                dialogFragment.gravity = if (LivingUtils.isPortrait()) Gravity.BOTTOM else Gravity.CENTER  //横竖屏
            }
            dialogFragment.dimEnabled = true //背景是否变暗
            dialogFragment.isCanceledOnTouchOutside = false
            dialogFragment.isCanceledBack =false
            dialogFragment.setAnimations(R.style.dialogAlphaAnim)
            if (LivingUtils.isPortrait()) { //竖屏时候 dialog 属性设置
                // Full width is set only in portrait; landscape leaves width unset here.
                dialogFragment.width = 1.0f //弹窗宽1
            }
            LivingLotteryDialog.dialogFragment = dialogFragment
            return LivingLotteryDialog.dialogFragment
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun initView(view: View? ) {
        // When view is null no field is assigned, so the safe calls below do nothing.
        if (view != null) {
           living_lottery_close  =  view.findViewById<ImageView>(R.id.living_lottery_close)
            living_lottery_close_l = view.findViewById<ImageView>(R.id.living_lottery_close_l)
            living_lottery_bg_cl = view.findViewById<ConstraintLayout>(R.id.living_lottery_bg_cl)
            living_lottery_bg_cl_l = view.findViewById<ConstraintLayout>(R.id.living_lottery_bg_cl_l)
            living_lottery_user_head = view.findViewById<SimpleDraweeView>(R.id.living_lottery_user_head)
            living_lottery_user_head_l = view.findViewById<SimpleDraweeView>(R.id.living_lottery_user_head_l)
            living_lottery_user_name = view.findViewById<TextView>(R.id.living_lottery_user_name)
            living_lottery_user_name_l = view.findViewById<TextView>(R.id.living_lottery_user_name_l)
            living_lottery_gift_hint  = view.findViewById<TextView>(R.id.living_lottery_gift_hint)
            living_lottery_gift_hint_l = view.findViewById<TextView>(R.id.living_lottery_gift_hint_l)
            living_lottery_gift_name = view.findViewById<TextView>(R.id.living_lottery_gift_name)
            living_lottery_gift_name_l  = view.findViewById<TextView>(R.id.living_lottery_gift_name_l)
        }
        living_lottery_close?.setOnClickListener(clickList)
        living_lottery_close_l?.setOnClickListener(clickList)
        // Both avatars load fixed URLs passed through ServerUrls.encodeUrl.
        living_lottery_user_head?.setImageURI(ServerUrls.encodeUrl("https://t7.baidu.com/it/u=3616242789,1098670747&fm=79&app=86&size=h300&n=0&g=4n&f=jpeg?sec=1597201761&t=9a67d098109a3d5485dea16d4d1c2c3f"))
        living_lottery_user_head_l?.setImageURI(ServerUrls.encodeUrl("https://t9.baidu.com/it/u=1663565633,1824408680&fm=79&app=86&size=h300&n=0&g=4n&f=jpeg?sec=1597201761&t=c7619cd02a83791796cdd3fa1a8c9339"))
        // Orientation is read once at bind time, so switching groups after a rotation depends on
        // the rebuild in onConfigurationChanged.
        if(LivingUtils.isPortrait()){
            living_lottery_bg_cl?.visibility = View.VISIBLE
            living_lottery_bg_cl_l?.visibility = View.GONE
        }else{
            living_lottery_bg_cl?.visibility = View.GONE
            living_lottery_bg_cl_l?.visibility = View.VISIBLE
        }



    }

    override fun createView(context: Context?, inflater: LayoutInflater?, container: ViewGroup?): View? {
       return inflater?.inflate(R.layout.living_dialog_lottery, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView(view)
        //设置显示标志
        isShow = true
    }
    /**
     * Both close buttons share this listener, which dismisses the instance stored in the
     * companion.
     */
    var clickList: View.OnClickListener = View.OnClickListener {
        dialogFragment?.dismiss()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
       //重新创建并显示
        this.dismiss()
        manager?.also {
            getInstance()?.showDialog(it)
        }
    }

    /**
     * After a rotation getInstance has already replaced dialogFragment, so the old instance fails
     * the check below and leaves isShow true for the new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared reference only while it still points at this instance.
        if (dialogFragment === this) {
            dialogFragment = null
            //设置显示标志
            isShow = false
        }
    }

    fun showDialog(manager: FragmentManager) {
        this.manager =  manager
        this.show(manager,null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
