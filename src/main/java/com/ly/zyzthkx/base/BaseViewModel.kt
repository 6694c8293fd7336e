/*
 * Holds the one Retrofit client and the call plumbing shared by every screen's view model. Each
 * public call hands launch a request, a success step and an optional failure step. launch runs
 * these in viewModelScope, unwraps the reply so that failure codes become exceptions, and passes
 * the work with both steps to SafeLaunchFlowBlock. List calls publish into the two LiveData
 * fields, and single-result calls report through a ResultCallback.
 */
package com.ly.zyzthkx.base

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ly.zyzthkx.R
import com.ly.zyzthkx.bean.ArticleBean
import com.ly.zyzthkx.bean.ArticleInfoBean
import com.ly.zyzthkx.bean.CategoriesBean
import com.ly.zyzthkx.bean.SysConfigBean
import com.ly.zyzthkx.bean.TempBean
import com.ly.zyzthkx.bean.UserBean
import com.ly.zyzthkx.ui.activity.LoginActivity
import com.mzsyiz.toollib.CoreUtils
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import store.UserStore

/** The server client, at the base URL of the api_base_url setting; each request names the stored user. */
private val api: ApiService by lazy {
    // The client is built lazily on first call, so BaseApplication must already have set
    // CoreUtils.context. The interceptor reads UserStore on every request, so a login or logout
    // applies to the next call without rebuilding the client.
    val client = OkHttpClient.Builder().addInterceptor { chain ->
        val uid = UserStore.currentUser()?.id?.toString() ?: ""
        chain.proceed(chain.request().newBuilder().header("uid", uid).build())
    }.build()
    Retrofit.Builder().baseUrl(CoreUtils.context.getString(R.string.api_base_url)).client(client)
        .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
}

open class BaseViewModel : ViewModel() {
    val apiService: ApiService get() = api
    val mmkv: MMKV get() = MMKV.defaultMMKV()
    val categoryListBean = MutableLiveData<List<CategoriesBean>>()
    val articleListBean = MutableLiveData<List<ArticleBean>>()

    /** Forgets the stored user and opens the login screen. */
    fun redirectToLogin() {
        // UserStore.currentUser treats an empty value as logged out, so it returns null
        // afterwards.
        mmkv.putString("user_info", "")
        val context = CoreUtils.context
        // The start comes from the application context rather than an activity, so Android
        // requires FLAG_ACTIVITY_NEW_TASK.
        context.startActivity(Intent(context, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> launch(request: suspend () -> BaseResponse<T>, success: (T) -> Unit, failure: ((String?) -> Unit)?) {
        // viewModelScope cancels this view model's pending calls when it is cleared.
        viewModelScope.launch {
            SafeLaunchFlowBlock({ request().unwrap() }, { success(it as T) }, failure, this@BaseViewModel)()
        }
    }

    /**
     * With failure null, a failed categories or articles call reaches no callback, and observers
     * of the LiveData see no new value.
     */
    fun getCategories() = launch({ apiService.categories() }, { categoryListBean.value = it.list }, null)

    fun getArticle(categoryId: Int, type: Int) =
        launch({ apiService.articles(categoryId, type) }, { articleListBean.value = it.list }, null)

    fun getArticleInfo(id: String, callback: ResultCallback<ArticleInfoBean>) =
        launch({ apiService.article(id) }, callback::onSuccess, callback::onFailure)

    fun login(phone: String, code: String, callback: ResultCallback<UserBean>) =
        launch({ apiService.login(phone, code) }, callback::onSuccess, callback::onFailure)

    fun sendCode(phone: String, callback: ResultCallback<EmptyResult>) =
        launch({ SendCodeRequest(this, phone)() }, SendCodeSuccess(callback), SendCodeFailure(callback))

    fun sendZip(id: String, type: String, callback: ResultCallback<EmptyResult>) =
        launch({ SendZipRequest(this, id, type)() }, SendZipSuccess(callback), SendZipFailure(callback))

    fun signOut(callback: ResultCallback<EmptyResult>) =
        launch({ SignOutRequest(this)() }, SignOutSuccess(callback), SignOutFailure(callback))

    fun sysConfig(callback: ResultCallback<SysConfigBean>) =
        launch({ SysConfigRequest(this)() }, SysConfigSuccess(callback), SysConfigFailure(callback))

    fun temp(callback: ResultCallback<TempBean>) =
        launch({ TempRequest(this)() }, TempSuccess(callback), TempFailure(callback))
}
