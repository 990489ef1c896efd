/*
 * Supplies only the activity_video_module_layout id to BaseMvvmActivity and leaves the data,
 * observable and view hooks empty.
 */
package com.dw.play

import com.dw.play.base.BaseMvvmActivity

class VideoModuleActivity : BaseMvvmActivity() {
    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_module_layout;
    }

    override fun initObservable() {

    }

    override fun initView() {

    }


}
