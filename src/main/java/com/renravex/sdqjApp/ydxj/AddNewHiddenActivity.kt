/*
 * Builds a list of hidden-danger entries, each with a line plus a start and end tower, and lets
 * the user fill each entry by picking from ChooseOptionActivity. The adapter reports row actions
 * as a position and a type code. The activity stores both in currentPosition and currentType,
 * launches the picker, and writes the returned bean back into that row in onActivityResult. One
 * empty entry is added on load and another each time choose_dydj is tapped. Towers can be picked
 * only after the row has a line, because the tower picker is queried by lineId.
 */
package com.renravex.sdqjApp.ydxj

import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dw.play.OnItemClick
import com.dw.play.base.BaseMvvmActivity
import com.dw.play.inspection.LineBean
import com.dw.play.inspection.TowerBean
import com.renravex.sdqjApp.R

class AddNewHiddenActivity : BaseMvvmActivity() {
    /**
     * Shared by reference with mHiddenAdapter, so a change here followed by a notify call is what
     * the list shows.
     */
    private var hiddenList = ArrayList<HiddenLineBean>()
    private var mHiddenAdapter = HiddenLineAdapter(this, hiddenList)
    private var currentPosition = -1//弹窗选择时判断位置
    private var currentType = -1//新建隐患时判断真实线路、两端杆塔编号时的判断

    override fun getLayoutId(): Int {
        return R.layout.activity_add_new_hidden
    }

    override fun initView() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.hidden_line).layoutManager = manager
        findViewById<RecyclerView>(R.id.hidden_line).adapter = mHiddenAdapter
        iniEvent()
    }

    private fun iniEvent() {
        findViewById<TextView>(R.id.choose_dydj).setOnClickListener {
            initHiddenLine()
        }
        mHiddenAdapter.onItemClick = (object : OnItemClick{
            override fun onItemClick(position: Any?, type: Int) {
                // Both values are stored before the picker opens, because the result arrives later
                // in onActivityResult, which learns the row and the tower end only from these
                // fields.
                currentPosition = position as Int
                currentType = type
                when(type){
                    0 ->{
                        // Deleting is refused when one or zero rows remain, so this path never
                        // empties the list.
                        if (hiddenList.size <= 1){
                            ToastUtils.showShort("至少保留一条线路杆塔")
                        }else{
                            hiddenList.removeAt(position)
                            mHiddenAdapter.notifyDataSetChanged()
                        }
                    }
                    1 ->{
                        // Line picker: enterType 1 answers with a LineBean under result code 102.
                        val intent = Intent(this@AddNewHiddenActivity, ChooseOptionActivity::class.java)
                        intent.putExtra("enterType",1)
                        intent.putExtra("dydj","")
                        startActivityForResult(intent,102)
                    }
                    2 ->{
                        // Types 2 and 3 open the same tower picker with request 103. Only
                        // currentType, read back in onActivityResult, decides whether the start or
                        // end tower is filled.
                        if (TextUtils.isEmpty(hiddenList[currentPosition].lineId)){
                            ToastUtils.showShort("请先选择线路")
                        }else{
                            val intent1 = Intent(this@AddNewHiddenActivity, ChooseOptionActivity::class.java)
                            intent1.putExtra("enterType",2)
                            intent1.putExtra("lineId", hiddenList[currentPosition].lineId)
                            startActivityForResult(intent1,103)
                        }
                    }
                    3 -> {
                        if (TextUtils.isEmpty(hiddenList[currentPosition].lineId)) {
                            ToastUtils.showShort("请先选择线路")
                        } else {
                            val intent1 = Intent(this@AddNewHiddenActivity, ChooseOptionActivity::class.java)
                            intent1.putExtra("enterType", 2)
                            intent1.putExtra("lineId", hiddenList[currentPosition].lineId)
                            startActivityForResult(intent1, 103)
                        }
                    }
                }
            }
        })
    }

    override fun initData() {
        initHiddenLine()
    }

    private fun initHiddenLine() {
        val mHiddenLine = HiddenLineBean()
        hiddenList.add(mHiddenLine)
        mHiddenAdapter.notifyDataSetChanged()
    }

    override fun initObservable() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picker closed through its back button finishes without setResult, so data is null and
        // no row changes.
        if (data == null){
            return
        }
        // Dispatch uses the result code the picker sets for each list kind (102 line, 103 tower),
        // not the request code. The !! relies on the picker always putting a "bean" extra with
        // those codes.
        when(resultCode){
            102 ->{
                val lineBean = data.getParcelableExtra<LineBean>("bean")!!
                if (hiddenList[currentPosition].lineId != lineBean.lineId) {
                    hiddenList[currentPosition].startTowerName = ""
                    hiddenList[currentPosition].startTowerId = ""
                    hiddenList[currentPosition].endTowerName = ""
                    hiddenList[currentPosition].endTowerId = ""
                }
                hiddenList[currentPosition].lineName = lineBean.lineName
                hiddenList[currentPosition].lineId = lineBean.lineId
                mHiddenAdapter.notifyItemChanged(currentPosition)
            }
            103 ->{
                val towerBean = data.getParcelableExtra<TowerBean>("bean")!!
                // currentType 2 means the start-tower field was tapped; any other value, in
                // practice 3, fills the end tower.
                if (currentType == 2){
                    hiddenList[currentPosition].startTowerName = towerBean.GTBH
                    hiddenList[currentPosition].startTowerId = towerBean.OBJ_ID
                }else{
                    hiddenList[currentPosition].endTowerName = towerBean.GTBH
                    hiddenList[currentPosition].endTowerId = towerBean.OBJ_ID
                }
                mHiddenAdapter.notifyItemChanged(currentPosition)
            }
        }
    }
}
