/*
 * Membership screen: reuses the plain title layout and shows only the vip_inactive string as its
 * title.
 */
package com.garmevex.ltjlh.ui.activity

import android.widget.TextView
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseActivity

class VipActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.layout_title

    override fun initView() {
        findViewById<TextView>(R.id.title_text).setText(R.string.vip_inactive)
    }
}
