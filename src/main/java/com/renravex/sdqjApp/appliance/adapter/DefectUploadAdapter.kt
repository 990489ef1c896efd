/*
 * Shows defect records, each a string-keyed map, as swipeable rows from item_defectupload_layout
 * and routes every row action to one callback. onBindViewHolder fills the text from map keys. It
 * then uses defect_status and failImg to pick the visible panel and button colours, and to decide
 * whether each button calls ondefectItemClickListener or only shows a toast. Each forwarded tap
 * carries defect_id, a view, a string naming the action and the bound position, so the listener
 * tells actions apart by that string.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.daimajia.swipe.SwipeLayout
import com.dw.play.OnItemClick
import com.renravex.sdqjApp.R

class DefectUploadAdapter(
    private var mContext: Context,
    //列表数据
    private var mList: ArrayList<Map<String, String>>
) : RecyclerView.Adapter<DefectUploadAdapter.ViewHolder>() {


    var type = 0
    //点击监听
    public var onItemClick: OnItemClick? = null

    //加载布局
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_defectupload_layout, parent, false)
        return ViewHolder(view)
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dydj: TextView = view.findViewById(R.id.dydj)
        val xlmc: TextView = view.findViewById(R.id.xlmc)
        val gtmc: TextView = view.findViewById(R.id.gtmc)
        val qxbj: TextView = view.findViewById(R.id.qxbj)
        val qxbw: TextView = view.findViewById(R.id.qxbw)
        val qxms: TextView = view.findViewById(R.id.qxms)
        val qxdj: TextView = view.findViewById(R.id.qxdj)

        val time: TextView = view.findViewById(R.id.time)
        val uploadpicnum: TextView = view.findViewById(R.id.uploadpicnum)
        val defect_upload: TextView = view.findViewById(R.id.defect_upload)
        val tv_sucess: TextView = view.findViewById(R.id.tv_sucess) //上传成功
        val tv_fail: TextView = view.findViewById(R.id.tv_fail)  //上传失败
        /**
         * Resolves the same id as defect_upload, so both names refer to one view: the colour is
         * set through one name and the click handler through the other.
         */
        val defectUpload: TextView = view.findViewById(R.id.defect_upload)
        val defect_continue: TextView = view.findViewById(R.id.defect_continue)


        val linelayoutUploaded: LinearLayout = view.findViewById(R.id.linelayout_uploaded)
        val linelayoutUnupload: LinearLayout = view.findViewById(R.id.linelayout_unupload)
        val defectuploadpicsuc: TextView = view.findViewById(R.id.defectuploadpicsuc)
        val defectuploadpicunsuc: TextView = view.findViewById(R.id.defectuploadpicunsuc)
        val llDelete: LinearLayout = view.findViewById(R.id.llDelete)
        val mSwipeLayout = view.findViewById<SwipeLayout>(R.id.swipe)

    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun setDefectType(defectType: Int) {
        type = defectType
    }

    /**
     * Every row action comes through this one callback. The type argument is a tag such as
     * "defectUpload", "defect_continue" or "llDelete", and totalPosition is the adapter position
     * at bind time.
     */
    interface OndefectItemClickListener {
        fun ondefectItemClick(defect_id: String,view: View, type: String?,totalPosition:Int)
    }

    var ondefectItemClickListener: OndefectItemClickListener? = null

    fun setOnDefectItemClickListener(ondefectItemClickListener1: OndefectItemClickListener) {
        ondefectItemClickListener = ondefectItemClickListener1
    }


    @SuppressLint("SuspiciousIndentation", "SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holds the row's map. A missing key returns null, which setText shows as empty text.
        var defectuploadpicsuc = mList.get(position)

        holder.dydj.setText(defectuploadpicsuc["defect_vol"])
        holder.xlmc.setText(defectuploadpicsuc["defect_line_name"])
        holder.gtmc.setText(defectuploadpicsuc["defect_tower_name"])
        holder.qxbj.setText(defectuploadpicsuc["defect_parts"])
        holder.qxbw.setText(defectuploadpicsuc["defect_position"])
        holder.qxms.setText(defectuploadpicsuc["defect_dec"])
        holder.qxdj.setText(defectuploadpicsuc["defectrGradeName"])
        holder.time.setText(defectuploadpicsuc["defect_createtime"])
        // 设置上传成功数、失败数
        holder.tv_fail.setText(defectuploadpicsuc["failImg"])
        holder.tv_sucess.setText(defectuploadpicsuc["sussessImg"])
        // Both tv_sucess and uploadpicnum show the sussessImg count, while tv_fail shows failImg.
        holder.uploadpicnum.setText(defectuploadpicsuc["sussessImg"])
        //侧滑删除
        holder.mSwipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Registers the child tagged "Bottom2" as the view pulled out, in PullOut mode, when the
        // row is swiped from its right edge.
        holder.mSwipeLayout.addDrag(SwipeLayout.DragEdge.Right,holder.mSwipeLayout.findViewWithTag("Bottom2"));
        //按钮是否可用的逻辑
        if ("1" == defectuploadpicsuc["defect_status"] && "0" == defectuploadpicsuc["failImg"]) {
            //已经上传成功的
            holder.linelayoutUnupload.visibility = View.GONE
            // Reached only when defect_status is "1" and failImg is "0". In that case the uploaded
            // summary shows and both buttons are hidden. Any other pair, such as status "1" with
            // failImg "2", takes the else branch.
            holder.linelayoutUploaded.visibility = View.VISIBLE
            holder.defect_upload.visibility = View.GONE
            holder.defect_continue.visibility = View.GONE
        } else {
            //没上传的未上传的
            holder.linelayoutUnupload.visibility = View.VISIBLE
            holder.linelayoutUploaded.visibility = View.GONE
            holder.defect_upload.visibility = View.VISIBLE
            holder.defect_continue.visibility = View.VISIBLE


        }

        //记录未上传
        if ("0" == defectuploadpicsuc["defect_status"]) {
            // Status "0" turns the upload button blue and makes it forward "defectUpload". Click
            // handlers are reassigned in both branches, so a recycled row never keeps the previous
            // item's action.
            holder.defect_upload.setTextColor(Color.parseColor("#1989fa")) //蓝色
            //按钮点击事件
            holder.defectUpload.setOnClickListener {
                if (ondefectItemClickListener != null) {
                    ondefectItemClickListener!!.ondefectItemClick(defectuploadpicsuc["defect_id"].toString(),holder.defectUpload, "defectUpload",position)

                }
            }
        } else {
            // Any other status, including a missing key, greys the button, and a tap only shows a
            // toast.
            holder.defect_upload.setTextColor(Color.parseColor("#666666")) //灰色
            holder.defectUpload.setOnClickListener {
                Toast.makeText(mContext, "已上传记录请继续上传图片！", Toast.LENGTH_SHORT).show()
            }
        }

        // With failImg "0", defect_continue is greyed and only toasts. Any other value, such as
        // "3", turns it blue and makes it forward "defect_continue". So status "0" with failImg
        // "0" gives a blue upload button and a grey continue button.
        if ("0" == defectuploadpicsuc["failImg"]) {
            //没有失败的图片
            holder.defect_continue.setTextColor(Color.parseColor("#666666")) //灰色

            holder.defect_continue.setOnClickListener {

               Toast.makeText(mContext, "请先上传记录！", Toast.LENGTH_SHORT).show()
            }
        } else {
            //有失败的图片
            holder.defect_continue.setTextColor(Color.parseColor("#1989fa")) //蓝色
            holder.defect_continue.setOnClickListener {
                if (ondefectItemClickListener != null) {
                    ondefectItemClickListener!!.ondefectItemClick(defectuploadpicsuc["defect_id"].toString(),holder.defectUpload, "defect_continue",position)

                }
            }

        }
        // These controls forward unconditionally. Because defect_id goes through toString, a
        // missing id reaches the listener as the text "null".
        holder.defectuploadpicsuc.setOnClickListener {
            if (ondefectItemClickListener != null) {
                ondefectItemClickListener!!.ondefectItemClick(defectuploadpicsuc["defect_id"].toString(),holder.defectuploadpicsuc, "defectuploadpicsuc",position)
            }
        }
        holder.defectuploadpicunsuc.setOnClickListener {
            if (ondefectItemClickListener != null) {
                ondefectItemClickListener!!.ondefectItemClick(defectuploadpicsuc["defect_id"].toString(),holder.defectuploadpicunsuc, "defectuploadpicunsuc",position)
            }
        }
        holder.linelayoutUploaded.setOnClickListener {
            if (ondefectItemClickListener != null) {
                ondefectItemClickListener!!.ondefectItemClick(defectuploadpicsuc["defect_id"].toString(),holder.linelayoutUploaded, "linelayoutUploaded",position)
            }
        }

        // The delete tap passes linelayoutUploaded as its view, so listeners identify this action
        // by the "llDelete" tag.
        holder.llDelete.setOnClickListener {
            if (ondefectItemClickListener != null) {
                ondefectItemClickListener!!.ondefectItemClick(defectuploadpicsuc["defect_id"].toString(),holder.linelayoutUploaded, "llDelete",position)
            }
        }


    }
}
