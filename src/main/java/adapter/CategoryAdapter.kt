/*
 * Binds category names for BaseQuickAdapter, which owns the item list and click dispatch, with
 * each row inflated from item_category. The highlight is decided at bind time, so rows must be
 * rebound before a change to selectedPosition or isSelected shows.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.viewholder.QuickViewHolder
import com.ly.zyzthkx.R
import com.ly.zyzthkx.bean.CategoriesBean

/** Category names; the item at selectedPosition (picker) or marked isSelected (Home) is highlighted. */
class CategoryAdapter : BaseQuickAdapter<CategoriesBean, QuickViewHolder>() {
    /**
     * -1 matches no row, so only isSelected highlights until this is set.
     */
    @JvmField
    var selectedPosition = -1

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int) =
        QuickViewHolder(R.layout.item_category, parent)

    override fun onBindViewHolder(holder: QuickViewHolder, position: Int, item: CategoriesBean?) {
        val selected = position == selectedPosition || item?.isSelected == true
        holder.itemView.isSelected = selected
        holder.setText(R.id.idTvName, item?.name)
            .setTextColorRes(R.id.idTvName, if (selected) R.color.home_tag_true else R.color.home_tag_false)
    }
}
