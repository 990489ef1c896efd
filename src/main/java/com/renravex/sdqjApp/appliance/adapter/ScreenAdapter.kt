/*
 * Renders a mixed list of filter options in one row layout, where the `type` field picks which
 * bean class every element is cast to and which of its fields becomes the row label. Rows for
 * types 1 to 4 show the check icon only when the bean's select flag equals 1, while types 5 and 6
 * always hide it. A tap on a label reports the row position and the current type to
 * onItemClickListener, leaving selection changes and rebinding to the caller. Set type before the
 * list is bound, since every element must match the class for that type.
 */
package com.renravex.sdqjApp.appliance.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dw.play.bean.ApprovalBean
import com.dw.play.bean.DydjBean
import com.dw.play.bean.FxdjBean
import com.dw.play.bean.GroupBean
import com.dw.play.bean.NearTowerBean
import com.dw.play.bean.PlanScreenBean
import com.renravex.sdqjApp.R

import java.util.ArrayList

class ScreenAdapter(private val mContext: Context, private val mList: ArrayList<Any>) :
    RecyclerView.Adapter<ScreenAdapter.ViewHolder>() {
    /**
     * A value of 0, or any value outside 1 to 6, matches no branch in onBindViewHolder, so reused
     * holders keep whatever text and icon state they last showed.
     */
    var type = 0

    /**
     * Optional: while it is null, taps on labels do nothing.
     */
    var onItemClickListener: OnItemClick? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every type uses the same row layout, so viewType is never consulted.
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_screen_ywdw_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Each branch casts the element to the class for the current type, and an element of
        // another class throws ClassCastException at bind time.
        when (type) {
            1 -> mList[position].let {
                (it as PlanScreenBean).apply {
                    holder.screenName.text = name
                    // Both outcomes set visibility explicitly because holders are recycled, and
                    // any select value other than 1, including null, hides the icon.
                    if (select == 1) {
                        holder.screenChoose.visibility = View.VISIBLE
                    } else {
                        holder.screenChoose.visibility = View.GONE
                    }
                    holder.screenName.setOnClickListener {
                        // type is read when the tap happens, not when the row was bound, so
                        // changing type without rebinding changes what is reported.
                        onItemClickListener?.onItemClick(position, type)
                    }
                }
            }
            2 -> mList[position].let {
                (it as DydjBean).apply {
                    holder.screenName.text = dydj
                    if (select == 1) {
                        holder.screenChoose.visibility = View.VISIBLE
                    } else {
                        holder.screenChoose.visibility = View.GONE
                    }
                    holder.screenName.setOnClickListener {
                        onItemClickListener?.onItemClick(position, type)
                    }
                }
            }
            3 -> mList[position].let {
                (it as FxdjBean).apply {
                    holder.screenName.text = name
                    if (select == 1) {
                        holder.screenChoose.visibility = View.VISIBLE
                    } else {
                        holder.screenChoose.visibility = View.GONE
                    }
                    holder.screenName.setOnClickListener {
                        onItemClickListener?.onItemClick(position, type)
                    }
                }
            }
            4 -> mList[position].let {
                (it as GroupBean).apply {
                    holder.screenName.text = NAME
                    if (select == 1) {
                        holder.screenChoose.visibility = View.VISIBLE
                    } else {
                        holder.screenChoose.visibility = View.GONE
                    }
                    holder.screenName.setOnClickListener {
                        onItemClickListener?.onItemClick(position, type)
                    }
                }
            }
            5 -> mList[position].let {
                (it as ApprovalBean).apply {
                    holder.screenName.text = NAME
                    holder.screenChoose.visibility = View.GONE
                    holder.screenName.setOnClickListener {
                        onItemClickListener?.onItemClick(position, type)
                    }
                }
            }
            6 -> mList[position].let {
                (it as NearTowerBean).apply {
                    // For example, XLMC "A" and GTBH "12" give the label "A---12".
                    holder.screenName.text = "$XLMC---$GTBH"
                    holder.screenChoose.visibility = View.GONE
                    holder.screenName.setOnClickListener {
                        onItemClickListener?.onItemClick(position, type)
                    }
                }
            }
        }
    }

    interface OnItemClick {
        /**
         * The first argument carries the row position rather than a bean, so the caller looks the
         * element up in its own list.
         */
        fun onItemClick(bean: Int, type: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both views are looked up once per holder and then reused on every bind.
         */
        val screenName: TextView = itemView.findViewById(R.id.screen_name)
        val screenChoose: ImageView = itemView.findViewById(R.id.screen_choose)
    }

}
