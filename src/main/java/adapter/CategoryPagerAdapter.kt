/*
 * Turns pre-split lists of categories into one four-column grid per page. Each page holder is a
 * bare RecyclerView, and each bind gives it a fresh CategoryAdapter holding that page's list. A
 * tap inside a grid reaches the listener as the page's position and the item's index within that
 * page.
 */
package adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ly.zyzthkx.bean.CategoriesBean

interface OnCategoryClickListener {
    fun onclick(pageIndex: Int, itemIndex: Int)
}

/** The Home tab's category pages, each a grid of up to 8; a tap reports its page and its index in the page. */
class CategoryPagerAdapter(
    private val pages: List<List<CategoriesBean>>,
    private val listener: OnCategoryClickListener
) : RecyclerView.Adapter<CategoryPagerAdapter.PageHolder>() {

    class PageHolder(val grid: RecyclerView) : RecyclerView.ViewHolder(grid)

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val grid = RecyclerView(parent.context)
        grid.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        grid.layoutManager = GridLayoutManager(parent.context, 4)
        return PageHolder(grid)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val adapter = CategoryAdapter()
        adapter.submitList(pages[position])
        // The page is read from the holder at tap time, not captured at bind: the first item of
        // the second page reports onclick(1, 0).
        adapter.setOnItemClickListener { _, _, index -> listener.onclick(holder.bindingAdapterPosition, index) }
        holder.grid.adapter = adapter
    }
}
