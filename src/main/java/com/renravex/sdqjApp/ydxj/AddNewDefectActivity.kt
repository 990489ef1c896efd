/*
 * Screen that only supplies its layout to the base activity; view setup, data loading and
 * observers are empty.
 */
package com.renravex.sdqjApp.ydxj

import com.dw.play.base.BaseMvvmActivity
import com.renravex.sdqjApp.R

class AddNewDefectActivity : BaseMvvmActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_add_new_defect
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initObservable() {
    }
}
