/*
 * Runs the picker, home and details screens end to end against server. The HOME tab's fragment is
 * one object across activities and tests, so closeMain both tears down the main screen and resets
 * the fragment's type. Most steps start asynchronous loads, so each check sits behind await on the
 * shown article titles.
 */
package com.ly.zyzthkx

import android.content.Intent
import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import adapter.CategoryAdapter
import adapter.CategoryPagerAdapter
import baseadapter.ArticleAdapter
import com.ly.zyzthkx.ui.activity.ArticleDetailsActivity
import com.ly.zyzthkx.ui.activity.LaActivity
import com.ly.zyzthkx.ui.activity.MainActivity
import com.ly.zyzthkx.ui.activity.MainTab
import com.ly.zyzthkx.ui.fragment.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFlowTest {
    private val stub = server
    private var main: ActivityController<MainActivity>? = null

    @After
    fun closeMain() {
        // main is null when a test never opened the main screen, and the safe calls then skip
        // teardown.
        main?.pause()?.stop()?.destroy()
        (MainTab.HOME.fragment as HomeFragment).selType = 1
    }

    /**
     * Starts MainActivity with the given userSel and returns the shared HOME fragment, whose
     * binding the tests read.
     */
    private fun openMain(userSel: Int): HomeFragment {
        main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("userSel", userSel)).setup()
        return MainTab.HOME.fragment as HomeFragment
    }

    /**
     * findViewHolderForAdapterPosition finds only laid-out rows, so the !! fails at once if the
     * row is not bound yet.
     */
    private fun RecyclerView.tap(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    private fun titles(home: HomeFragment) = (home.binding.idRvTwo.adapter as ArticleAdapter).data.map { it.title }

    @Test
    fun pickerHandsTappedCategoryToMainScreen() {
        val picker = Robolectric.buildActivity(LaActivity::class.java).setup().get()
        val adapter = picker.binding.idRv.adapter as CategoryAdapter
        // 10 items means the categories have arrived; tapping earlier would find no row.
        await { adapter.items.size == 10 }
        picker.binding.idRv.tap(2)
        assertEquals(2, adapter.selectedPosition)
        picker.binding.idBtn.performClick()
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // userSel is the tapped position plus one, so index 2 arrives as 3, and the picker
        // finishes itself.
        assertEquals(3, next.getIntExtra("userSel", -1))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun homeShowsPagesAndArticlesOfTappedCategoryAndType() {
        val home = openMain(0)
        await { titles(home) == listOf("语文古诗文默写汇编", "语文作文素材精选") }
        assertEquals(2, home.binding.viewPager2.adapter!!.itemCount)
        assertEquals(2, home.binding.indicator.tabCount)

        home.binding.viewPager2.currentItem = 1
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0, and the page's holder
        // exists only once that view has laid it out.
        await { (home.binding.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1) != null }
        val page = (home.binding.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(1)
        (page as CategoryPagerAdapter.PageHolder).grid.tap(0)
        // Item 0 of page 1 goes through onclick(1, 0) and loads that category's articles.
        await { titles(home) == listOf("政治知识点提纲") }

        // idLlType2 switches the article type, and the list and every row's link text change with
        // it.
        home.binding.idLlType2.performClick()
        await { titles(home) == listOf("政治月考真题卷") }
        assertEquals("下载真题》", (home.binding.idRvTwo.adapter as ArticleAdapter).title)
    }

    @Test
    fun categoriesArrivingUnderSecondTypeLoadThatType() {
        val home = openMain(0)
        home.binding.idLlType2.performClick()
        await { titles(home) == listOf("语文期末真题卷") }
        main!!.pause().stop().destroy()
        // No closeMain runs in between, so the fragment keeps the second type and userSel 2 loads
        // straight into its type-2 list.
        openMain(2)
        await { titles(home) == listOf("数学中考真题卷") }
    }

    @Test
    fun pickedCategoryIsShownAndItsDetailsDownload() {
        // User 7 is stored before the screen opens, so the download request's uid header names 7.
        logIn(7)
        val home = openMain(2)
        await { titles(home) == listOf("数学公式大全") }
        home.binding.idLlType2.performClick()
        await { titles(home) == listOf("数学中考真题卷") }
        home.binding.idRvTwo.tap(0)
        val intent = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals("202", intent.getStringExtra("bid"))

        val details = Robolectric.buildActivity(ArticleDetailsActivity::class.java, intent).setup().get()
        await { details.binding.idTvTitle.text == "数学中考真题卷" }
        details.binding.idBtnDownload.performClick()
        await { ShadowToast.getTextOfLatestToast() == "下载申请已提交" }
        // The recorded request joins the stored user, the bid and the type chosen on the home
        // screen.
        assertTrue("user 7, article 202, type 2" in stub.downloads)
    }

    @Test
    fun bottomTabsSwitchAndBackTwiceExits() {
        openMain(0)
        val activity = main!!.get()
        activity.binding.idBNV.selectedItemId = R.id.nav_mine
        await { MainTab.MINE.fragment.isVisible && !MainTab.HOME.fragment.isVisible }
        activity.binding.idBNV.selectedItemId = R.id.nav_home
        await { MainTab.HOME.fragment.isVisible && !MainTab.MINE.fragment.isVisible }

        // The first back press only toasts a warning and keeps the activity; the second finishes
        // it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("再按一次退出APP哦~", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
