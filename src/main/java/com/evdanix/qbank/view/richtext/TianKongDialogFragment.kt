package com.evdanix.qbank.view.richtext

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R
import com.tencent.mars.xlog.Log
import qbank3.ApplicationProvider

/**
 * Free-text input dialog for one blank; the answer is reported on dismiss, not by the complete
 * button directly.
 */
class TianKongDialogFragment : DialogFragment() {
    private var mInputEditText: EditText? = null

    interface OnAnswerInputListener {
        fun onAnswerInput(answer: String)
    }

    private var mOnAnswerInputListener: OnAnswerInputListener? = null


    fun setNullableAnswerInputListener(listener: OnAnswerInputListener?) {
        this.mOnAnswerInputListener = listener
    }

    fun setAnswerInputListener(mOnTianKongDialogFragmentDismissListenner: OnAnswerInputListener) {
        this.mOnAnswerInputListener = mOnTianKongDialogFragmentDismissListenner
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.qbank_TianKongDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TianKongDialogFragment::class.java.simpleName, "onCreateView")
        val window = dialog!!.window
        dialog!!.setCanceledOnTouchOutside(true)
        window!!.setBackgroundDrawableResource(R.drawable.nqbank_shape_tiankong_dialog_background)
        // Dialog width is 80% of screen width, e.g. 1080 px gives 864.
        val width = resources.displayMetrics.widthPixels * 0.8
        window.setLayout(width.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val fragment =
            View.inflate(activity, R.layout.nqbank_fragment_tiankong_dialog, container)
        val textCloseIv = fragment.findViewById<View>(R.id.dialog_set_target_score_close_iv) as TextView
        val textCompleteTv = fragment.findViewById<View>(R.id.dialog_set_target_score_complete_tv) as TextView
        // Requires arguments; the prefilled answer key must match the one the text view puts in
        // the bundle.
        val alreadyInputAnswer: String? = arguments!!.getString("QBANK_TIANKONG_DIALOG_ALREADY_INPUT_ANSWER")
        mInputEditText = fragment.findViewById(R.id.dialog_set_target_score_edit)
        mInputEditText?.setText(alreadyInputAnswer ?: "")
        mInputEditText?.setSelection(alreadyInputAnswer?.length ?: 0)
        //根布局消费点击事件
        fragment.setOnClickListener(EmptyClickListener)

        textCloseIv.setOnClickListener {
            // Clearing the listener before dismiss makes close discard the input, while complete
            // reports it from onDismiss.
            setNullableAnswerInputListener(null)
            dismiss()
        }
        textCompleteTv.setOnClickListener {
            dismiss()
        }
        return fragment
    }

    override fun onDismiss(dialog: DialogInterface) {
        Log.d(TianKongDialogFragment::class.java.simpleName, "onDismiss")
        super.onDismiss(dialog)
        val inputMethodManager = ApplicationProvider.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager
        mInputEditText?.let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            val theInputOfAnswer = it.text.toString()
            Log.d(TianKongDialogFragment::class.java.simpleName, "onDismiss theInputOfAnswer = $theInputOfAnswer")
            if (mOnAnswerInputListener != null) {
                mOnAnswerInputListener!!.onAnswerInput(theInputOfAnswer)
            } else {
                Log.e(
                    TianKongDialogFragment::class.java.simpleName,
                    "onDismiss mOnTianKongDialogFragmentDismissListenner is null"
                )
            }
        }
    }

    override fun onPause() {
        Log.d(TianKongDialogFragment::class.java.simpleName, "onPause")
        super.onPause()
        // Removing the fragment on pause means it never survives backgrounding, and removal runs
        // the dismiss path, reporting the current input.
        activity?.let {
            val transaction = it.supportFragmentManager.beginTransaction()
            transaction.remove(this).commit()
        } ?: run {
            Log.e(TianKongDialogFragment::class.java.simpleName, "onPause() getActivity() == null")
        }
    }
}
