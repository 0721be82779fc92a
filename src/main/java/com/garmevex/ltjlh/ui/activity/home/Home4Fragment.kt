/*
 * Mine tab page: the shared title layout, titled with tab_mine.
 */
package com.garmevex.ltjlh.ui.activity.home

import android.widget.TextView
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseFragment

class Home4Fragment : BaseFragment() {
    companion object {
        fun newInstance(): Home4Fragment {
            return Home4Fragment()
        }
    }

    override fun layoutId(): Int = R.layout.layout_title

    override fun initView() {
        // requireView succeeds here because BaseFragment calls initView from onViewCreated, once
        // the view exists.
        requireView().findViewById<TextView>(R.id.title_text).setText(R.string.tab_mine)
    }
}
