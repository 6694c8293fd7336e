/*
 * Runs the real launch path in Robolectric. The launcher activity is found from the manifest, then
 * built and driven through create, start and resume, and the home article list is awaited until it
 * has rows. The test then walks the visible view tree depth first and prints each non-empty text.
 */
package com.ly.zyzthkx

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import baseadapter.ArticleAdapter
import com.ly.zyzthkx.ui.activity.MainTab
import com.ly.zyzthkx.ui.fragment.HomeFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app's start on this machine, where Robolectric is its host (README: `mvn -B -q test -Dtest=AppStart`):
 * starts the server stand-in, launches the launcher activity and prints the texts that its screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // Evaluated only for its side effect, before anything is launched.
        server
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        await { ((MainTab.HOME.fragment as HomeFragment).binding.idRvTwo.adapter as ArticleAdapter).itemCount > 0 }
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        // isShown is false for hidden views, so they and their subtrees are skipped.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
    }
}
