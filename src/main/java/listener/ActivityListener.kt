/*
 * One listener object serves two screens: the picker's category list and the main screen's bottom
 * navigation. It forwards each event to the owning screen's static handler and casts the stored
 * activity to the type that handler needs, so pairing it with the wrong screen throws
 * ClassCastException.
 */
package listener

import android.app.Activity
import android.view.MenuItem
import android.view.View
import com.chad.library.adapter4.BaseQuickAdapter
import com.google.android.material.navigation.NavigationBarView
import com.ly.zyzthkx.bean.CategoriesBean
import com.ly.zyzthkx.ui.activity.LaActivity
import com.ly.zyzthkx.ui.activity.MainActivity

/** Hands the picker's item taps to LaActivity and the bottom navigation's to MainActivity. */
class ActivityListener(private val activity: Activity) :
    BaseQuickAdapter.OnItemClickListener<CategoriesBean>, NavigationBarView.OnItemSelectedListener {

    override fun onClick(adapter: BaseQuickAdapter<CategoriesBean, *>, view: View, position: Int) =
        LaActivity.onCategoryClick(activity as LaActivity, adapter, view, position)

    override fun onNavigationItemSelected(item: MenuItem) = MainActivity.onNavItemSelected(activity as MainActivity, item)
}
