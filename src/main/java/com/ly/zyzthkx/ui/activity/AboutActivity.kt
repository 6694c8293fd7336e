/*
 * Fills the about screen once, at creation. It asks BaseViewModel for the system config and writes
 * the contact's email and phone and the newest version's number and description into four text
 * views. Nothing needs listeners or observers, so the other two hooks stay empty.
 */
package com.ly.zyzthkx.ui.activity

import com.ly.zyzthkx.base.BaseViewModel
import com.ly.zyzthkx.base.ResultCallback
import com.ly.zyzthkx.bean.SysConfigBean
import com.ly.zyzthkx.databinding.ActAboutBinding
import com.mzsyiz.toollib.CoreViewBindingActivity

/** The server's contact and the app's version, from the system config. */
class AboutActivity : CoreViewBindingActivity<ActAboutBinding, BaseViewModel>() {

    override fun getViewBinding() = ActAboutBinding.inflate(layoutInflater)

    override fun doInit() {
        vm.sysConfig(object : ResultCallback<SysConfigBean> {
            override fun onSuccess(result: SysConfigBean) {
                binding.idTvEmail.text = result.contact.email
                binding.idTvTel.text = result.contact.tel
                binding.idTvVersion.text = result.newVersion.version_no
                binding.idTvDesc.text = result.newVersion.update_description
            }

            override fun onFailure(msg: String?) {
                // The error message shows where the description would.
                binding.idTvDesc.text = msg
            }
        })
    }

    override fun doEvent() {
    }

    override fun observeViewModel() {
    }
}
