/*
 * Runs the app for a person to look at: optionally logs in, launches HomeActivity from the
 * package's launch intent and optionally clicks a tab. It then shows the home screen and every
 * activity started by tapped engineer rows or web links. Showing means a looper run, two drawn
 * frames, a printed outline of visible texts and button states, and a numbered PNG.
 */
package com.garmevex.ltjlh

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.garmevex.ltjlh.ui.activity.home.HomeActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The start, not a test: runs the app under Robolectric against the stub server, as a phone would, and prints what
 * each screen shows, with a screenshot under target/. Options: -Dphone (log in first), -Dtab, -Drows, -Dlinks.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {
    private var screens = 0

    @Test
    fun start() {
        System.getProperty("phone")?.let { phone ->
            login(phone)
            // No toast means the login went through; a refused login shows the server's msg.
            println("login $phone: " + (ShadowToast.getTextOfLatestToast() ?: "token stored"))
        }
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        // -Dtab is a child index in tabs_rg, so -Dtab=2 clicks the third child.
        System.getProperty("tab")?.let { home.findViewById<RadioGroup>(R.id.tabs_rg).getChildAt(it.toInt()).performClick() }
        show(home)
        println("toolbar title: '${home.findViewById<TextView>(R.id.toolbar_title).text}'")
        val webView = page(home, 1).requireView().findViewById<WebView>(R.id.webView)
        if (home.findViewById<ViewPager>(R.id.vp2_fragment).currentItem == 1) println("web page: ${shadowOf(webView).lastLoadedUrl}")
        opened()
        // -Drows=0,2 taps engineer rows 0 and 2, showing whatever each tap starts.
        System.getProperty("rows")?.split(",")?.forEach {
            println("tap engineer row $it")
            home.findViewById<RecyclerView>(R.id.engineers_recyclerView).getChildAt(it.toInt()).performClick()
            opened()
        }
        System.getProperty("links")?.split(",")?.forEach {
            println("tap link $it")
            shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, it)
            opened()
        }
    }

    private fun opened() {
        val started = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every queued start intent, then builds and shows each activity in reversed queue
        // order.
        generateSequence { started.nextStartedActivity }.toList().reversed().forEach {
            show(Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<Activity>, it).setup().get())
        }
    }

    private fun show(activity: Activity) {
        waitUntil(1500)
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        repeat(2) { view.draw(Canvas(bitmap)) } // a drawn frame ends the pager's scroll and the tabs' animations
        println("== ${activity.javaClass.simpleName}")
        print(view)
        // Relative to the working directory; the target folder must already exist for the write to
        // succeed.
        val file = File("target/screen-${screens++}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $file")
    }

    private fun print(view: View) {
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        // Skips hidden views and views whose left edge lies outside the screen, such as pager
        // pages not shown.
        if (!view.isShown || at[0] !in 0 until view.rootView.width) return
        // CompoundButton comes first because it is also a TextView; an empty text falls back to
        // the hint.
        when (view) {
            is CompoundButton -> println((if (view.isChecked) "(x) " else "( ) ") + view.text)
            is TextView -> println(view.text.ifEmpty { view.hint ?: "" })
            is ViewGroup -> for (i in 0 until view.childCount) print(view.getChildAt(i))
        }
    }
}
