/*
 * Shows a face picker as a ViewPager whose pages come from the hosting
 * SendPicAccFaceBaseActivity's getFaceFragment(), with five SimpleDraweeView radios below it
 * acting as page indicators. initViews marks the first radio, and the listener set in initData
 * redraws all five each time a page is selected. resetFaceImages paints radios 2 to 5 with
 * melvavik_adv_bt1, and each caller then paints one radio with melvavik_adv_bt2. Both init methods
 * use requireView(), so they only work once the view exists.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.net.Uri
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.sendtopic.adapter.MyFacePagerAdapter
import com.evdanix.duiba.luntan.sendtopic.ui.activity.SendPicAccFaceBaseActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation

/**
 * 基础表情容器
 * **/
class BaseFaceFragment : BaseFragment() {

    /**
     * Assigned in initData; being lateinit, reading it before initData has run throws.
     */
    private lateinit var facePagerAdapter: MyFacePagerAdapter

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_send_face
    }

    /**
     * Starts with page 0 marked: radios 2 to 5 get melvavik_adv_bt1 and radio 1 gets
     * melvavik_adv_bt2. This calls requireView(), so it must run after the view exists.
     */
    override fun initViews() {
        //设置底部表情选项样式
        resetFaceImages()
        FrescoApi.setImageURI(requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio1),
            Uri.parse("res:///" + R.drawable.melvavik_adv_bt2))
    }

    override fun initData() {
        // This cast throws ClassCastException if the fragment is attached to any other activity.
        val sendActivity = activity as SendPicAccFaceBaseActivity
        // childFragmentManager is used because the pager's pages are nested fragments owned by
        // this fragment rather than by the activity.
        facePagerAdapter =
            MyFacePagerAdapter(childFragmentManager, sendActivity.getFaceFragment())
        val mExpvp = requireView().findViewById<ViewPager>(R.id.face_vp)
        mExpvp.adapter = facePagerAdapter

        // setOnPageChangeListener holds a single listener, so setting another one later would
        // replace this indicator logic.
        mExpvp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Clears every indicator to melvavik_adv_bt1, then marks only the one for the selected
            // page with melvavik_adv_bt2. Radio 1 is not covered by resetFaceImages, so it is
            // cleared here.
            override fun onPageSelected(position: Int) {
                // The enter and exit calls bracket the whole handler body.
                NBSActionInstrumentation.onPageSelectedEnter(position, this)
                resetFaceImages()
                FrescoApi.setImageURI(
                    requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio1),
                    Uri.parse("res:///" + R.drawable.melvavik_adv_bt1)
                )
                // Positions 0 to 4 map to radios 1 to 5; for example, position 2 lights radio3.
                // Any other position leaves all five radios at melvavik_adv_bt1.
                when (position) {
                    4 -> FrescoApi.setImageURI(
                        requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio5),
                        Uri.parse("res:///" + R.drawable.melvavik_adv_bt2)
                    )
                    3 -> FrescoApi.setImageURI(
                        requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio4),
                        Uri.parse("res:///" + R.drawable.melvavik_adv_bt2)
                    )
                    2 -> FrescoApi.setImageURI(
                        requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio3),
                        Uri.parse("res:///" + R.drawable.melvavik_adv_bt2)
                    )
                    1 -> FrescoApi.setImageURI(
                        requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio2),
                        Uri.parse("res:///" + R.drawable.melvavik_adv_bt2)
                    )
                    0 -> FrescoApi.setImageURI(
                        requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio1),
                        Uri.parse("res:///" + R.drawable.melvavik_adv_bt2)
                    )
                }
                NBSActionInstrumentation.onPageSelectedExit()
            }
        })
    }

    /**
     * Each of the four calls looks its view up again through requireView(), so this throws if
     * called before the view is created or after it is destroyed.
     */
    fun resetFaceImages() {
        FrescoApi.setImageURI(
            requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio2),
            Uri.parse("res:///" + R.drawable.melvavik_adv_bt1)
        )
        FrescoApi.setImageURI(
            requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio3),
            Uri.parse("res:///" + R.drawable.melvavik_adv_bt1)
        )
        FrescoApi.setImageURI(
            requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio4),
            Uri.parse("res:///" + R.drawable.melvavik_adv_bt1)
        )
        FrescoApi.setImageURI(
            requireView().findViewById<SimpleDraweeView>(R.id.send_news_face_radio5),
            Uri.parse("res:///" + R.drawable.melvavik_adv_bt1)
        )

    }

    /**
     * Nothing is handled here, and this class sets no click listeners on the radios.
     */
    override fun click(view: View) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
