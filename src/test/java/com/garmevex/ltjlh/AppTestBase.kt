/*
 * Base for the Robolectric tests: each test gets a fresh StubServer, which is stopped afterwards.
 * Helpers run the main looper until a condition holds, log in through the real login screen, start
 * HomeActivity and fetch a pager page.
 */
package com.garmevex.ltjlh

import android.os.Looper
import android.widget.EditText
import androidx.viewpager.widget.ViewPager
import com.garmevex.ltjlh.ui.activity.home.HomeActivity
import com.garmevex.ltjlh.ui.activity.login.LoginActivity
import com.garmevex.ltjlh.utils.SaveUtil
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: StubServer

    @Before
    fun startServer() {
        server = StubServer()
    }

    @After
    fun stopServer() = server.stop()

    /** Runs the main looper until done() holds or the time is up. */
    fun waitUntil(millis: Long = 10000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // The real sleep lets OkHttp's threads answer; idleFor then runs main-thread posts due
            // within 20 ms.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /** Logs in on the login screen as a user would. */
    fun login(phone: String = "13800000000") {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.phone).setText(phone)
        activity.findViewById<android.view.View>(R.id.login_button).performClick()
        // LoginActivity finishes only on status 1, so this returns once the token is stored, or
        // after 10 s.
        waitUntil { activity.isFinishing }
    }

    fun startHome(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    fun page(home: HomeActivity, position: Int) =
        (home.findViewById<ViewPager>(R.id.vp2_fragment).adapter as androidx.fragment.app.FragmentPagerAdapter).getItem(position)
}
