/*
 * Phone-number login screen: a click posts {"phone": ...} as JSON to ApiConfig.login. A status of
 * 1 stores the returned token, logs the chat client in under the phone and closes the screen,
 * while any other status or a request error shows a toast.
 */
package com.garmevex.ltjlh.ui.activity.login

import android.widget.Button
import android.widget.EditText
import android.widget.Toast
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseActivity
import com.garmevex.ltjlh.constant.ApiConfig
import com.garmevex.ltjlh.utils.OkHttpUtils
import com.garmevex.ltjlh.utils.SaveUtil
import com.garmevex.ltjlh.utils.isNotNull
import com.hyphenate.chat.ChatClient
import org.json.JSONObject

class LoginActivity : BaseActivity() {
    override fun layoutId(): Int = R.layout.activity_login

    override fun initView() {
        findViewById<Button>(R.id.login_button).setOnClickListener { login() }
    }

    private fun login() {
        val phone = findViewById<EditText>(R.id.phone).text.toString().trim()
        // A blank entry, after trimming, stops here with a toast and sends no request.
        if (!phone.isNotNull()) {
            Toast.makeText(this, R.string.phone_empty, Toast.LENGTH_SHORT).show()
            return
        }
        val json = JSONObject()
        json.put("phone", phone)
        OkHttpUtils.instance.postJson(ApiConfig.login, json.toString(), object : OkHttpUtils.HttpCallBack() {
            // Runs on the main thread, as OkHttpUtils posts it there, so toasts and finish are
            // called directly.
            override fun onSuccess(data: JSONObject) {
                if (data.optInt("status") != 1) {
                    Toast.makeText(this@LoginActivity, data.optString("msg"), Toast.LENGTH_SHORT).show()
                    return
                }
                SaveUtil.setToken(data.getJSONObject("data").getString("token"))
                ChatClient.getInstance().login(phone)
                finish()
            }

            override fun onError(msg: String?) {
                Toast.makeText(this@LoginActivity, msg, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
