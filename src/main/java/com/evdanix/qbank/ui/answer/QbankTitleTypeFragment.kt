/*
 * Shows a paper name, a title type name and its rule text in three text views, all taken from
 * fragment arguments. newInstance writes the arguments and readIntentExtras copies them into
 * fields. initData then puts them on the views found in initView, so readIntentExtras and initView
 * must both run before initData for any text to appear.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment
import com.evdanix.qbank.base.QbankBaseViewModel

class QbankTitleTypeFragment : QbankBaseFragment() {

    private var paperNameView: TextView? = null
    private var typeNameView: TextView? = null
    private var ruleView: TextView? = null

    private var paperName: String? = null
    private var typeName: String? = null
    private var tiJudge: String? = null

    companion object Factory {
        /**
         * The argument keys written here must match the ones read in readIntentExtras; paperName may
         * be null.
         */
        fun newInstance(params1: String?, typeName: String, tiJudge: String): QbankTitleTypeFragment {
            val fragment = QbankTitleTypeFragment()
            val bundle = Bundle()
            bundle.putString("paperName", params1)
            bundle.putString("typeName", typeName)
            bundle.putString("tiJudge", tiJudge)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_title_type

    /**
     * No view model is used; the fragment only displays its arguments.
     */
    override fun createViewModel(): QbankBaseViewModel? = null

    override fun initData() {
        // Safe calls skip any view that initView did not find.
        paperNameView?.text = paperName
        typeNameView?.text = typeName
        ruleView?.text = tiJudge
    }

    override fun initListener() {
    }

    override fun initView(view: View) {
        paperNameView = view.findViewById(R.id.qbank_tv_paper_name)
        typeNameView = view.findViewById(R.id.qbank_tv_title_name)
        ruleView = view.findViewById(R.id.qbank_tv_title_rules)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads from the fragment's own arguments, not the arg parameter; a missing key leaves the
     * field null and its view empty.
     */
    override fun readIntentExtras(arg: Bundle?) {
        paperName = arguments?.getString("paperName")
        typeName = arguments?.getString("typeName")
        tiJudge = arguments?.getString("tiJudge")
    }

}
