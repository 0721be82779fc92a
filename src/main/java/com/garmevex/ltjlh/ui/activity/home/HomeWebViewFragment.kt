/*
 * Shows a home page in a WebView whose address comes from the server, and turns taps on links
 * containing a fixed host prefix into app navigation. On each resume, getUrl posts the app id and
 * token, loads the returned url and stores pay_status in ifUrls, while getUser stores the user's
 * avatar address in imgStr. When a matching link is tapped, the WebView client reads ifUrls: with
 * 2 it calls goUser, which sets up chat avatars, sends a text message and opens the chat screen;
 * otherwise it opens FunctionActivity. Without a token, any matching tap opens LoginActivity
 * instead. Both requests are asynchronous, so routing uses whatever values the last finished
 * responses left.
 */
package com.garmevex.ltjlh.ui.activity.home

import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.garmevex.ltjlh.R
import com.garmevex.ltjlh.base.BaseFragment
import com.garmevex.ltjlh.bean.Recoverurl
import com.garmevex.ltjlh.bean.UserDetailBean
import com.garmevex.ltjlh.chat.MyChatActivity
import com.garmevex.ltjlh.constant.ApiConfig
import com.garmevex.ltjlh.ui.activity.login.LoginActivity
import com.garmevex.ltjlh.utils.Logger
import com.garmevex.ltjlh.utils.OkHttpUtils
import com.garmevex.ltjlh.utils.SaveUtil
import com.garmevex.ltjlh.utils.isNotNull
import com.garmevex.ltjlh.utils.URLEncodeing
import com.google.gson.Gson
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.easeui.UIProvider
import com.hyphenate.helpdesk.easeui.util.IntentBuilder
import com.hyphenate.helpdesk.model.MessageHelper

import org.json.JSONObject

class HomeWebViewFragment : BaseFragment() {


    /**
     * Replaced by the server's url only when getUrl receives status 1.
     */
    var urls = "https://file.app-host.example/ym/index.html"
    /**
     * Routing flag read by shouldOverrideUrlLoading, where 2 means chat through goUser and any
     * other value means FunctionActivity. It starts at 1 and keeps its last value when the
     * response is rejected or no token is saved.
     */
    var ifUrls = 1
    fun getUrl() {
        val json = JSONObject()
        json.put("app_id", 216)
        json.put("token", SaveUtil.getToken())
        OkHttpUtils.getInstance().postJson(
            ApiConfig.setRecoverurl, json.toString(),
            object : OkHttpUtils.HttpCallBack() {
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "getUrl data:$data")
                    val recoverurl: Recoverurl =
                        Gson().fromJson(data.toString(), Recoverurl::class.java)
                    // Any status other than 1 leaves urls, the loaded page and ifUrls unchanged.
                    if (recoverurl.status != 1) {
                        return
                    }
                    urls = recoverurl.url
                    // The WebView is looked up again here instead of being kept in a field, so the
                    // fragment's view must still exist when the response arrives.
                    val webView = requireView().findViewById<WebView>(R.id.webView)
                    webView.loadUrl(urls)
                    // pay_status is applied only for a logged-in user. Without a token, matching
                    // taps go to login anyway, so ifUrls is not consulted.
                    if (SaveUtil.getToken().isNotNull()) {
                        ifUrls = recoverurl.pay_status
                    }
                }

                override fun onError(msg: String?) {
                    Logger.d("test", "getUrl msg:$msg") }
            })
    }
    /**
     * Both requests run again on every resume, so a token saved on the login screen takes effect
     * on return. The page reloads each time the url request succeeds.
     */
    override fun onResume() {
        super.onResume()
        getUrl()
        getUser()
    }

    override fun initView() {

        val setting = requireView().findViewById<WebView>(R.id.webView).settings

        //是否开启DOM存储接口(使用localStorage 时这个属性必须开启)(默认值false)
        setting.domStorageEnabled = true

        //是否支持viewport属性，默认值false
        //页面通过`<meta name="viewport" ... />`自适应手机屏幕(宽度自适应)
        setting.useWideViewPort = true
        //是否使用预览模式加载界面(高度自适应)
        setting.loadWithOverviewMode = true
        //支持缩放
        setting.setSupportZoom(false)
        //支持内置缩放(设置支持缩放，这个属性才有效,该属性建议设置true)
        setting.builtInZoomControls = false
        //隐藏原生的缩放控件
        setting.displayZoomControls = false
        //开启本地文件访问权限(设置是否允许访问本机文件(assets目录下的文件不受此限制)，默认值true)
        setting.allowFileAccess = false
        //是否支持通过JS打开新窗口。（设置为true，JS中的Windon.Open才能起作用）
        setting.javaScriptCanOpenWindowsAutomatically = true
        //设置自动加载图片
        setting.loadsImagesAutomatically = true
        //HTML的编码 (设置默认的文本编码显示，常用UTF-8)
        setting.defaultTextEncodingName = "utf-8"
        //这个属性设置缓存的模式(优先使用缓存)
        setting.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        //是否支持通过JS打开新窗口
        setting.javaScriptCanOpenWindowsAutomatically = true
        //支持JavaScript
        setting.javaScriptEnabled = true
        //页面是否支持缓存数据(AppCache 是个缓存机制，他可以将Web缓存到本地，是个提升Web性能的新功能)
        setting.setAppCacheEnabled(true)
        //设置程序是否允许未经用户同意自动播放多媒体类型(网页中如果有视频播放，程序可以自动播放)
        setting.mediaPlaybackRequiresUserGesture = false

        // This empty client is replaced by the one assigned after the WebViewClient, so only that
        // later client is active.
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
        }
        requireView().findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            // Returning true keeps the WebView on the current page. Any other URL falls through to
            // default loading.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                //网页jump
                Logger.d(TAG, "shouldOverrideUrlLoading: +++++++++++$url")
                if (url!!.contains("https://file.app-host.example/")) {
                    if (SaveUtil.getToken().isNotNull()) {
                        Logger.d(TAG, "shouldOverrideUrlLoading: +++++++++++$url")
                        var names = url.replace("https://file.app-host.example/", "")
                        Logger.d(TAG, "shouldOverrideUrlLoading: +++++++++++$names")
                        names = URLEncodeing.toURLDecoder(names)
                        Logger.d(TAG, "shouldOverrideUrlLoading: +++++++++++$names")
                        Logger.d(TAG, "shouldOverrideUrlLoading: +++++++++++$ifUrls")
                        // ifUrls holds the pay_status from the last successful getUrl, so a tap
                        // made before that response arrives uses the previous value.
                        if (ifUrls == 2) {
                            goUser(names)
                        } else {
                            val intent = Intent(activity, FunctionActivity::class.java)
                            intent.putExtra("name", names)
                            startActivity(intent)
                        }
                    } else {
                        startActivity(Intent(activity, LoginActivity::class.java))
                    }
                    // Every intercepted link is consumed, including the login case, so the web
                    // page never navigates to these addresses.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        requireView().findViewById<WebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            // Alerts keep the default WebChromeClient handling.
            override fun onJsAlert(webView: WebView?, s: String?, s1: String?, jsResult: JsResult?): Boolean {
                return super.onJsAlert(webView, s, s1, jsResult)
            }
            // Returning true marks each console message as handled, which keeps page console
            // output from being passed on for default logging.
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                return true
            }
        }
    }
    /**
     * Avatar address of the current user, filled by getUser and shown on sent chat messages. It
     * stays empty until a user-detail response with data arrives.
     */
    var imgStr = ""
    fun goUser(str: String){
        // If the chat client has no earlier login, nothing happens: no provider is set, no message
        // is sent and no screen opens.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            // 设置用户头像昵称回调
            UIProvider.getInstance().setUserProfileProvider { context, message, view, textView ->
                if (message.direct() == Message.Direct.RECEIVE) {
                    // For received messages, the name falls back to the sender id and the image
                    // falls back to the default avatar when the agent info or the official account
                    // gives nothing.
                    val agentInfo = MessageHelper.getAgentInfo(message)
                    val officialAccount = message.officialAccount
                    if (textView != null) {
                        textView.text = message.from()
                        if (agentInfo != null) {
                            if (!TextUtils.isEmpty(agentInfo.nickname)) {
                                textView.text = agentInfo.nickname
                            }
                        }
                    }
                    if (view != null) {
                        view.setImageResource(R.drawable.hd_default_avatar)
                        // When both the official account image and the agent avatar exist, both
                        // are loaded into the same view. The later Glide request replaces the
                        // earlier one, so the circle-cropped agent avatar is what is shown.
                        if (officialAccount != null) {
                            if (!TextUtils.isEmpty(officialAccount.img)) {
                                var url = officialAccount.img
                                if (!TextUtils.isEmpty(url)) {
                                    // 防止url中没有"http:"开头
                                    if (!url!!.startsWith("http")) {
                                        url = "http:$url"
                                    }
                                    Glide.with(context).load(url).apply(
                                        RequestOptions.placeholderOf(R.drawable.hd_default_avatar)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    ).into(
                                        view
                                    )
                                }
                            }
                        }
                        if (agentInfo != null) {
                            if (!TextUtils.isEmpty(agentInfo.avatar)) {
                                var url = agentInfo.avatar
                                if (!TextUtils.isEmpty(url)) {
                                    // 防止url中没有"http:"开头
                                    if (!url!!.startsWith("http")) {
                                        url = "http:$url"
                                    }
                                    Glide.with(context).load(url).apply(
                                        RequestOptions.placeholderOf(R.drawable.hd_default_avatar)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .circleCrop()
                                    ).into(
                                        view
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // Messages the user sends show imgStr, with the placeholder while it loads or
                    // while imgStr is still empty.
                    Glide.with(context).load(imgStr).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.hd_default_avatar).into(view)
                }
            }
            // The built intent carries the target chat class, the service number and str as the
            // title. It is only started after the message below has been sent.
            val intent = IntentBuilder(activity)
                // 该值用于点击后进入客服服务界面，intent中需要带该参数
                .setTargetClass(MyChatActivity::class.java)
                // 该值为绑定的IM系统中的客服编号
                .setServiceIMNumber("YOUR_KEFU_IM_NUMBER")
                .setTitleName(str)
                .setShowUserNick(true).build()
            // The text is "预约" followed by the decoded link name, sent to the same service number
            // that the chat intent uses.
            val message = Message.createTxtSendMessage(
                "预约$str",
                "YOUR_KEFU_IM_NUMBER"
            )
            // The message is handed to the chat manager before the chat screen opens, so the
            // conversation starts with this appointment text.
            ChatClient.getInstance().chatManager().sendMessage(message)
            startActivity(intent)
        }
    }



    override fun layoutId(): Int {
        return R.layout.layout_home_webview
    }

    /**
     * getUser also runs in onResume, so at startup the user details may be requested twice.
     */
    override fun start() {
        getUser()
    }

    override fun initData() {
    }

    fun getUser() {
        // Without a token no request is made and imgStr keeps its previous value.
        if (isNotNull(SaveUtil.getToken())) {
            val json = JSONObject()
            json.put("token", SaveUtil.getToken())
            Logger.d("test", "用户详情 json")
            OkHttpUtils.getInstance().postJson(ApiConfig.requestUserDetail, json.toString(), object : OkHttpUtils.HttpCallBack() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: JSONObject) {
                    Logger.d("test", "用户详情 data:$data")
                    val bean = Gson().fromJson(data.toString(), UserDetailBean::class.java)
                    // A response without data leaves imgStr unchanged.
                    if (bean.data == null) {
                        return
                    }
                    //设置头像
                    imgStr = bean.data.avatar
                }

                override fun onError(msg: String?) {
                    Logger.d("test", "用户详情 msg:$msg")
                }
            })
        }
    }

    companion object {
        /**
         * Creates a plain instance with no arguments. All state is loaded later by the lifecycle
         * calls.
         */
        fun newInstance(): HomeWebViewFragment {
            return HomeWebViewFragment()
        }
    }
}
