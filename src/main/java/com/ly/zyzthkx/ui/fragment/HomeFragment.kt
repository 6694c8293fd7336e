/*
 * Shows a paged grid of categories above an article list filtered by the chosen category and by
 * one of two type tabs. doInit sets up the RecyclerView and asks the view model for categories.
 * The categoryListBean observer then builds the pager, picks the starting category from userSel
 * and requests articles. The articles come back through articleListBean and fill articleAdapter.
 * Taps on a category cell or a type tab change locSel or selType and call getArticles again, and
 * taps on an article open ArticleDetailsActivity.
 */
package com.ly.zyzthkx.ui.fragment

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ly.zyzthkx.R
import com.ly.zyzthkx.base.BaseViewModel
import com.ly.zyzthkx.bean.ArticleBean
import com.ly.zyzthkx.bean.CategoriesBean
import com.ly.zyzthkx.databinding.FragHomeBinding
import com.ly.zyzthkx.ui.activity.ArticleDetailsActivity
import com.ly.zyzthkx.ui.activity.MainActivity
import com.mzsyiz.toollib.CoreViewBindingFragment
import adapter.CategoryAdapter
import adapter.CategoryPagerAdapter
import adapter.OnCategoryClickListener
import baseadapter.ArticleAdapter
import kotlin.math.min

class HomeFragment : CoreViewBindingFragment<FragHomeBinding, BaseViewModel>() {

    var pagerAdapter : CategoryPagerAdapter? = null
    var selPosition: Int = 0
    var userSel: Int = 0
    private val articleAdapter = ArticleAdapter()
    var currentPage: Int = 1
    var selType: Int = 1
    var locSel: Int = 1

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragHomeBinding {
        val binding = FragHomeBinding.inflate( layoutInflater)

        return binding
    }

    /**
     * Marks type 1 as chosen by swapping title colours and underline visibility with type 2, then
     * reloads articles for the current locSel with the new type.
     */
    private fun onType1Click(view: View) {
        selType = 1
        binding.idLlType1Title.setTextColor(requireActivity().getColor(R.color.home_tag_true))
        binding.idLlType1Tag.visibility = View.VISIBLE
        binding.idLlType2Title.setTextColor(requireActivity().getColor(R.color.home_tag_false))
        binding.idLlType2Tag.visibility = View.INVISIBLE
        getArticles(locSel, selType)
    }

    /**
     * Mirrors onType1Click for type 2; the two handlers must stay paired so that exactly one tab
     * looks selected.
     */
    private fun onType2Click(view: View) {
        selType = 2
        binding.idLlType2Title.setTextColor(requireActivity().getColor(R.color.home_tag_true))
        binding.idLlType2Tag.visibility = View.VISIBLE
        binding.idLlType1Title.setTextColor(requireActivity().getColor(R.color.home_tag_false))
        binding.idLlType1Tag.visibility = View.INVISIBLE
        getArticles(locSel, selType)
    }

    /**
     * All extras are sent as strings; cid carries userSel, which is set when the categories first
     * load and is not changed by pager taps.
     */
    private fun onArticleItemClick(adapter: ArticleAdapter, view: View, position: Int) {
        val intent = Intent(requireActivity(), ArticleDetailsActivity::class.java)
        intent.putExtra("bid", (adapter.data[position] as ArticleBean).id.toString())
        intent.putExtra("cid", userSel.toString())
        intent.putExtra("type", selType.toString())
        requireActivity().startActivity(intent)
    }

    override fun doEvent() {
        binding.idLlType1.setOnClickListener {
            onType1Click(it)
        }

        binding.idLlType2.setOnClickListener {
            onType2Click(it)
        }

        articleAdapter.setOnItemClickListener { adapter, view, position ->
            onArticleItemClick(adapter, view, position)
        }
    }

    override fun doInit() {
        // The cast requires the fragment to be hosted by MainActivity.
        userSel = (requireActivity() as MainActivity).userSel
        val rv = binding.idRvTwo
        rv.layoutManager = LinearLayoutManager(requireActivity())
        binding.idRvTwo.adapter = articleAdapter
        // Only categories are requested here; the first article request waits in the categories
        // observer until the starting category is known.
        vm.getCategories()

    }

    override fun observeViewModel() {

        vm.categoryListBean.observe(this) {
            if (it?.size!! > 0) {
                // Categories are split into pages of 8 for the ViewPager2; for example, 19
                // categories give pages of 8, 8 and 3.
                val paginatedData = paginateData(it, 8)
                pagerAdapter = CategoryPagerAdapter(paginatedData, object : OnCategoryClickListener {
                    override fun onclick(pageIndex: Int, itemIndex: Int) {
                        // Turns the page-relative tap back into an index in the full list, for
                        // example page 2, item 3 gives 2*8+3 = 19; this relies on the same page
                        // size of 8 passed to paginateData.
                        val index = pageIndex * 8 + itemIndex
                        // Sets isSelected on every category so that only the tapped one is
                        // flagged, and refreshes the pager so its cells redraw.
                        it.forEachIndexed { i, category ->
                            category.isSelected = i == index
                            reData()
                        }
                        // locSel is the tapped category's id, which getArticles takes.
                        locSel = it[index].id
                        getArticles(locSel, selType)
                    }
                })
                binding.viewPager2.adapter = pagerAdapter

                val tabLayout = binding.indicator
                val viewPager2 = binding.viewPager2
                // Links the indicator tabs to the pager pages, one tab per page, and every tab
                // gets the same background drawable.
                TabLayoutMediator(tabLayout, viewPager2) { tab, position ->
                    applyTabBackground(tab, position)
                }.attach()

                // A userSel of 0 means MainActivity passed no choice, so the first category's id
                // is used. Otherwise selPosition takes the position of the matching id and stays 0
                // if none matches.
                if (userSel == 0) {
                    userSel = it[0].id
                    selPosition = 0
                } else {
                    it.forEachIndexed { i, category ->
                        if (category.id == userSel) {
                            selPosition = i
                        }
                    }
                }
                // The chosen category is highlighted before any tap, and the type tabs reload it.
                it[selPosition].isSelected = true
                locSel = userSel
                getArticles(userSel, selType)


            }
        }

        vm.articleListBean.observe(this) {
            if (it?.size!! > 0) {

                var title = ""
                // The label follows selType at the moment the list arrives: type 1 gets one text
                // and any other value gets the second.
                if(selType == 1){
                    title ="下载资料》"
                }else {
                    title= "下载真题》"
                }
                articleAdapter.title = title
                // Empty results never reach this line, so the adapter keeps showing the previous
                // list when a request returns nothing.
                articleAdapter.submitList(it)
            }
        }

    }


    private fun applyTabBackground(tab: TabLayout.Tab, position: Int) {
        tab.view.background = requireActivity().getDrawable(R.drawable.bg_indicator_no)
    }


    /**
     * Returns consecutive windows of at most pageSize items, and empty input gives an empty list.
     * pageSize must be positive, because with 0 the end never moves past index and the loop does
     * not advance.
     */
    fun paginateData(data: List<CategoriesBean>, pageSize: Int): List<List<CategoriesBean>> {
        val result = mutableListOf<List<CategoriesBean>>()
        var index = 0
        while (index < data.size) {
            val end = min(index + pageSize, data.size)
            result.add(data.subList(index, end))
            index = end
        }
        return result
    }

    fun reData(){
        // Redraws every page; it does nothing until the categories observer has created
        // pagerAdapter.
        pagerAdapter?.notifyDataSetChanged()
    }


    fun getArticles(categoryId: Int, type: Int) {
        // Only forwards to the view model; the result comes back through the articleListBean
        // observer.
        vm.getArticle(categoryId, type)
    }
}
