/*
 * Inflates activity_choose_layout and does nothing else. Its view, data and observer hooks are all
 * empty.
 */
package com.renravex.sdqjApp.appliance

import com.dw.play.base.BaseMvvmActivity
import com.renravex.sdqjApp.R

class ChooseApprovalActivity : BaseMvvmActivity() {
    override fun initView() {
    }

    override fun initData() {
    }

    override fun initObservable() {
    }

    override fun getLayoutId() = R.layout.activity_choose_layout
}
