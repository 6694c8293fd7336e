/*
 * Fixtures shared by the Robolectric tests: one server for the whole run, a wait that pumps the
 * main looper, and a helper that seeds a logged-in user on both the server and the app side.
 */
package com.ly.zyzthkx

import android.os.Looper
import com.ly.zyzthkx.bean.UserBean
import com.tencent.mmkv.MMKV
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import util.JsonUtils
import java.net.URI

/** The server stand-in, started once on the port of the app's api_base_url setting. */
val server: StubServer by lazy {
    val url = RuntimeEnvironment.getApplication().getString(R.string.api_base_url)
    // Only the port of the setting is used; the server itself listens on loopback.
    StubServer().also { it.start(URI(url).port) }
}

/** Runs the main looper until the condition holds, for at most 10 s. */
fun await(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // The deadline is checked before each idle, so a condition that never holds ends in an
        // IllegalStateException.
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        // The pause gives background threads, the server's included, time to reply between polls.
        Thread.sleep(10)
    }
}

/** A user the server knows, stored as the logged-in one. */
fun logIn(id: Int, phone: String = "1390000%04d".format(id), email: String = ""): UserBean {
    // With the default phone, id 31 gives 13900000031. The map has the same shape as the one the
    // server's login builds.
    server.users[id] = mapOf("id" to id, "phone" to phone, "email" to email)
    return UserBean(id, phone, email).also { MMKV.defaultMMKV().putString("user_info", JsonUtils.toJson(it)) }
}
