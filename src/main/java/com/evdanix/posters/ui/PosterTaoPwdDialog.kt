/*
 * Shows a bottom sheet built only from the poster_dialog_tao_password layout; it has no logic of
 * its own and is opened by PosterShareDialog's share entries.
 */
package com.evdanix.posters.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evdanix.posters.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 淘口令海报
 */
class PosterTaoPwdDialog : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.poster_dialog_tao_password, container)
    }

}
