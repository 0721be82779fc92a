// Stand-in for the helpdesk chat SDK's chat screen: the title and the conversation's messages, nick and avatar
// filled by the UIProvider's user profile provider. No agent ever answers, since the SDK's server is not rebuilt.
package com.hyphenate.helpdesk.easeui.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.hyphenate.chat.ChatClient
import com.hyphenate.helpdesk.easeui.UIProvider
import com.hyphenate.helpdesk.easeui.util.IntentBuilder

open class ChatActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val screen = LinearLayout(this)
        screen.orientation = LinearLayout.VERTICAL
        screen.addView(TextView(this).apply { text = intent.getStringExtra(IntentBuilder.TITLE); textSize = 20f })
        val showNick = intent.getBooleanExtra(IntentBuilder.SHOW_NICK, false)
        val conversation = ChatClient.getInstance().chatManager().getConversation(intent.getStringExtra(IntentBuilder.IM_NUMBER)!!)
        for (message in conversation) {
            val row = LinearLayout(this)
            val avatar = ImageView(this)
            val nick = TextView(this).apply { text = message.from() }
            nick.visibility = if (showNick) View.VISIBLE else View.GONE
            row.addView(avatar, 96, 96)
            row.addView(nick)
            row.addView(TextView(this).apply { text = message.text; setPadding(24, 0, 0, 0) })
            UIProvider.getInstance().userProfileProvider?.setNickAndAvatar(this, message, avatar, nick)
            screen.addView(row)
        }
        setContentView(screen)
    }
}
