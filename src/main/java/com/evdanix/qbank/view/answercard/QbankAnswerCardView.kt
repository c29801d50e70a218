/*
 * A FrameLayout that inflates the answer-card layout, hosts a vertical RecyclerView driven by
 * QbankAnswerCardAdapter, and shows one of three header layouts chosen by an XML attribute. The
 * init block reads that attribute into type before initView runs, because initView uses it to pick
 * the header. Data comes either as ready-built entities through setCardDataReport or as title
 * groups through setCardDataTitle, which flattens composite titles into single entries. Clicks and
 * settings are forwarded to the adapter.
 */
package com.evdanix.qbank.view.answercard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.bean.AnswerCardEntity
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.answer.TitleTypeEntity

/**
 *答题卡上层对外容器，包含adapter
 */
class QbankAnswerCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs) {
    var mContext: Context = context
    var layoutInflater: LayoutInflater

    /**
     * Created in initView during init, so the setters below can be called right after
     * construction.
     */
    lateinit var cardAdapter:QbankAnswerCardAdapter
     lateinit var view: View
    var qbank_cl_card_1: ConstraintLayout? = null
    var qbank_cl_card_2: ConstraintLayout? = null
    var qbank_cl_card_3: ConstraintLayout? = null
    var qbank_rv_card_list: RecyclerView?=null
    var type: Int = 0
    interface AnswerCardClickListener {
        fun onItemClick(view: View, position: Int, item: TitleEntity?)
    }


    init {
        layoutInflater = LayoutInflater.from(context)
        val a = context.obtainStyledAttributes(attrs, R.styleable.QbankAnswerCardView)
        // Defaults to -1 when the attribute is absent; that value matches no branch of
        // setAnswerCardTitleType, so the three headers keep the visibility set in the layout file.
        type = a.getInt(R.styleable.QbankAnswerCardView_qbank_card_title_visiable, -1)
        a.recycle()
            initView()
    }


    /**
     * Adapts the adapter's listener to this view's listener, passing all three arguments
     * unchanged.
     */
    class ItemClickForwarder(private val listener: AnswerCardClickListener) :
        QbankAnswerCardAdapter.AnswerCardClickListener {
        override fun onItemClick3(view: View, position: Int, item: TitleEntity?) {
            listener.onItemClick(view, position, item)
        }
    }

    /**
     * Clears the cache shared by every QbankAnswerCardAdapter instance, not only the one owned by
     * this view.
     */
    fun clearCache() {
        cardAdapter?.let {
            QbankAnswerCardAdapter.cache.clear()
        }
    }

    /**
     * Titles with titleId zero or below are dropped, typeModel 4 titles are replaced by their
     * children in order, and the rest are kept; [A id 1, B id 0, C id 2 typeModel 4 with c1, c2]
     * becomes [A, c1, c2]. Children are added without a titleId check.
     */
    fun flattenTitles(titles: List<TitleEntity>): ArrayList<TitleEntity> {
        val flattenTitles = ArrayList<TitleEntity>()
        for (title in titles) {
            if (title.titleId <= 0) {
                continue
            }
            if (title.typeModel == 4)
                for (childTitle in title.childTitles) {
                    flattenTitles.add(childTitle)
                }
            else {
                flattenTitles.add(title)
            }
        }
        return flattenTitles
    }



    fun initView() {
        cardAdapter=QbankAnswerCardAdapter(mContext)

        // Inflated without a parent, so the root's layout_ attributes are ignored; addView below
        // attaches it with FrameLayout's default params.
        view= layoutInflater.inflate(R.layout.nqbank_answer_card_view,null)
        qbank_cl_card_1=view.findViewById(R.id.qbank_cl_card_1)
         qbank_cl_card_2=view.findViewById(R.id.qbank_cl_card_2)
        qbank_cl_card_3=view.findViewById(R.id.qbank_cl_card_3)
        qbank_rv_card_list=view.findViewById(R.id.qbank_rv_card_list)


        val linearLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        qbank_rv_card_list?.setLayoutManager(linearLayoutManager)
        qbank_rv_card_list?.setAdapter(cardAdapter)

        // Must follow the findViewById calls above, since it only changes the visibility of those
        // headers.
        setAnswerCardTitleType(type)
        addView(view)
    }

    /**
     * The values 0, 1 and 2 each show exactly one header and hide the other two; any other value
     * changes nothing.
     */
    fun setAnswerCardTitleType(type: Int) {
        
        when (type) {
            0 ->{
                qbank_cl_card_1?.visibility = View.VISIBLE
                qbank_cl_card_2?.visibility = View.GONE
                qbank_cl_card_3?.visibility = View.GONE
            }
            1 ->{
                qbank_cl_card_1?.visibility = View.GONE
                qbank_cl_card_2?.visibility = View.VISIBLE
                qbank_cl_card_3?.visibility = View.GONE
                
            }
            2 -> {
                qbank_cl_card_1?.visibility = View.GONE
                qbank_cl_card_2?.visibility = View.GONE
                qbank_cl_card_3?.visibility = View.VISIBLE
                
            }

        }
    }


    /**
     * A null report is ignored and the current rows stay; a non-null one replaces them all.
     */
    fun setCardDataReport(report: List<AnswerCardEntity>?) {
        if (report != null) {
            cardAdapter.setNewData(report)
        }
    }

    /**
     * Builds one row per group, named by the group's typeName, with its titles flattened; a null
     * argument yields an empty list, which clears the card.
     */
    fun setCardDataTitle(titles: List<TitleTypeEntity>?) {
        val card = ArrayList<AnswerCardEntity>()
        titles?.forEach {
            val item = AnswerCardEntity()
            item.setTypeName(it.typeName)
            item.setSheets(flattenTitles(it.titles))
            card.add(item)
        }
        cardAdapter.setNewData(card)
    }

    
    fun setOnItemClickListener(listener: AnswerCardClickListener) {
        
        cardAdapter.setClickListener(ItemClickForwarder(listener))
    }

    /**
     * The adapter is not refreshed here, so only rows bound afterwards use the new status; calling
     * this before setting data covers every row.
     */
    fun setPaperStatus(paperStatus:Int ) {
        cardAdapter.setPaperStatus(paperStatus)
    }



    /**
     * Takes a View visibility constant despite the parameter name, applied to each row's end line.
     */
    fun setTopLineVisible(view: Int) {
        cardAdapter.setTopLineVisible(view)

    }


}
