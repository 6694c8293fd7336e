/*
 * Reads and parses the stored JSON on every call with nothing cached, so a login or
 * redirectToLogin shows at once; a missing or empty value gives null.
 */
package store

import com.ly.zyzthkx.bean.UserBean
import com.tencent.mmkv.MMKV
import util.JsonUtils

/** The logged-in user, kept as JSON under user_info. */
object UserStore {
    fun currentUser(): UserBean? {
        val json = MMKV.defaultMMKV().getString("user_info", "")
        return if (json.isNullOrEmpty()) null else JsonUtils.fromJson(json, UserBean::class.java)
    }
}
