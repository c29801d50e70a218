/*
 * A dialog that lists word books and lets the user switch to one. onViewReady starts the load,
 * then ties the list LiveData, the list loading state and the switch request state to this
 * dialog's view lifecycle. A click either closes the dialog, hands off to the remind dialog, or
 * asks the view model to switch. A successful switch posts a refresh event before closing, and an
 * empty list also closes the dialog.
 */
package com.evdanix.english.words.business.index

import com.evdanix.english.words.bean.event.WordsIndexRefreshEvent
import org.greenrobot.eventbus.EventBus
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchDBDialogFragment
import com.evdanix.cet.http.bean.cet.words.WordsBook
import com.evdanix.cet.loadding.CetLoadingDialog
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.adapter.CommonListAdapter
import dialogconfig.configure
import app.navigation2.RemindDialogDirections
import app.nav.safe.NavControllerExtKt
import app.network.ErrorRetryListener
import app.words2.BindingVariables
import app.viewmodel.bindCallback
import app.viewmodel.bindToPoster
import com.blankj.utilcode.util.SizeUtils

/**
 * @Description: 切换词包
 */
class SwitchBookDialog : ArchDBDialogFragment() {

    /**
     * This is lazy and reads viewLifecycleOwner, so it must first be read after the view is
     * created; otherwise the fragment throws.
     */
    private val adapter: CommonListAdapter<WordsBook> by lazy {
        CommonListAdapter<WordsBook>(
            requireActivity(),
            R.layout.words_item_switch_book,
            WordsBook.getDiffCallback(),
            viewLifecycleOwner
        ).also {
            it.setOnItemClickListener(itemClickListener)
        }
    }

    private val itemClickListener: BookClickListener by lazy {
        BookClickListener()
    }

    /**
     * 词书条目点击处理
     */
    private inner class BookClickListener : (WordsBook, Int) -> Unit {
        override fun invoke(bookVo: WordsBook, position: Int) {
            onBookClicked(bookVo, position)
        }

        /**
         * The checks run in order. Tapping the current book only closes the dialog. If the view
         * model holds remind text, the switch is handed to the remind dialog. Only when neither
         * applies does the switch happen here.
         */
        private fun onBookClicked(bookVo: WordsBook, position: Int) {
            if (viewModel.bookId == bookVo.id) {
                //相同的词书 关闭弹框
                dismiss()
                return
            }
            //有提醒文案时 关闭弹框并跳转提醒弹框
            if (viewModel.bookInfo.value != null && !viewModel.bookInfo
                    .value?.text.isNullOrEmpty()
            ) {
                dismiss()
                // Passes the tapped book's id on, so the remind dialog can carry out the switch
                // that this dialog skips.
                NavControllerExtKt.navigateSafely(findNavController(), RemindDialogDirections.Companion.showSwitchBookRemindDialog(bookVo.id))
                return
            }
            // The result arrives through switchState, which onViewReady binds to the loading
            // dialog and to the success callback.
            viewModel.switchBook(bookVo)
        }

    }

    private val loadingDialog: CetLoadingDialog by lazy {
        CetLoadingDialog(childFragmentManager)
    }

    /**
     * Scoped to this fragment, so the list and request states last only as long as this dialog
     * instance.
     */
    private val viewModel: SwitchBookDialogViewModel by viewModels()

    init {
        configure {
            setWidthPercent(0.83f)
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(
            R.layout.words_dialog_switch_book,
            BindingVariables.viewModel,
            viewModel
        )
            .addBindingParam(BindingVariables.adapter, adapter)
            .addBindingParam(BindingVariables.listener, DismissHandler())
    }

    /**
     * The observers and bindings below all use viewLifecycleOwner, so they are removed when the
     * dialog's view is destroyed.
     */
    override fun onViewReady() {
        super.onViewReady()

        viewModel.loadBookData()
        //刷新列表
        viewModel.bookList.observe(viewLifecycleOwner, observer)
        //列表加载状态
        view?.findViewById<CetLoadingLayout>(R.id.cll_switch_book)!!.bindToPoster(
            viewLifecycleOwner, viewModel.loadingState
        )
        //切换词书接口 loading弹框
        loadingDialog.bindToPoster(
            viewLifecycleOwner,
            viewModel.switchState
        )
        //切换词书接口成功后关闭弹框
        viewLifecycleOwner.bindCallback(
            viewModel.switchState,
            object : ErrorRetryListener {
                // A successful switch closes the dialog, so the user is not left on a stale list;
                // the words index reloads on the refresh event (it shows the switched book).
                override fun onSuccess() {
                    EventBus.getDefault().post(WordsIndexRefreshEvent())
                    dismiss()
                }
            }
        )


        //切换词书列表 getList 接口
        viewLifecycleOwner.bindCallback(
            viewModel.loadingState,
            object : ErrorRetryListener {
                // An empty book list leaves nothing to choose from, so the dialog closes rather
                // than showing an empty list.
                override fun onEmpty() {
                    dismiss()
                }
            }
        )

    }

    /**
     * Sets the list height from its size before submitting the list. For example, 3 or more books
     * fix the height at 380dp and scroll, while 2 books wrap their content. Assigning layoutParams
     * back makes the RecyclerView apply the new height.
     */
    private val observer: Observer<List<WordsBook>> by lazy {
        Observer<List<WordsBook>> { list ->
            if (list.size >= 3) {
                val layoutParams = view?.findViewById<RecyclerView>(R.id.rv_book_list)!!.layoutParams
                //3个及以上 高度固定
                layoutParams.height = SizeUtils.dp2px(380f)
                view?.findViewById<RecyclerView>(R.id.rv_book_list)!!.layoutParams = layoutParams
            } else {
                val layoutParams = view?.findViewById<RecyclerView>(R.id.rv_book_list)!!.layoutParams
                //小于3个 高度设定为 wrap_content
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view?.findViewById<RecyclerView>(R.id.rv_book_list)!!.layoutParams = layoutParams
            }
            // The adapter diffs the new list against the old one with WordsBook.getDiffCallback.
            adapter.submitList(list)
        }
    }

    /**
     * 取消弹框点击事件
     */
    inner class DismissHandler {
        /**
         * Passed to the layout as its listener binding variable, so a view in the layout can close
         * the dialog.
         */
        fun dismiss() {
            this@SwitchBookDialog.dismiss()
        }
    }
}
