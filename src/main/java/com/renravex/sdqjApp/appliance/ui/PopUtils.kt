/*
 * Builds and shows popup windows tied to an anchor view: an action menu centred above the anchor,
 * a date-range filter, and a full-screen list where the user picks one entry, with an optional
 * name search. Every show method stores its window in one shared companion field, and dismissPop
 * closes whatever window that field holds last. showScreen overwrites the field without dismissing
 * the earlier window. Results reach the caller through ScreenCallBack or
 * PlanScreenCallBack, and each popup closes itself after reporting. The list popup edits the
 * caller's list in place while searching, and it restores the list from a snapshot.
 */
package com.renravex.sdqjApp.appliance.ui

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.ToastUtils
import com.dw.play.bean.ApprovalBean
import com.dw.play.bean.DydjBean
import com.dw.play.bean.FxdjBean
import com.dw.play.bean.GroupBean
import com.dw.play.bean.PlanScreenBean
import com.renravex.sdqjApp.R
import com.renravex.sdqjApp.appliance.adapter.ScreenAdapter
import com.renravex.sdqjApp.appliance.bean.ScreenBean

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class PopUtils {

    /**
     * Companion state is static, so every caller and every popup share the same window reference
     * and size fields.
     */
    companion object {
        /**
         * Measured content height from showPop, used to place the menu directly above its anchor.
         */
        private var mPopupHeight = 0
        /**
         * Holds only the most recently created window, which is the window that dismissPop acts
         * on.
         */
        private var mPopupWindow: PopupWindow? = null
        private var mPopupWidth = 0

        /**
         * 展示装备启动申请popwindow
         */
        fun showPop(view: View, type: Int, mContext: Context) {
            dismissPop()
            mPopupWindow = PopupWindow(mContext)
            //点击空白处，不消失
            mPopupWindow!!.isOutsideTouchable = false
            val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pop_layout, null)
            val launchApply = inflate.findViewById<TextView>(R.id.launch_apply)
            val myApply = inflate.findViewById<TextView>(R.id.my_apply)
            val laidUp = inflate.findViewById<TextView>(R.id.laid_up)
            // Type 0 gives the first item the outbound label and hides my_apply. Any other value
            // shows the apply label with my_apply visible.
            if (type == 0) {
                launchApply.text = "装备出库"
                myApply.visibility = View.GONE
            } else {
                launchApply.text = "发起申请"
                myApply.visibility = View.VISIBLE
            }
            mPopupWindow!!.contentView = inflate
            //必须设置才生效
            mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
            //获取View的高宽
            inflate.measure(0, 0)
            // The measure call uses specs of 0, which means UNSPECIFIED, so these values are the
            // content's natural size before it is shown.
            mPopupWidth = inflate.measuredWidth
            mPopupHeight = inflate.measuredHeight
            //要在控件上显示，要获取当前控件的坐标
            val viewLocation = IntArray(2)
            // These are the anchor's screen coordinates. For example, with the anchor at x=100,
            // width 200 and a popup width of 120, the popup's x is 100+100-60=140, and its y is
            // the anchor's top minus the popup height, so it sits just above the anchor.
            view.getLocationOnScreen(viewLocation)
            //展示popwindow
            mPopupWindow!!.showAtLocation(
                view,
                Gravity.NO_GRAVITY, viewLocation[0] + view.width / 2 - mPopupWidth / 2,
                viewLocation[1] - mPopupHeight
            )
            // All three menu items only close the popup; no other action is attached to them here.
            launchApply.setOnClickListener {
                dismissPop();
            }
            myApply.setOnClickListener {
                dismissPop();
            }
            laidUp.setOnClickListener {
                dismissPop();
            }
        }

        /**
         *  隐藏pop
         */
        fun dismissPop() {
            // This is null-safe, so it does nothing if no popup has been shown yet.
            mPopupWindow?.dismiss()
        }

        /**
         * 点击进入筛选
         */
        fun showPlanScreen(view: View, mContext: Activity, mCallBack: ScreenCallBack) {
            // The time picker is built with this Activity, which is why this method takes an
            // Activity rather than a plain Context.
            dismissPop()
            mPopupWindow = PopupWindow(mContext)
            //点击空白处，不消失
            mPopupWindow!!.isOutsideTouchable = false
            val inflate =
                LayoutInflater.from(mContext).inflate(R.layout.item_plan_screen_layout, null)
            val startDate = inflate.findViewById<TextView>(R.id.start_date)
            val endData = inflate.findViewById<TextView>(R.id.end_date)
            val planXz = inflate.findViewById<TextView>(R.id.plan_xz)
            val reseLy = inflate.findViewById<LinearLayout>(R.id.reset_ll)
            val submitLy = inflate.findViewById<LinearLayout>(R.id.submit_ll)
            mPopupWindow!!.contentView = inflate
            //选择开始时间
            startDate.setOnClickListener {
                // Each tap builds a new picker that an outside tap cannot cancel, and the chosen
                // date is written back in yyyy-MM-dd form.
                TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
                    startDate.text = getChooseDate(date)
                }).setOutSideCancelable(false).build().show()
            }
            //选择结束时间
            endData.setOnClickListener {
                TimePickerBuilder(mContext, OnTimeSelectListener { date, v ->
                    val startTime = startDate.text.toString()
                    // checkEnd only shows a toast, so an end date before the start date is
                    // refused here.
                    checkEnd(startTime, date)
                    val start = SimpleDateFormat("yyyy-MM-dd").parse(startTime, ParsePosition(0))
                    if (start != null && start.time > date.time) return@OnTimeSelectListener
                    endData.text = getChooseDate(date)
                }).setOutSideCancelable(false).build().show()
            }
            reseLy.setOnClickListener {
                // Reset reports null instead of a ScreenBean and then closes the popup.
                mCallBack.callBack(null)
                dismissPop()
            }
            //提交
            submitLy.setOnClickListener {
                // Submit copies the three labels exactly as they are displayed, so a date the user
                // never picked arrives as whatever text the layout holds.
                var screenBean = ScreenBean()
                screenBean.startTime = startDate.text.toString()
                screenBean.endTime = endData.text.toString()
                screenBean.gzxz = planXz.text.toString()
                mCallBack.callBack(screenBean)
                dismissPop()
            }
            //必须设置才生效
            mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
            // The popup is placed at the bottom of the anchor's window with zero offsets.
            mPopupWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
        }

        /**
         *  时间选择调用转换格式
         */
        private fun getChooseDate(date: Date): String {
            // A new formatter is created on every call, in the same pattern that checkEnd parses
            // back.
            val sf = SimpleDateFormat("yyyy-MM-dd")
            return sf.format(date)
        }

        /**
         * 开始时间不可大于结束时间
         */
        private fun checkEnd(startTime: String, endTime: Date) {
            // The parsed start date falls at midnight, while endTime keeps the picker's full time,
            // so picking the same day for both gives no toast. Start text that does not match
            // yyyy-MM-dd, such as an empty label, parses to null and gives no toast.
            val format = SimpleDateFormat("yyyy-MM-dd").parse(startTime, ParsePosition(0))
            if (format != null && format.time > endTime.time) {
                ToastUtils.showShort("开始时间不可大于结束时间")
            }
        }

        /**
         *  开始时间不可大于当前时间 限制只能查询前两个月数据
         */
        private fun checkDate(date: Date) {
            val dateTime = date.time
            val currentTime = System.currentTimeMillis()
            // A future date shows a toast and returns before the age check.
            if (dateTime > currentTime) {
                ToastUtils.showShort("开始时间不可大于当前时间")
                return
            }
            // Despite its name, this value counts whole 30-day periods using integer division. A
            // date 89 days back gives 2 and passes, while one 90 days back gives 3 and shows the
            // toast.
            val days = (currentTime - dateTime) / 1000 / 24 / 60 / 60 / 30
            if (days > 2) {
                ToastUtils.showShort("最多可查询，当前月的前两个月数据")
            }
        }


        /**
         *  展示筛选列表
         */
        fun showScreen(
            view: View,
            mContext: Activity,
            mList: java.util.ArrayList<Any>,
            type: Int,
            callBack: PlanScreenCallBack,
        ) {
            // The list popup fills the display and takes focus so that its search box can receive
            // keyboard input.
            mPopupWindow = PopupWindow(mContext)
            //点击空白处，不消失
            mPopupWindow!!.isOutsideTouchable = false
            val inflate =
                LayoutInflater.from(mContext).inflate(R.layout.item_screen_layout, null)
            val screenRecy = inflate.findViewById<RecyclerView>(R.id.screen_recy)
            val screenCancle = inflate.findViewById<TextView>(R.id.screen_cancle)
            val ll = inflate.findViewById<LinearLayout>(R.id.screen_ll)
            val searchContent = inflate.findViewById<EditText>(R.id.search_content)
            val searchLy = inflate.findViewById<LinearLayout>(R.id.search_content_ll)
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            screenRecy.layoutManager = linearLayoutManager
            val screenAdapter = ScreenAdapter(mContext, mList)
            // The type picks the bean class of mList's elements: 1 PlanScreenBean, 2 DydjBean, 3
            // FxdjBean, 4 GroupBean and 5 ApprovalBean.
            screenAdapter.type = type
            screenRecy.adapter = screenAdapter
            screenAdapter.notifyDataSetChanged()
            // The popup is sized to the default display's full width and height.
            val display = mContext.window.windowManager.defaultDisplay
            mPopupWindow!!.width = display.width
            mPopupWindow!!.height = display.height
            mPopupWindow!!.contentView = inflate
            mPopupWindow!!.isFocusable = true
            //点击取消 关闭pop
            screenCancle.setOnClickListener {
                dismissPop()
            }
            // This snapshot holds the full list and is filled only for type 5. For other types it
            // stays empty, because their search row is hidden.
            val normalList = ArrayList<Any>()
            mPopupWindow!!.setBackgroundDrawable(ColorDrawable(0))
            if (type == 5) {
                searchLy.visibility = View.VISIBLE
                normalList.addAll(mList)
            } else {
                searchLy.visibility = View.GONE
            }
            //编辑框搜索
            searchContent.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty query restores the snapshot. Otherwise the full snapshot is
                    // filtered into mList. Returning false leaves the IME's default
                    // handling in place.
                    if (TextUtils.isEmpty(searchContent.text.toString())) {
                        mList.clear()
                        mList.addAll(normalList)
                        screenAdapter.notifyDataSetChanged()
                    } else {
                        val searchList = searchList(normalList, searchContent.text.toString())
                        mList.clear()
                        mList.addAll(searchList)
                        screenAdapter.notifyDataSetChanged()
                    }
                }
                false
            }
            searchContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Clearing the box brings back the full list without pressing search.
                    if (TextUtils.isEmpty(searchContent.text.toString())) {
                        mList.clear()
                        mList.addAll(normalList)
                        screenAdapter.notifyDataSetChanged()
                    }
                }
            })
            mPopupWindow!!.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            screenAdapter.onItemClickListener = (object : ScreenAdapter.OnItemClick {
                // Here type is the adapter's value, which hides the outer parameter. The clicked
                // index gets flag 1 and every other element gets 0, so clicking index 2 in a
                // four-item list leaves the flags as 0,0,1,0. An element whose class does not
                // match the type throws ClassCastException.
                override fun onItemClick(data: Int, type: Int) {
                    if (type == 1) {
                        for (m in mList.indices) {
                            if (m == data) {
                                (mList[data] as PlanScreenBean).select = 1
                            } else {
                                (mList[m] as PlanScreenBean).select = 0
                            }
                        }
                    } else if (type == 2) {
                        for (m in mList.indices) {
                            if (m == data) {
                                (mList[data] as DydjBean).select = 1
                            } else {
                                (mList[m] as DydjBean).select = 0
                            }
                        }
                    } else if (type == 3) {
                        for (m in mList.indices) {
                            if (m == data) {
                                (mList[data] as FxdjBean).select = 1
                            } else {
                                (mList[m] as FxdjBean).select = 0
                            }
                        }

                    } else if (type == 4) {
                        for (m in mList.indices) {
                            if (m == data) {
                                (mList[data] as GroupBean).select = 1
                            } else {
                                (mList[m] as GroupBean).select = 0
                            }
                        }
                    } else if (type == 5) {
                        for (n in normalList) {
                            (n as ApprovalBean).select = 0
                        }
                        for (m in mList.indices) {
                            if (m == data) {
                                (mList[data] as ApprovalBean).select = 1
                            } else {
                                (mList[m] as ApprovalBean).select = 0
                            }
                        }
                    }
                    screenAdapter.notifyDataSetChanged()
                    // The callback gets the element at the clicked index of the list as shown,
                    // which may be a filtered one. Only after that is the type-5 list restored.
                    callBack.callBack(mList[data], type)

                    if (type == 5) {
                        // The restored snapshot holds the same element objects, so the new
                        // selection flag carries over. Elements that were outside the filtered
                        // result were cleared above.
                        mList.clear()
                        mList.addAll(normalList)
                    }
                    dismissPop()
                }
            })
        }

        /**
         * 模糊搜索 根据名称筛选
         */
        private fun searchList(mList: java.util.ArrayList<Any>, content: String): java.util.ArrayList<Any> {
            // This is a case-sensitive substring match on NAME that keeps the original order.
            // Every element is cast to ApprovalBean, so it only suits type 5 lists.
            val searchList = ArrayList<Any>()
            for (m in mList) {
                val approvalBean = m as ApprovalBean
                if (approvalBean.NAME.contains(content)) {
                    searchList.add(approvalBean)
                }
            }
            return searchList
        }
    }

    /**
     * 日期筛选
     */
    interface ScreenCallBack {
        /**
         * Receives the submitted ScreenBean, or null when the user resets.
         */
        fun callBack(data: Any?)
    }

    /**
     * 筛选项选择回调
     */
    interface PlanScreenCallBack {
        /**
         * Receives the selected list element together with the type reported by the adapter.
         */
        fun callBack(data: Any, type: Int)
    }
}
