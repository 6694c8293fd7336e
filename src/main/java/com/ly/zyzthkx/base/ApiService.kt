/*
 * Declares the Retrofit endpoints. Every method suspends and answers the shared BaseResponse
 * envelope, which callers open with unwrap. POSTs with fields are form-encoded, while signOut
 * sends no body and names its user only through the uid header.
 */
package com.ly.zyzthkx.base

import com.ly.zyzthkx.bean.ArticleInfoBean
import com.ly.zyzthkx.bean.ArticleListBean
import com.ly.zyzthkx.bean.CategoriesListBean
import com.ly.zyzthkx.bean.SysConfigBean
import com.ly.zyzthkx.bean.TempBean
import com.ly.zyzthkx.bean.UserBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The app's server calls; each request carries the logged-in user's id (see BaseViewModel). */
interface ApiService {
    @FormUrlEncoded
    @POST("api/sendCode")
    suspend fun sendCode(@Field("phone") phone: String): BaseResponse<EmptyResult>

    @FormUrlEncoded
    @POST("api/login")
    suspend fun login(@Field("phone") phone: String, @Field("code") code: String): BaseResponse<UserBean>

    @GET("api/categories")
    suspend fun categories(): BaseResponse<CategoriesListBean>

    /**
     * page defaults to 1, and BaseViewModel.getArticle never passes one, so only the first page is
     * requested.
     */
    @GET("api/articles")
    suspend fun articles(
        @Query("category_id") categoryId: Int,
        @Query("type") type: Int,
        @Query("page") page: Int = 1
    ): BaseResponse<ArticleListBean>

    @GET("api/article")
    suspend fun article(@Query("id") id: String): BaseResponse<ArticleInfoBean>

    @FormUrlEncoded
    @POST("api/sendZip")
    suspend fun sendZip(@Field("id") id: String, @Field("type") type: String): BaseResponse<EmptyResult>

    @POST("api/signOut")
    suspend fun signOut(): BaseResponse<EmptyResult>

    @GET("api/sysConfig")
    suspend fun sysConfig(): BaseResponse<SysConfigBean>

    /**
     * BaseViewModelTest expects repeated calls to send one 32-character value that stays stored
     * under randomStr.
     */
    @GET("api/temp")
    suspend fun temp(@Query("random_str") randomStr: String): BaseResponse<TempBean>
}
