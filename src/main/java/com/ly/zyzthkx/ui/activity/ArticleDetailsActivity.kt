/*
 * Shows one article and lets the user request its download. doInit fetches the article named by
 * the bid extra and fills in title, heat and content, or toasts on failure. doEvent wires the
 * download button to sendZip with the same bid and the type extra. HomeFlowTest passes bid 202
 * this way when a row is tapped.
 */
package com.ly.zyzthkx.ui.activity

import android.widget.Toast
import com.ly.zyzthkx.base.BaseViewModel
import com.ly.zyzthkx.base.EmptyResult
import com.ly.zyzthkx.base.ResultCallback
import com.ly.zyzthkx.bean.ArticleInfoBean
import com.ly.zyzthkx.databinding.ActArticleDetailsBinding
import com.mzsyiz.toollib.CoreViewBindingActivity

/** One article, fetched by its id (bid); its download is requested for the article's type. */
class ArticleDetailsActivity : CoreViewBindingActivity<ActArticleDetailsBinding, BaseViewModel>() {

    override fun getViewBinding() = ActArticleDetailsBinding.inflate(layoutInflater)

    override fun doInit() {
        vm.getArticleInfo(intent.getStringExtra("bid").orEmpty(), object : ResultCallback<ArticleInfoBean> {
            override fun onSuccess(result: ArticleInfoBean) {
                binding.idTvTitle.text = result.title
                binding.idTvHot.text = "热度 ${result.hot_num}"
                binding.idTvContent.text = result.content
            }

            override fun onFailure(msg: String?) = toast("加载失败 $msg")
        })
    }

    override fun doEvent() {
        binding.idBtnDownload.setOnClickListener {
            // Missing extras become empty strings rather than null, and each tap sends another
            // request.
            val id = intent.getStringExtra("bid").orEmpty()
            vm.sendZip(id, intent.getStringExtra("type").orEmpty(), object : ResultCallback<EmptyResult> {
                override fun onSuccess(result: EmptyResult) = toast("下载申请已提交")

                override fun onFailure(msg: String?) = toast("下载失败 $msg")
            })
        }
    }

    override fun observeViewModel() {
    }

    /**
     * A short toast from this activity, used for every outcome.
     */
    private fun toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}
