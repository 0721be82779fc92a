// Stand-in for the helpdesk chat SDK's IntentBuilder: the Intent that opens a chat screen.
package com.hyphenate.helpdesk.easeui.util

import android.content.Context
import android.content.Intent

class IntentBuilder(private val context: Context?) {
    private val intent = Intent()

    fun setTargetClass(target: Class<*>) = apply { intent.setClass(context!!, target) }

    fun setServiceIMNumber(number: String) = apply { intent.putExtra(IM_NUMBER, number) }

    fun setTitleName(title: String) = apply { intent.putExtra(TITLE, title) }

    fun setShowUserNick(show: Boolean) = apply { intent.putExtra(SHOW_NICK, show) }

    fun build(): Intent = intent

    companion object {
        const val IM_NUMBER = "im_number"
        const val TITLE = "title"
        const val SHOW_NICK = "show_nick"
    }
}
