/*
 * Engineer detail screen: parses the engineer passed as JSON in the "info" extra, then fills in
 * the name and introduction and has Glide load the avatar over a default placeholder.
 */
package com.garmevex.ltjlh.ui.activity.engineers

import android.widget.TextView
import com.bumptech.glide.Glide
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseActivity
import com.garmevex.ltjlh.bean.EngineerBean.DataDean.SwitchDean.EngineerDean
import com.google.gson.Gson

class EngineersInfoSimpleActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_engineer_info

    override fun initView() {
        // Callers must put the item's JSON under "info"; without it Gson returns null.
        val info = Gson().fromJson(intent.getStringExtra("info"), EngineerDean::class.java)
        findViewById<TextView>(R.id.engineer_name).text = info.name
        findViewById<TextView>(R.id.engineer_introduce).text = info.introduce
        Glide.with(this).load(info.avatar).placeholder(R.drawable.hd_default_avatar).into(findViewById(R.id.engineer_avatar))
    }
}
