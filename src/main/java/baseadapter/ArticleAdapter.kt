/*
 * Lists articles with a plain RecyclerView adapter. submitList swaps the whole list and redraws
 * every row, and each row shows its article's title and hot_num plus the shared title text. Taps
 * go to the one listener from setOnItemClickListener, and with none set a tap does nothing.
 */
package baseadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ly.zyzthkx.bean.ArticleBean
import com.ly.zyzthkx.databinding.ItemArticleBinding

/** The article list: each row the title, its hot_num and the link text held in title. */
class ArticleAdapter : RecyclerView.Adapter<ArticleAdapter.Holder>() {
    /**
     * One text for every row, read at bind time, so rows already shown keep the old text until
     * they are rebound.
     */
    var title = ""
    var data: List<ArticleBean> = emptyList()
        private set
    private var onItemClick: ((ArticleAdapter, View, Int) -> Unit)? = null

    class Holder(val binding: ItemArticleBinding) : RecyclerView.ViewHolder(binding.root)

    fun submitList(list: List<ArticleBean>) {
        data = list
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (adapter: ArticleAdapter, view: View, position: Int) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val article = data[position]
        holder.binding.idTvTitle.text = article.title
        holder.binding.idTvHot.text = article.hot_num.toString()
        holder.binding.idTvLink.text = title
        // The position is read at tap time, so it follows the row if the list has shifted since
        // binding.
        holder.itemView.setOnClickListener { onItemClick?.invoke(this, it, holder.bindingAdapterPosition) }
    }
}
