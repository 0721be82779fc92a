/*
 * Activity template: onCreate sets layoutId() as the content, then runs initView, initData and
 * start in that order, so each hook can already find views.
 */
package com.garmevex.ltjlh.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

abstract class BaseActivity : FragmentActivity() {
    abstract fun layoutId(): Int

    open fun initView() {}

    open fun initData() {}

    open fun start() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId())
        initView()
        initData()
        start()
    }
}
