package com.evdanix.duiba.luntan.sendtopic.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evdanix.duiba.luntan.topiclist.ui.fragment.FaceFragment

/**
 * The face (emoji) panel's pages: five FaceFragments, page i showing its share of the faces; a
 * chosen face goes to [listener].
 */
class MyFacePagerAdapter(fm: FragmentManager, private val listener: FaceFragment.FaceFragmentListener) :
    FragmentPagerAdapter(fm) {

    override fun getCount(): Int = PAGE_COUNT

    override fun getItem(position: Int): Fragment = FaceFragment().apply {
        arguments = Bundle().apply { putInt("facePageIndex", position) }
        setListener(listener)
    }

    companion object {
        private const val PAGE_COUNT = 5
    }
}
