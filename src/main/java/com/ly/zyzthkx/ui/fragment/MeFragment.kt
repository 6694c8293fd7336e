/*
 * Profile screen that shows the stored user's id, phone and email and sends taps on its rows to
 * support, about, policy, login and account screens. onResume reads UserStore each time the screen
 * appears, so the labels and the logout row follow a login or logout done on other screens. Logout
 * overwrites the saved user_info entry, closes the application's current activity and opens
 * LoginActivity. The not-logged-in text that onResume writes into the id label is also the value
 * onLoginClick checks before it opens login.
 */
package com.ly.zyzthkx.ui.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ly.zyzthkx.base.BaseApplication
import com.ly.zyzthkx.base.BaseViewModel
import com.ly.zyzthkx.databinding.FragMeBinding
import com.ly.zyzthkx.ui.activity.AboutActivity
import com.ly.zyzthkx.ui.activity.LoginActivity
import com.ly.zyzthkx.ui.activity.NormalWebActivity
import com.ly.zyzthkx.ui.activity.ZSZHActivity
import com.mzsyiz.toollib.CoreUtils
import com.mzsyiz.toollib.CoreViewBindingFragment
import com.tencent.mmkv.MMKV
import store.UserStore

class MeFragment : CoreViewBindingFragment<FragMeBinding, BaseViewModel>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragMeBinding {

        val binding = FragMeBinding.inflate(layoutInflater)

        return binding
    }

    private fun onCustomerServiceClick(view: View) {
        // Opens the customer-service address with ACTION_VIEW and leaves the choice of handling
        // app to the system.
        val intent = Intent(Intent.ACTION_VIEW)
        val url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"
        intent.data = Uri.parse(url)
        startActivity(intent)
    }


    private fun onLogoutClick(view: View) {
        Toast.makeText(requireActivity(), "退出登录", Toast.LENGTH_SHORT).show()
        // Overwrites the user_info entry in the default MMKV store.
        MMKV.defaultMMKV().putString("user_info", "")
        (CoreUtils.context as BaseApplication).currentActivity?.apply {
            finish()
        }
        startActivity(
            Intent(
                requireActivity(),
                LoginActivity::class.java
            )
        )
    }


    private fun onAboutClick(view: View) {
        startActivity(
            Intent(
                requireActivity(),
                AboutActivity::class.java
            )
        )
    }

    private fun onPrivacyPolicyClick(view: View) {
        // Passes the page address as nwa_url and the screen title as nwa_name; the user-agreement
        // handler uses the same two keys.
        var intent = Intent(requireActivity(), NormalWebActivity::class.java)
        intent.putExtra("nwa_url", "https://docs.example/privacy_protocol.html")
        intent.putExtra("nwa_name", "隐私协议")
        startActivity(intent)
    }

    private fun onUserAgreementClick(view: View) {
        val intent = Intent(requireActivity(), NormalWebActivity::class.java)
        intent.putExtra("nwa_url", "https://agreement.example/yiliao/huli/service_protocol.html")
        intent.putExtra("nwa_name", "用户协议")
        startActivity(intent)

    }


    private fun onLoginClick(view: View) {
        // Login opens only while the id label still shows the placeholder that onResume sets when
        // there is no user, so a tap from a logged-in user does nothing.
        if (binding.idZHId.text == "未登录") {
            val intent = Intent(requireActivity(), LoginActivity::class.java)
            startActivity(intent)
        }

    }

    private fun onAccountSecurityClick(view: View) {
        val intent = Intent(requireActivity(), ZSZHActivity::class.java)
        startActivity(intent)
    }

    /**
     * 空单击
     */
    private fun onEmptyClick(view: View) {
    }

    override fun doEvent() {

        binding.idLlKF.setOnClickListener {
            onCustomerServiceClick(it)
        }
        binding.idLlExit.setOnClickListener {
            onLogoutClick(it)
        }
        binding.idLlAbout.setOnClickListener {
            onAboutClick(it)
        }
        binding.idLlYS.setOnClickListener {
            onPrivacyPolicyClick(it)
        }
        binding.idLlYHXY.setOnClickListener {
            onUserAgreementClick(it)
        }
        binding.idLlLogin.setOnClickListener {
            onLoginClick(it)
        }
        binding.idLlZXZH.setOnClickListener {
            onAccountSecurityClick(it)
        }
        // The email row gets a listener whose handler has an empty body.
        binding.idZHEmail.setOnClickListener {
            onEmptyClick(it)
        }
    }

    override fun doInit() {

    }

    override fun observeViewModel() {

    }

    override fun onResume() {
        // Refreshes on every resume, so returning from LoginActivity or ZSZHActivity shows the
        // current login state.
        super.onResume()
        // A stored user fills the id, phone and email labels and shows the logout row, and an
        // email that is null or empty shows as unbound. With no user, every label shows a
        // placeholder and GONE removes the logout row from the layout.
        UserStore.currentUser()?.let {
            binding.idZHId.text = UserStore.currentUser()!!.id.toString()
            binding.idZHPhone.text = UserStore.currentUser()!!.phone.toString()
            binding.idLlExit.visibility = View.VISIBLE
            val isNoEmail = UserStore.currentUser()!!.email.isNullOrEmpty()
            binding.idZHEmail.text =
                if (isNoEmail) "未绑定" else UserStore.currentUser()!!.email
        }?:let {
            binding.idZHId.text = "未登录"
            binding.idZHPhone.text = "未登录"
            binding.idZHEmail.text = "未绑定"
            binding.idLlExit.visibility = View.GONE
        }


    }
}
