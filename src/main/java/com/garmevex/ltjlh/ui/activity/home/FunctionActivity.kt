/*
 * Function screen: the title layout with the "name" extra as its title; a missing extra leaves it
 * blank.
 */
package com.garmevex.ltjlh.ui.activity.home

import android.widget.TextView
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseActivity

class FunctionActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.title_text).text = intent.getStringExtra("name")
    }
}
