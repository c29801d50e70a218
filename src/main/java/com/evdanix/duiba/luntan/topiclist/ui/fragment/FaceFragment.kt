/*
 * Shows one page of up to 24 emoji in a GridView and hands a tapped emoji to a listener as text
 * carrying an image. onCreateView reads the page number, and onActivityCreated turns it into a
 * range of emoji numbers. loadEmoji resolves each number to a drawable id by reflection and fills
 * the parallel resIds array and faceInfos list, which FrceGVAdapter and the click handler read by
 * grid position. Bitmaps decoded on clicks are recycled in onDestroy, and the other lifecycle
 * overrides wrap their super calls in tracing hooks.
 */
package com.evdanix.duiba.luntan.topiclist.ui.fragment

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.GridView
import com.evdanix.duiba.base_core.api.fresco.FrescoApi
import com.evdanix.duiba.melvavik_core.baseui.BaseFragment
import com.evdanix.duiba.luntan.R
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
/**
 *
 * 表情页
 */
class FaceFragment : BaseFragment() {

    private var gridView: GridView? = null

    /**
     * Holds one single-key map per grid cell, with the drawable id stored under "image";
     * onActivityCreated replaces it with a new list when it loads a page.
     */
    private var faceInfos: ArrayList<MutableMap<String, Any>> = ArrayList()

    /**
     * The next slot of resIds that loadEmoji writes; it is reset to 0 before a page loads, and the
     * caller increments it after each emoji.
     */
    private var fillIndex: Int = 0

    /**
     * 当前表情页 (每页24个表情)
     */
    private var pageIndex: Int = 0

    /**
     * Holds every bitmap decoded for a click so that onDestroy can recycle them.
     */
    private val bitmaps = ArrayList<Bitmap>()


    /**
     * Pads the number to three digits (7 gives lt_emoji_007, 42 gives lt_emoji_042, 103 gives
     * lt_emoji_103) and reads that static R.drawable field by reflection into resIds[fillIndex].
     * If no such field exists, the slot keeps its old value, 0 for a fresh array, and that value
     * is still added to faceInfos. This needs resIds to be set and fillIndex to be below 24.
     */
    private fun loadEmoji(index: Int) {
        val emojiName = StringBuilder()
        emojiName.append("lt_emoji_")
        if (index < 10) {
            emojiName.append(0).append(0).append(index)
        } else if (index < 100) {
            emojiName.append(0).append(index)
        } else {
            emojiName.append(index)
        }
        val emojiStr = emojiName.toString()
        try {
            val idField = R.drawable::class.java.getDeclaredField(emojiStr)
            val resId = idField.get(null).toString().toInt()
            resIds!![fillIndex] = resId
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }

        val item = HashMap<String, Any>()
        item["image"] = resIds!![fillIndex]

        faceInfos.add(item)
    }

    override fun getLayoutId(): Int {
        return R.layout.lt_fragment_face
    }

    override fun initViews() {

    }

    override fun initData() {

    }

    override fun click(view: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing begins before super.onCreate and ends after it; the other lifecycle overrides
        // keep the same begin, super, end order.
        NBSTraceEngine.startTracingInFragment(FaceFragment::class.java.name)
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(FaceFragment::class.java.name)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(FaceFragment::class.java.name, FaceFragment::class.java.name, container)
        // arguments!! throws if the fragment was created without arguments; a missing
        // facePageIndex key gives page 0.
        pageIndex = arguments!!.getInt("facePageIndex", 0)
        val view = inflater.inflate(com.evdanix.duiba.melvavik_core.R.layout.melvavik_activity_base, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(FaceFragment::class.java.name, FaceFragment::class.java.name)
        return view
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(FaceFragment::class.java.name, isVisible)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(FaceFragment::class.java.name, FaceFragment::class.java.name)
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(FaceFragment::class.java.name, FaceFragment::class.java.name)
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(FaceFragment::class.java.name, FaceFragment::class.java.name)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(FaceFragment::class.java.name, FaceFragment::class.java.name)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, FaceFragment::class.java.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The first (inclusive) and end (exclusive) emoji numbers of this page, set in
     * onActivityCreated; on a click, startIndex maps a grid position back to its emoji number.
     */
    private var startIndex = 0
    private var endIndex = 0

    fun getStartIndex(): Int {
        return startIndex
    }

    private var listener: FaceFragmentListener? = null

    fun setListener(faceFragmentListener: FaceFragmentListener) {
        this.listener = faceFragmentListener
    }

    /**
     * Drawable ids by grid position, with length pageSize; it stays null for pages above 4.
     */
    private var resIds: IntArray? = null
    private val pageSize = 24

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        gridView = requireView().findViewById<GridView>(R.id.face_frag_gv)
        gridView!!.selector = ColorDrawable(Color.TRANSPARENT) //gridView透明

        //加载当前页的表情资源
        if (pageIndex <= 4) {
            // Page 0 covers numbers 1 to 24 (endIndex 25). Page 4 starts at 97, and its endIndex
            // of 121 is capped to 104, so it loads only 97 to 103: seven cells, with the trailing
            // resIds entries left at 0.
            startIndex = pageIndex * pageSize + 1
            endIndex = startIndex + pageSize
            if (endIndex > 104) {
                endIndex = 104
            }
            fillIndex = 0

            faceInfos = ArrayList()
            resIds = IntArray(pageSize)

            for (index in startIndex until endIndex) {
                loadEmoji(index)
                fillIndex++
            }
        }
        //生成适配器的Item和动态数组对应的元素
        val simpleAdapter = FrceGVAdapter(faceInfos)
        //数据与GridView对应
        gridView!!.adapter = simpleAdapter
        //添加点击事件
        gridView!!.onItemClickListener =
            object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    NBSActionInstrumentation.onItemClickEnter(view, position, this)
                    // context!! throws if the fragment is detached when the click arrives.
                    val res1 = context!!.resources
                    val bm = NBSBitmapFactoryInstrumentation.decodeResource(res1, resIds!![position])
                    val imageSpan = ImageSpan(context, bm)
                    // Rebuilds the same padded name that loadEmoji used; for example, page 1
                    // (startIndex 25) at position 3 gives lt_emoji_028.
                    var index = startIndex + position
                    val emojiName = StringBuilder()
                    emojiName.append("lt_emoji_")
                    if (index < 10) {
                        emojiName.append(0).append(0).append(index)
                    } else if (index < 100) {
                        emojiName.append(0).append(index)
                    } else {
                        emojiName.append(index)
                    }
                    val emojiStr = emojiName.toString()
                    val spannableString = SpannableString(emojiStr)
                    // The span covers the whole name, so a text view draws the image while the
                    // underlying text stays the emoji's name.
                    spannableString.setSpan(
                        imageSpan,
                        0,
                        emojiStr.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    if (listener != null) {
                        listener!!.onFaceSelected(spannableString)
                    }

                    // The ImageSpan handed to the listener still references this bitmap, so it is
                    // kept here and only recycled in onDestroy.
                    bitmaps.add(bm)
                    NBSActionInstrumentation.onItemClickExit()
                }
            }

    }

    override fun onDestroy() {
        super.onDestroy()
        if (bitmaps.size > 0) {
            bitmaps
                .filterNot { it==null || it.isRecycled }
                .forEach { it.recycle() }
        }
    }


    interface FaceFragmentListener {
        fun onFaceSelected(spannableString: SpannableString)
    }

    /**
     * Reads drawable ids from the list that onActivityCreated filled, and binds one
     * SimpleDraweeView per cell through a ViewHolder stored in the row's tag.
     */
    inner class FrceGVAdapter(private val mFaceInfoList: ArrayList<MutableMap<String, Any>>) :
        ArrayAdapter<MutableMap<String, Any>>(this@FaceFragment.context, R.layout.lt_item_face_gv, mFaceInfoList) {
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            var resultView: View
            var viewHolder: ViewHolder

            // A reused convertView already carries its ViewHolder in its tag, so only new rows are
            // inflated and looked up.
            if (convertView == null) {
                resultView = LayoutInflater.from(context).inflate(
                    R.layout.lt_item_face_gv, parent,
                    false
                )
                viewHolder =
                    ViewHolder()
                viewHolder.imageView =
                    resultView.findViewById(R.id.image) as SimpleDraweeView
                resultView.tag = viewHolder
            } else {
                resultView = convertView
                viewHolder = resultView.tag as ViewHolder
            }

            val imageRedId = mFaceInfoList[position]["image"]
            FrescoApi.setImageURI(
                viewHolder.imageView!!,
                Uri.parse("res:///" + imageRedId)
            )
            return resultView
        }

        inner class ViewHolder {
            var imageView: SimpleDraweeView? = null
        }

    }

}
