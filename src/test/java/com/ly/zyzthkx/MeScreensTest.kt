/*
 * Robolectric tests for the Me tab of MainActivity, logged out and logged in, the pages its rows
 * open, AboutActivity, and the countdown-gated account cancellation in ZSZHActivity. A user is
 * seeded with logIn before any screen is built, so screens read it when created. Each started(me)
 * call pops the next started intent from the host's queue, so a null shows that no further
 * activity was started.
 */
package com.ly.zyzthkx

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import com.ly.zyzthkx.ui.activity.AboutActivity
import com.ly.zyzthkx.ui.activity.LoginActivity
import com.ly.zyzthkx.ui.activity.MainActivity
import com.ly.zyzthkx.ui.activity.MainTab
import com.ly.zyzthkx.ui.activity.NormalWebActivity
import com.ly.zyzthkx.ui.activity.ZSZHActivity
import com.ly.zyzthkx.ui.fragment.MeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper
import org.robolectric.shadows.ShadowToast
import store.UserStore
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MeScreensTest {
    /**
     * Reading the lazy server starts it before any screen sends a request.
     */
    private val stub = server
    private var main: ActivityController<MainActivity>? = null

    @After
    fun closeMain() {
        // Walks the activity back down its lifecycle in order; the safe calls skip tests without
        // one.
        main?.pause()?.stop()?.destroy()
    }

    private fun openMe(): MeFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main!!.get().binding.idBNV.selectedItemId = R.id.nav_mine
        // The fragment is taken from MainTab.MINE, not the fragment manager. The tab switch
        // commits on the main looper, hence the wait for visibility.
        return (MainTab.MINE.fragment as MeFragment).also { await { it.isVisible } }
    }

    private fun started(me: MeFragment) = shadowOf(me.requireActivity()).nextStartedActivity

    @Test
    fun loggedOutShowsNoUserAndLoginRowOpensLogin() {
        val me = openMe()
        assertEquals("未登录", me.binding.idZHId.text)
        assertEquals("未绑定", me.binding.idZHEmail.text)
        assertEquals(View.GONE, me.binding.idLlExit.visibility)
        me.binding.idLlLogin.performClick()
        assertEquals(LoginActivity::class.java.name, started(me).component!!.className)
    }

    @Test
    fun loggedInShowsUserAndLogoutFinishesScreen() {
        // The default empty email shows the same unbound text as a logged-out user.
        logIn(21, "13912345678")
        val me = openMe()
        assertEquals("21", me.binding.idZHId.text)
        assertEquals("13912345678", me.binding.idZHPhone.text)
        assertEquals("未绑定", me.binding.idZHEmail.text)
        me.binding.idLlLogin.performClick()
        // When logged in, the login row starts nothing.
        assertNull(started(me))

        me.binding.idLlExit.performClick()
        assertNull(UserStore.currentUser())
        assertTrue(main!!.get().isFinishing)
        assertEquals(LoginActivity::class.java.name, started(me).component!!.className)
    }

    @Test
    fun rowsOpenTheirPages() {
        val me = openMe()
        me.binding.idLlYS.performClick()
        started(me).let {
            assertEquals(NormalWebActivity::class.java.name, it.component!!.className)
            // Each started(me) call pops the intent, so every row's intent is checked right after
            // its own click.
            assertEquals("https://docs.example/privacy_protocol.html", it.getStringExtra("nwa_url"))
            assertEquals("隐私协议", it.getStringExtra("nwa_name"))
        }
        me.binding.idLlYHXY.performClick()
        assertEquals("用户协议", started(me).getStringExtra("nwa_name"))
        me.binding.idLlKF.performClick()
        started(me).let {
            // The service row opens its URL through an ACTION_VIEW intent, not NormalWebActivity.
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://work.weixin.qq.com/kfid/YOUR_KF_ID", it.dataString)
        }

        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The email arrives with an asynchronous reply, so the test waits on it; the phone and
        // version are then read without waiting.
        await { about.binding.idTvEmail.text == "service@zyzthkx.example" }
        assertEquals("400-800-1234", about.binding.idTvTel.text)
        assertEquals("1.0.3", about.binding.idTvVersion.text)
    }

    @Test
    fun accountCancellationWaitsThenDeletesUser() {
        // The server must know user 31, because its signOut removes the entry only for a uid it
        // holds.
        logIn(31)
        val screen = Robolectric.buildActivity(ZSZHActivity::class.java).setup().get()
        assertEquals("请仔细阅读说明（60）", screen.binding.idTvS.text)
        // Thirty seconds in, the countdown is still running, so the tap does nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        screen.binding.idTvS.performClick()
        assertFalse(screen.isFinishing)

        // Another 31 s brings the total past 60 s, ending the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals("确定", screen.binding.idTvS.text)
        screen.binding.idTvS.performClick()
        await { ShadowToast.getTextOfLatestToast() == "账户注销已提交" }
        // The server removed the user, which shows the cancellation request carried uid 31.
        assertFalse(stub.users.containsKey(31))
        assertTrue(screen.isFinishing)

        val other = Robolectric.buildActivity(ZSZHActivity::class.java).setup().get()
        // Clicks the Toolbar's navigation button, found as its first ImageButton child.
        other.binding.toolbar.let { bar -> (0 until bar.childCount).map(bar::getChildAt).first { it is ImageButton }.performClick() }
        assertTrue(other.isFinishing)
        val third = Robolectric.buildActivity(ZSZHActivity::class.java).setup().get()
        third.binding.idTvC.performClick()
        assertTrue(third.isFinishing)
    }
}
