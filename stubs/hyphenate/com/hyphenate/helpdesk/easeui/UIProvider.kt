// Stand-in for the helpdesk chat SDK's UI provider: holds the app's nick and avatar callback.
package com.hyphenate.helpdesk.easeui

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.hyphenate.chat.Message

class UIProvider private constructor() {
    fun interface UserProfileProvider {
        fun setNickAndAvatar(context: Context, message: Message, userAvatarView: ImageView, usernickView: TextView)
    }

    var userProfileProvider: UserProfileProvider? = null
        private set

    fun setUserProfileProvider(provider: UserProfileProvider) {
        userProfileProvider = provider
    }

    companion object {
        private val instance = UIProvider()

        @JvmStatic
        fun getInstance(): UIProvider = instance
    }
}
