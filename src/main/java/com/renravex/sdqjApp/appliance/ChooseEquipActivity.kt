/*
 * Shows equipment in a checkable list and hands the whole list back to the caller. EquipModel's
 * equipMentSelect request is answered through getEquipDate, and a successful answer is appended to
 * equipList. Taps flip each bean's select flag in place. The title bar's action returns the list
 * with result code 100.
 */
package com.renravex.sdqjApp.appliance

import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.dw.play.OnItemClickListener
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.bean.EquipBean
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.adapter.EquipNormalAdapter
import com.renravex.sdqjApp.ui.ActivityTitleBar
import kotlinx.android.synthetic.main.activity_choose_layout.*

class ChooseEquipActivity:BaseMvvmActivity() {
    private var mViewModel:EquipModel? = null

    private var equipList:ArrayList<EquipBean> = ArrayList()

    // The adapter is built from the same equipList instance, so in-place changes only need
    // notifyDataSetChanged. equipList must be declared above this line, because property
    // initializers run in order.
    private var mAdapter = EquipNormalAdapter(this,equipList)

    override fun initView() {
        mViewModel = ViewModelProvider(this).get(EquipModel::class.java)
        choose_bar.setTitleName("选择装备")
        choose_bar.setOperaName("确定")
        choose_bar.setOperaVisible(1)
        mViewModel!!.equipMentSelect()

        val ms = LinearLayoutManager(this)
        ms.orientation = LinearLayoutManager.VERTICAL
        choose_recy.layoutManager = ms
        choose_recy.adapter = mAdapter

    }

    override fun initData() {
        mAdapter.onItemClickListener = (object : OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Toggle rule: a select value of 1 becomes 0, and any other value becomes 1.
                if (equipList[position].select==1){
                    equipList[position].select = 0
                }else{
                    equipList[position].select = 1
                }
                mAdapter.notifyDataSetChanged()
            }

        })
        choose_bar.setBackListener(object :ActivityTitleBar.BackListener{
            override fun onBack() {
                finish()
            }

        })
        choose_bar.setOperaListener(object :ActivityTitleBar.OperaListener{
            override fun submit() {
               val intent = Intent()
                // Every bean goes back, selected or not, so the caller must read each select flag
                // to learn the choice.
                intent.putExtra("list",equipList)
                setResult(100,intent)
                finish()
            }

        })
    }

    override fun initObservable() {
        mViewModel!!.equipDate.observe(this, Observer {
            // Responses with any other code are ignored, and the list stays as it was.
            if (it.code==200){
                equipList.addAll(it.data)
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_layout
    }
}
