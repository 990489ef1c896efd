/*
 * A compound title bar view. At construction it inflates a layout and reads its styled attributes.
 * It uses them to set up a back icon, a title, a background and an optional operation text, then
 * adds the inflated layout as its only child. The public setters change those same views later.
 * The two listener interfaces are wired to clicks on the back icon and on the operation text.
 * Every setter depends on initView having already run from init, because that is what fills the
 * view fields.
 */
package com.renravex.sdqjApp.ui

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.renravex.sdqjApp.R

class ActivityTitleBar(context: Context, attributeSet: AttributeSet) :
    RelativeLayout(context, attributeSet) {
    private var backImgView: ImageView? = null
    private var titleNameView: TextView? = null
    private var titleBackView: RelativeLayout? = null
    private var activityOpera: TextView? = null
    private var operaListener: OperaListener? = null
    private var onBackListener: BackListener? = null

    init {
        // The layout is inflated without a parent, so no layout params from a root apply; the
        // addView call at the end of initView supplies the width and height.
        val titileView = LayoutInflater.from(context).inflate(R.layout.activity_title_layout, null)
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ActivityTitleBar)
        initView(titileView, typedArray)
    }

    /**
     * Every attribute is read before the array is recycled, so the typedArray passed in must not
     * be used after this call returns.
     */
    fun initView(titileView: View, typedArray: TypedArray) {
        // 按 R.styleable.ActivityTitleBar 中的属性下标读取
        val backIcon = typedArray.getResourceId(0, R.mipmap.arrow_left_icon)
        val titleName = typedArray.getString(7)
        val titilebackResId = typedArray.getResourceId(6, R.drawable.title_border)
        // getDimension returns pixels, so the fallback bar height is 44 px. The value is truncated
        // to an int when the bar is added.
        val titleDimen = typedArray.getDimension(8, 44f)
        val titleColor = typedArray.getColor(9, Color.parseColor("#ffffff"))
        // Visibility attributes are read as plain ints and assigned directly, so they must hold
        // View.VISIBLE, INVISIBLE or GONE values. With no attribute set, the back icon is visible
        // and the operation text is GONE.
        val imgBackVis = typedArray.getInt(1, View.VISIBLE)
        val operaVis = typedArray.getInt(5, View.GONE)
        val operaTitle = typedArray.getString(2)
        val operaTextSize = typedArray.getDimension(
            3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15f, resources.displayMetrics)
        )
        val operaTextColor = typedArray.getColor(4, Color.parseColor("#ffffff"))
        backImgView = titileView.findViewById(R.id.title_back)
        titleNameView = titileView.findViewById(R.id.activity_title)
        titleBackView = titileView.findViewById(R.id.activity_back)
        activityOpera = titileView.findViewById(R.id.activity_opera)
        activityOpera!!.visibility = operaVis
        activityOpera!!.text = operaTitle
        activityOpera!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, operaTextSize)
        activityOpera!!.setTextColor(operaTextColor)
        backImgView!!.setImageResource(backIcon)
        backImgView!!.visibility = imgBackVis
        titleNameView!!.text = titleName
        titleNameView!!.setTextColor(titleColor)
        titleBackView!!.setBackgroundResource(titilebackResId)
        // Recycling comes after the last typedArray read; any read placed below this line would
        // use a recycled array.
        typedArray.recycle()
        // -1 is MATCH_PARENT, so the bar spans the full parent width, and its height comes from
        // the title dimension attribute.
        this.addView(titileView, RelativeLayout.LayoutParams(-1, titleDimen.toInt()))
    }

    /**
     * 设置后退键图标
     */
    fun setBackImg(res: Int) {
        backImgView!!.setImageResource(res)
    }

    /**
     * 设置Activity名称
     */
    fun setTitleName(name: String) {
        titleNameView!!.text = name
    }

    /**
     * 设置Activity页面背景
     */
    fun setTitleBackGround(resId: Int) {
        titleBackView!!.setBackgroundResource(resId)
    }

    /**
     * 设置编辑名称
     */
    fun setOperaName(name: String) {
        activityOpera!!.text = name
    }

    /**
     * 设置编辑名称监听
     */
    fun setOperaListener(operaListener: OperaListener) {
        this.operaListener = operaListener
        // The lambda reads the field at click time, and each call replaces any earlier click
        // listener on the operation text.
        activityOpera!!.setOnClickListener { this.operaListener!!.submit() }
    }

    /**
     * 设置后退键监听
     */
    fun setBackListener(onBackListener: BackListener) {
        this.onBackListener = onBackListener
        // As with the operation text, a later call replaces the earlier back click handler.
        backImgView!!.setOnClickListener { this.onBackListener!!.onBack() }
    }

    /**
     * 设置编辑文字可见性
     */
    fun setOperaVisible(type: Int) {
        activityOpera!!.visibility = type
    }

    interface BackListener {
        fun onBack()
    }

    interface OperaListener {
        fun submit()
    }
}
