/*
 * Shows SpecialListEntity items in a RecyclerView fed by two LiveData streams of
 * QbankSpecialViewModel. createViewModel registers listObserver on specialList and
 * accuracyObserver on specialPage, then loads the top level with chapter 0 and mode 1. onRetry
 * repeats that load, while onResume and a topic tap reload with the stored chapterId and mode 2.
 * listObserver swaps in a new adapter for each non-empty list, and accuracyObserver hands its list
 * to that adapter with the accuracy of the entry at selectedIndex. The arguments flistener,
 * model_vip_state and showTitle set the no-data callback, the VIP badge, and whether empty and
 * error states reach the state view.
 */
package com.evdanix.qbank.ui.special.fragment

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.special.QbankSpecialOneAdapter
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.special.SpecialListEntity
import com.evdanix.qbank.listener.QbankHomeNotDataListener
import com.evdanix.qbank.ui.special.viewmodel.QbankSpecialViewModel
import app.qbank.ui.OnTopicSelectedListener

class QbankSpecialListFragment: QbankBaseFragment() {

     lateinit var ll_special_layout: LinearLayout
     lateinit var qbank_gv_vip: ImageView
      /**
       * Read from the "flistener" argument. It is called whenever the list arrives empty or null.
       */
      var notDataListener: QbankHomeNotDataListener? = null
      var isVip: Boolean = false
      private lateinit var specialLl: LinearLayout
      private lateinit var rv: RecyclerView
     /**
      * Replaced by each list that listObserver receives, including an empty one. accuracyObserver
      * indexes into it with selectedIndex.
      */
     var entities = arrayListOf<SpecialListEntity>()
     var selectedIndex = 0
     /**
      * Stays 0 until a topic is tapped. onResume reloads with the last chapter chosen.
      */
     var chapterId = 0L
     var showTitle=true

     lateinit var qbankTestChapterViewModel : QbankSpecialViewModel

    /**
     * A placeholder with no items and no click listener, built while isVip is still false.
     * listObserver replaces it for every non-empty list.
     */
    var adapter =
            QbankSpecialOneAdapter(arrayListOf(), null, isVip, fragmentManager)

    private val listObserver = object : Observer<ArrayList<SpecialListEntity>?> {
        override fun onChanged(list: ArrayList<SpecialListEntity>?) {
            if (list != null) {
                        entities = list
                        if (list.size == 0) {//没有数据

                            // With the title shown, an empty list only hides the layout and calls
                            // the listener. With the title hidden, the state view also shows the
                            // empty state.
                            if (!showTitle) {//隐藏标题时，根据接口返回
                                qbankTestChapterViewModel.showEmptyState()
                            }
                            specialLl.visibility = View.GONE


                            notDataListener?.onNoData()

                        } else {
                            qbankTestChapterViewModel.showContent()
                            //有数据时，显示布局
                            specialLl.visibility = View.VISIBLE

                            adapter = QbankSpecialOneAdapter(list, itemClickListener, isVip, fragmentManager)
                            rv.adapter = adapter

                        }
                    } else {
                        // A null list is handled as a failure. The network error appears only when
                        // the title is hidden, and the layout is hidden in both cases.
                        if (!showTitle) {//隐藏标题时，根据接口返回
                            qbankTestChapterViewModel.showNetError()
                        }
                        specialLl.visibility = View.GONE
                        notDataListener?.onNoData()
                    }

            }

     }


     val itemClickListener: OnTopicSelectedListener = object : OnTopicSelectedListener {
          override fun onTopicSelected(chapterId: Long, index: Int) {
               // Stores the tapped chapter and its index before reloading. accuracyObserver and
               // onResume then use this selection.
               this@QbankSpecialListFragment.chapterId = chapterId
               selectedIndex = index
               qbankTestChapterViewModel.loadSpecialList(QbankConfig.INSTANCE.getSubId(),chapterId,2)
          }

     }


     private val accuracyObserver = object : Observer<ArrayList<SpecialListEntity>? > {
          override fun onChanged(list: ArrayList<SpecialListEntity>?) {
               try {
                    // A null or empty list leaves the adapter untouched. entities[selectedIndex]
                    // throws when entities is empty or shorter than the index; the catch then
                    // prints the trace and the update is skipped.
                    if (list != null && list.size > 0) {
                         adapter.initTwoAdapter(list, entities[selectedIndex].accuracy.toInt())
                         adapter.notifyDataSetChanged()
                         }
                     } catch (e: Exception) {
                    e.printStackTrace()
               }

          }

     }

     override fun initDataBeforeView(savedInstanceState: Bundle?) {
     }

     override fun getLayoutId(): Int = R.layout.nqbank_fragment_list_special

     override fun initView(view: View) {
          ll_special_layout = view.findViewById(R.id.ll_special_layout)
          qbank_gv_vip=view.findViewById(R.id.qbank_gv_vip)
          if ( arguments != null) {
               try {
                    // Both reads share one try. If "flistener" is absent, the non-null cast
                    // throws, model_vip_state is never read, and isVip stays false.
                    notDataListener = arguments?.getParcelable<QbankHomeNotDataListener>("flistener") as QbankHomeNotDataListener
                    isVip = arguments?.getBoolean("model_vip_state", false)!!
               } catch (e: Exception) {
                    e.printStackTrace()
               }

          }
          // Defaults to true when there are no arguments or no showTitle key.
          showTitle=arguments?.getBoolean("showTitle", true)?:true
          if(showTitle){
               ll_special_layout.visibility = View.VISIBLE
          }else{
               ll_special_layout.visibility = View.GONE
          }

          if(isVip){
               qbank_gv_vip.visibility=View.VISIBLE
          }else{
               qbank_gv_vip.visibility=View.GONE
          }

          rv = view.findViewById(R.id.qbank_fragment_list_special_rv)
          specialLl = view.findViewById(R.id.qbank_fragment_special_ll)
          rv.layoutManager =  LinearLayoutManager(activity)
          stateView.setOffset(150f)
     }

     override fun initListener() {

     }

     override fun initDataAfterView() {

     }

     override fun createViewModel(): QbankBaseViewModel {
          qbankTestChapterViewModel = ViewModelProviders.of(this).get(QbankSpecialViewModel::class.java)
          // Both observers are bound to this fragment's lifecycle, so updates reach them only
          // while it is active.
          qbankTestChapterViewModel.specialList.observe(this, listObserver)
          qbankTestChapterViewModel.specialPage.observe(this, accuracyObserver)

          qbankTestChapterViewModel.loadSpecialList(QbankConfig.INSTANCE.getSubId(),0L,1)
          return qbankTestChapterViewModel
     }

     override fun onResume() {
          super.onResume()
          // Runs on every resume, including the first, when chapterId is still 0, so chapter 0
          // with mode 2 is requested then as well.
          qbankTestChapterViewModel.loadSpecialList(QbankConfig.INSTANCE.getSubId(),chapterId,2)
     }

     override fun onRetry() {
          super.onRetry()
          // Always restarts from chapter 0 and mode 1, whichever chapter was selected.
          qbankTestChapterViewModel.loadSpecialList(QbankConfig.INSTANCE.getSubId(),0L,1)

     }

     override fun onDestroyView() {
          super.onDestroyView()
     }

     /**
      * An instance method: it has to be called on an existing fragment. It returns a new fragment
      * carrying the bundle, and initView reads flistener, model_vip_state and showTitle from that
      * bundle.
      */
     fun newInstance(bundle: Bundle): QbankSpecialListFragment {
          val fragment = QbankSpecialListFragment()
          fragment.arguments = bundle
          return fragment
     }

}
