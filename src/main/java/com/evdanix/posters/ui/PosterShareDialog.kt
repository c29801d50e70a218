/*
 * Presents a bottom sheet of share choices for a poster. The cancel entry only closes the sheet.
 * Each of the four share entries replaces this sheet with a PosterTaoPwdDialog, so every share
 * choice ends in the same follow-up dialog and no share target is contacted here.
 */
package com.evdanix.posters.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evdanix.posters.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 带分享模块的海报弹窗
 */
class PosterShareDialog : BottomSheetDialogFragment() {

    /**
     * Uses the activity's fragment manager rather than this fragment's child manager, because
     * dismiss() runs right after and a child dialog would be torn down along with this one.
     */
    private fun showTaoPwdDialog() {
        PosterTaoPwdDialog().show(
            requireActivity().supportFragmentManager,
            PosterTaoPwdDialog::class.simpleName
        )
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.poster_dialog_share, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.poster_tv_share_cancel).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.poster_tv_wechat).setOnClickListener {
            showTaoPwdDialog()
        }
        requireView().findViewById<TextView>(R.id.poster_tv_wx_friend).setOnClickListener {
            showTaoPwdDialog()
        }
        requireView().findViewById<TextView>(R.id.poster_tv_qq).setOnClickListener {
            showTaoPwdDialog()
        }
        requireView().findViewById<TextView>(R.id.poster_tv_qq_space).setOnClickListener {
            showTaoPwdDialog()
        }
    }

}
