/*
 * Fragment template: inflates layoutId() without attaching it to the container, then from
 * onViewCreated runs initView, initData and start in order; hideLoading hides a view with id
 * loading.
 */
package com.garmevex.ltjlh.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garmevex.ltjlh.R

abstract class BaseFragment : Fragment() {
    val TAG: String = javaClass.simpleName

    abstract fun layoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun start() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initView()
        initData()
        start()
    }

    fun hideLoading() {
        // Does nothing when the view is gone or has no loading child.
        view?.findViewById<View>(R.id.loading)?.visibility = View.GONE
    }
}
