/*
 * Shows a calendar widget: a title bar with previous and next buttons above a grid of day cells,
 * either six weeks (month mode) or one week (week mode). Nothing is built until onMeasure first
 * sees a non-zero width. That first measure calls updateCalendarBySelected. It computes
 * clndrStartDate, the Monday on or before day 1 of the target month. notifyTitleChanged then
 * derives iCurrentActiveMonth, and notifyCalendarChanged rebuilds the grid, which
 * updateCalendarView fills one day per cell. Taps on the grid map a touch point to a cell index in
 * dayViewList, and horizontal swipes or the title buttons page the view. Setters only store
 * values; cells pick them up the next time the grid is rebuilt.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.Util.DensityUtil;
import com.Evtezo.uav.pilot.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

/**
 * <p>支持日历，周两种模式选择，可支持滑动进行周和月的切换</p>
 *
 */
public class CalendarView extends LinearLayout implements View.OnClickListener {

	/**
	 * Chooses the title order: TYPE_MONTH_YEAR uses yearMonthFormat2 (month first), any other
	 * value uses yearMonthFormat (year first).
	 */
	public static final  int TYPE_YEAR_MONTH = 0;
	public static final  int TYPE_MONTH_YEAR = 1;
	
    /**
     * Month mode builds 6 rows of 7 cells (42 in dayViewList); week mode builds one row (7 cells).
     */
    public static final int SHOW_FLAG_MONTH = 0;
    public static final int SHOW_FLAG_WEEK  = 1;
	
	
	/**
	 * When null, taps still change the selection but nobody is notified.
	 */
	private OnDateClickListener onDateClickListener = null;

	private Context context;
	
	/*保存上次选定的带背景色的view*/
	private CircleDateView selcetedView;
	
	/**
	 * The title views are inflated once and kept; llytClndrContainner is replaced on every grid
	 * rebuild.
	 */
	private Button btnRight;
	private Button btnLeft;
	private TextView tvYear;
	private RelativeLayout rlytTitleContainner;
	private LinearLayout llytClndrContainner;

	/*控件是否已完成首次刷新*/
	private boolean isViewCreated = false;
	
	//start:year   month
	private String yearMonthFormat = "%d年%d月";
	private String yearMonthFormat2 = "%d月%d年";
	private int mYearMonthType = TYPE_YEAR_MONTH;

    /*日期显示的View是否带上圆圈背景*/
    private boolean dateShowCircle = true;
	
	/*日期View‘s TextColor*/
	private int dateTextColor = -1;
	/*日期A‘s background or Circle Color*/
	private int dateCircleColor = -1;
	/*日期View‘s in other month TextColor*/
	private int dateOtherMonthTextColor = -1;
	/*日期View‘s in other month background color*/
	private int dateOtherMonthBgColor = -1;
	/*日期View‘s in other mothn cirlce color*/
	private int dateOtherMonthCircleColor = -1;
	/*日期View‘s selected TextColor*/
	private int dateSelectedTextColor = -1;
	/*日期View‘s selected background*/
	private int dateSelectedBgColor = -1;
	/*日期View‘s selected backgroud Circle Color*/
	private int dateSelectedCircleColor = -1;

    /*所有日期View的list，月模式42个，周模式7个*/
    private ArrayList<CircleDateView> dayViewList = new ArrayList<>();

	/**
	 * clndrSelected starts as today at local midnight; the range dates stay null unless
	 * setRangeDate parses them.
	 */
	private Calendar clndrSelected, rangeStartDate, rangeEndDate;
	/**
	 * Date of the first cell; every other cell is this date plus its index in days.
	 */
	private Calendar clndrStartDate;

	/* 星期头文字 */
	private final String X_AXIS_TEXT[] = { "一", "二", "三", "四", "五", "六", "日" };

    /*一周以周一开始*/
	private int iFirstDayOfWeek = Calendar.MONDAY;
	/**
	 * Zero-based Calendar.MONTH of the month being shown; cells from any other month are drawn as
	 * other-month cells and cannot be selected.
	 */
	private int iCurrentActiveMonth = 0;
	
	// 当前view宽度
	private int iTotalWidth = 0;
	
	// dayCell View的宽和高
	private int iDayCellW = 0;
	/**
	 * Set on the first grid build from iTotalWidth, e.g. width 1080 gives cell width 154 and
	 * height 154/5*3 = 90 (integer division).
	 */
	private int iDayCellH = 0;

	/**
	 * Pixel sizes used for cell padding (2 × dip5px) and for the tap and swipe thresholds in the
	 * touch listener.
	 */
	private int dip5px;
    private int dip50px;
    private int dip160px;
    private int dip80px;

	private int showFlag = 0;

	// 跨月日期是否显示的标记
	private boolean showDifferenceMonth = true;
	
	/**
	 * While false, taps on cells outside the active month are ignored.
	 */
	private boolean isDifferentMonthClickable = false;

    /*滑动事件相关距离*/
	private  int preX = 0, preY;
	private long  downTime;

	/**
	 * Returns the Calendar the view itself holds, so changing it changes the view's selection
	 * state.
	 */
	public Calendar getSelectDate(){
		return clndrSelected;
	}
	
	/**
	 * Same paging as the right title button.
	 */
	public void moveToNext(){
		setNextViewItem();
	}

	public void moveToPrevious(){
		setPrevViewItem();
	}
	
	/**
	 * A null date falls back to today. The grid is redrawn only if a width has already been
	 * measured; otherwise onMeasure draws it later.
	 */
	public void setSelectedDate(Calendar date){
		this.clndrSelected = date;
		
		if(date == null) this.clndrSelected = getCurrentDate();

		updateCalendarBySelected(true);
	}
	
	/**
	 * Both strings use the "yyyy-MM-dd" pattern; if either fails to parse, that bound becomes null
	 * and range highlighting is skipped in updateCalendarView.
	 */
	public void setRangeDate(String startDate,String endDate){
		rangeStartDate = stringToCalendar(startDate);
		rangeEndDate = stringToCalendar(endDate);
		
		this.updateCalendarBySelected(true);
	}

	// start---setter and getter
	public OnDateClickListener getOnDateClickListener() {
		return this.onDateClickListener;
	}
	
	public void setOnDateClickListener(OnDateClickListener onDateClickListener){
		this.onDateClickListener = onDateClickListener;
	}
	

	/**
	 * <br>功能简述:设置viewFlag
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param showFlag
	 */
	public void setShowFlag(int showFlag){
		if(showFlag != SHOW_FLAG_MONTH && showFlag != SHOW_FLAG_WEEK)
			throw new IllegalArgumentException("flag must be either SHOW_FLAG_MONTH or SHOW_FLAG_WEEK");
		
		this.showFlag = showFlag;
	}

	/**
	 * <br>功能简述:设置是否显示其他月份的日期
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param showDifferenceMonth
	 */
	public void setShowDifferentMonth(boolean showDifferenceMonth){
		// Passed to every cell through setData on each refresh.
		this.showDifferenceMonth = showDifferenceMonth;
	}
	
	public void setDifferentMonthClickable(boolean isDifferentMonthClickable){
		this.isDifferentMonthClickable = isDifferentMonthClickable;
	}

    public void setDateShowCircle(boolean dateShowCircle){
        this.dateShowCircle = dateShowCircle;
    }
	/**
	 * The color setters keep -1 as "not set"; addParams then leaves the cell's own default. They
	 * affect only cells created after the call.
	 */
	public void setDateTextColor(int dateTextColor){
		this.dateTextColor = dateTextColor;
	}
	
	public void setDateCircleColor(int dateCircleColor){
		this.dateCircleColor = dateCircleColor;
	}
	
	public void setDateOtherMonthColor(int dateOtherMonthTextColor){
		this.dateOtherMonthTextColor = dateOtherMonthTextColor;
	}
	
	public void setDateOtherMonthBgColor(int dateOtherMonthBgColor){
		this.dateOtherMonthBgColor = dateOtherMonthBgColor;
	}
	
	public void setDateOtherMonthCircleColor(int dateOtherMonthCircleColor){
		this.dateOtherMonthCircleColor = dateOtherMonthCircleColor;
	}
	
	public void setDateSelectedColor(int dateSelectedTextColor){
		this.dateSelectedTextColor = dateSelectedTextColor;
	}
	
	public void setDateSelectedBgColor(int dateSelectedBgColor){
		this.dateSelectedBgColor = dateSelectedBgColor;
	}
	
	public void setDateSelectedCircleColor(int dateSelectedCircleColor){
		this.dateSelectedCircleColor = dateSelectedCircleColor;
	}
	
	/**
	 * Only TYPE_MONTH_YEAR is treated specially; every other value selects the year-first format.
	 */
	public void setYearMonthType(int type){
		mYearMonthType = type;
	}
	
	/**
	 * The format receives the year and then the 1-based month as two int arguments.
	 */
	public void setYearMonthFormat(String format){
		this.yearMonthFormat = format;
	}

	/**
	 * All constructors end in init; no child views exist until the first measure supplies a width.
	 */
	public CalendarView(Context context)  {
        super(context);
        init(context,null);
    }

    public CalendarView(Context context,AttributeSet attrs)  {
        super(context, attrs);
        init(context,attrs);
    }

    public CalendarView(Context context,AttributeSet attrs, int defStyle)  {
        super(context, attrs,defStyle);
        init(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalendarView(Context context,AttributeSet attrs, int defStyle,int defStyleRes)  {
        super(context, attrs,defStyle,defStyleRes);
        init(context,attrs);
    }

	/**
	 * Vertical orientation stacks the title above the grid, since both are added with addView in
	 * that order.
	 */
	private void init(Context context,AttributeSet attrs) {

		this.context = context;
        setOrientation(LinearLayout.VERTICAL);

		dip5px = DensityUtil.dip2px(context, 5);
        dip50px = DensityUtil.dip2px(context, 50);
        dip80px = DensityUtil.dip2px(context, 80);
        dip160px = DensityUtil.dip2px(context, 160);
		clndrSelected = getCurrentDate();
	}

    /**
     * <br>功能简述:更新显示日期
     * <br>功能详细描述:
     * <br>注意:
     */
    private void updateCalendarBySelected(boolean useSelected){

        // true anchors the grid on the selected date's month. false re-anchors on clndrStartDate,
        // which the paging methods have already moved into the target month.
        if(useSelected){
            clndrStartDate = calculateStartDateForMonth(clndrSelected);

        }else{
            clndrStartDate = calculateStartDateForMonth(clndrStartDate);
        }

        // Without a width, only clndrStartDate is updated; the title must run before the grid
        // because it sets iCurrentActiveMonth, which updateCalendarView reads.
        if(iTotalWidth>0){

            notifyTitleChanged(clndrStartDate);
            notifyCalendarChanged(clndrStartDate);
        }
    }


    /**
     * <br>功能简述:计算整个Calendar的结构
     * <br>功能详细描述:
     * <br>注意:
     */
    private void notifyCalendarChanged(Calendar startDate) {

		// Cell size is derived only on the first build, while no grid container exists yet.
		if(llytClndrContainner == null){
            iDayCellW = iTotalWidth / 7;
            iDayCellH = iDayCellW/5*3;
		}

        // In landscape the height drops to 2/5 of the width on every rebuild, e.g. 154/5*2 = 60;
        // the division is already integral, so Math.round does not change it.
        if(this.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){

            iDayCellH = Math.round(iDayCellW/5*2);
        }

		// Removes the previous grid so that only one grid ever sits below the title.
		if(llytClndrContainner!=null){
			removeView(llytClndrContainner);
		}

		llytClndrContainner = createLayout(LinearLayout.VERTICAL);

		View view = generateCanlendarView();

		llytClndrContainner.addView(view);

		// Fills the new cells with dates and remembers which one shows the selected date.
		selcetedView = updateCalendarView();

		addView(llytClndrContainner);

	}

	/**
	 * <br>功能简述:生成Month的日历
	 * <br>功能详细描述:
	 * <br>注意:
	 * @return
	 */
	private View generateCanlendarView() {

		// Weekday header row on top, date rows below it; the touch listener sits only on the date
		// rows, so touch y = 0 is the first date row.
		LinearLayout layClndrContainner = createLayout(LinearLayout.VERTICAL);

		// 星期的尺寸
		View weekView = generateWeek();

		layClndrContainner.addView(weekView);

		// Final so the anonymous listener can reach its parent.
		final LinearLayout layContent = createLayout(LinearLayout.VERTICAL);
		generateCalendar(layContent);
		
		layContent.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {

				// Stops a scrolling parent from taking the gesture so horizontal swipes reach this
				// view; returning true is what delivers the later UP event.
				case MotionEvent.ACTION_DOWN:
					preX = (int) event.getX();
					preY = (int) event.getY();
					downTime = System.currentTimeMillis();
					layContent.getParent().requestDisallowInterceptTouchEvent(
							true);
					return true;


				case MotionEvent.ACTION_UP:
					int nowX = (int) event.getX();
					int nowY = (int) event.getY();
					int differenceX = nowX - preX;
                    int differenceY = nowY - preY;
					long nowTime = System.currentTimeMillis();

					// Movement of at most 50dp on both axes counts as a tap. Example: cell 154×90,
					// touch at (320, 200) gives column 2, row 2, index 2 + 2*7 = 16.
					if (Math.abs(differenceX) <= dip50px && Math.abs(differenceY) <= dip50px) {

						int indexX = preX / iDayCellW;
						int indexY = preY / iDayCellH;
						int index = indexX + indexY * 7;
						// Guards taps below the last row, such as row 1 in week mode where only 7
						// cells exist.
						if(index < 0 || index >= dayViewList.size()) return  true;

						CircleDateView view = dayViewList.get(index);


						onDateViewClick(view);

					} else if ((Math.abs(differenceX) > dip80px
							&& (nowTime - downTime) < 200)
							|| Math.abs(differenceX)>dip160px) {

						// 翻页
						if (differenceX < 0) {
							setNextViewItem();

						} else if (differenceX > 0) {
							setPrevViewItem();
						}

					}

					return true;

				case MotionEvent.ACTION_MOVE:

                    // Once the finger drifts more than 50dp vertically, the parent may intercept
                    // again, so vertical scrolling still works.
                    int actualDifferenceY = (int) event.getY() - preY;

                    if (Math.abs(actualDifferenceY) > dip50px) {
                        layContent.getParent().requestDisallowInterceptTouchEvent(
                                false);
                    }
					break;

				default:
					break;
				}

				return false;
			}
		});

		layClndrContainner.addView(layContent);

		return layClndrContainner;
	}

	/**
	 * <br>功能简述:照顾点击
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param view
	 */
	private void onDateViewClick(CircleDateView view){
		if(selcetedView!=null && selcetedView == view){
			if(onDateClickListener!=null)
				onDateClickListener.onClick(clndrSelected);
			return;
		}

		if(!isDifferentMonthClickable && !view.isInActiveMonth()){
			return;
		}

		view.setSelected(true);

		if(selcetedView!=null)
			selcetedView.setSelected(false);

		selcetedView = view;
		clndrSelected = view.getDate();
		if(onDateClickListener!=null)
			onDateClickListener.onClick(clndrSelected);
	}

	/**
	 * <br>
	 * 功能简述:生成日历，星期头
	 * <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @return
	 */
	private View generateWeek() {
		LinearLayout layWeekTitle = createLayout(LinearLayout.HORIZONTAL);

		for (int i = 0; i < 7; i++) {
			CircleTextView circleTextView = new CircleTextView(context);
            circleTextView.setCircleStrokeColor(Color.TRANSPARENT);
			circleTextView.setLayoutParams(new LinearLayout.LayoutParams(iDayCellW,iDayCellH));
            circleTextView.setPadding(dip5px*2,0,dip5px*2,0);
			circleTextView.setText(X_AXIS_TEXT[i]);
			circleTextView.setTextColor(getResources().getColor(R.color.text_gray));
			circleTextView.setTextSize(12);
			layWeekTitle.addView(circleTextView);
		}

		

		return layWeekTitle;
	}

	private void generateCalendar(LinearLayout layout) {
		
		// Clearing keeps dayViewList in row-major order with exactly the current cells, so a tap
		// index maps directly to a list position.
		dayViewList.clear();
		
		if(showFlag == SHOW_FLAG_MONTH) {
			for (int i = 0; i < 6; i++) {
				View view = generateCalendarRow();
				layout.addView(view);
			}
		}else{
			View view = generateCalendarRow();
			layout.addView(view);
		}
	}
	
	/**
	 * <br>功能简述:生成一周日期布局;
	 * <br>功能详细描述:
	 * <br>注意:
	 * @return
	 */
	private View generateCalendarRow(){
		
		LinearLayout layRow = createLayout(LinearLayout.HORIZONTAL);

		for (int i = 0; i < 7; i++) {
			CircleDateView dayView = new CircleDateView(context, iDayCellW, iDayCellH);
            dayView.setPadding(dip5px*2,0,dip5px*2,0);
			// Settings are applied when the cell is created, which is why setter calls only show
			// after the next rebuild.
			addParams(dayView);
            dayViewList.add(dayView);
			layRow.addView(dayView);
		}
		

		
		return layRow;
	}

	/**
	 * <br>功能简述:把通过CalendarView的set方法设置的参数应用到日期View上
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void addParams(CircleDateView dayView){
		
		if(dayView == null) return;

        dayView.setShowCircle(dateShowCircle);
		
		if(dateTextColor != -1)
			dayView.setTextColor(dateTextColor);
		
		if(dateCircleColor != -1)
			dayView.setCircleColor(dateCircleColor);


		if(dateOtherMonthBgColor != -1)
			dayView.setOtherMonthBgColor(dateOtherMonthBgColor);
		
		if(dateOtherMonthCircleColor != -1)
			dayView.setOtherMonthCircleColor(dateOtherMonthCircleColor);

		if(dateOtherMonthTextColor != -1)
			dayView.setOtherMonthTextColor(dateOtherMonthTextColor);
		
		if(dateSelectedBgColor != -1)
			dayView.setSelectedBgColor(dateSelectedBgColor);
		
		if(dateSelectedCircleColor != -1)
			dayView.setSelectedCircleColor(dateSelectedCircleColor);
		
		if(dateSelectedTextColor != -1)
			dayView.setSelectedTextColor(dateSelectedTextColor);

	}

	/**
	 * <br>
	 * 功能简述: 选择上个月的日期
	 * <br>
	 * 功能详细描述: <br>
	 * 注意:
	 */
	private void setPrevViewItem() {
		// In month mode clndrStartDate lies either in the active month (on day 1) or in the month
		// before. Moving back one month only in the first case lands in the previous month either
		// way before re-anchoring.
		if(showFlag == SHOW_FLAG_MONTH){
			if (clndrStartDate.get(Calendar.MONTH) == iCurrentActiveMonth)
				clndrStartDate.add(Calendar.MONTH, -1);

			updateCalendarBySelected(false);
		}else{
            // Week mode shifts the start by 7 days and refills the existing cells; no rows are
            // rebuilt and the title text is left as it was.
            UpdateStartDateForMonth(-7);
			selcetedView = updateCalendarView();
		}

	}

	/**
	 * <br>
	 * 功能简述: 选择下个个月的日期
	 * <br>
	 * 功能详细描述: <br>
	 * 注意:
	 */
	private void setNextViewItem() {
		if(showFlag == SHOW_FLAG_MONTH){
			// A start in the previous month needs +2 months to reach the next month, e.g. a start
			// on the 26th of month 1 while month 2 is active becomes month 3.
			if (clndrStartDate.get(Calendar.MONTH) == iCurrentActiveMonth)
				clndrStartDate.add(Calendar.MONTH, 1);
			else
				clndrStartDate.add(Calendar.MONTH, 2);

			updateCalendarBySelected(false);
		}else{
			UpdateStartDateForMonth(7);
			selcetedView = updateCalendarView();
		}

	}

	/**
	 * 把日期数据更新到日历上面
	 */
	private CircleDateView updateCalendarView() {

		CircleDateView selectView = null;
		
		// A selection at epoch zero counts as no selection.
		boolean hasSelected = (clndrSelected.getTimeInMillis() != 0);
		
		int selectedYear = clndrSelected.get(Calendar.YEAR);
		int selectedMonth = clndrSelected.get(Calendar.MONTH);
		int selectedDay = clndrSelected.get(Calendar.DAY_OF_MONTH);

		Calendar curCal = getCurrentDate();
		// A copy is advanced, so clndrStartDate itself stays on the first cell.
		curCal.setTimeInMillis(clndrStartDate.getTimeInMillis());

		Iterator<CircleDateView> I = dayViewList.iterator();

		while (I.hasNext()) {
			boolean isRange = false;
			boolean isCurMonth = false;
			boolean isSelected = false;
			
			CircleDateView dayView = I.next();

			int iYear = curCal.get(Calendar.YEAR);
			int iMonth = curCal.get(Calendar.MONTH);
			int iDay = curCal.get(Calendar.DAY_OF_MONTH);
			// Comparing the month alone is enough because a 42-cell grid spans at most three
			// consecutive months.
			if (curCal.get(Calendar.MONTH) == iCurrentActiveMonth)
				isCurMonth = true;
				
			if(isCurMonth){
				if(hasSelected){
					if (selectedDay == iDay && selectedMonth == iMonth && selectedYear == iYear) {
						isSelected = true;
						selectView = dayView;
					}
				}

				if(rangeStartDate != null && rangeEndDate != null){
					if(curCal.getTimeInMillis() > rangeStartDate.getTimeInMillis() 
							&& curCal.getTimeInMillis() < rangeEndDate.getTimeInMillis()){
						isRange = true;
					}else if(curCal.getTimeInMillis() == rangeStartDate.getTimeInMillis()
							||curCal.getTimeInMillis() == rangeEndDate.getTimeInMillis()){
						isSelected = true;
					}
				}
			}
			
			dayView.setRange(isRange);
			dayView.setData(iYear, iMonth,iDay, isCurMonth,isSelected,showDifferenceMonth);
			
			curCal.add(Calendar.DATE, 1);
		}
		
		// If no cell matches the selected date, null is returned so no cell counts as selected.
		return selectView;
	}

	/**
	 * <br>
	 * 功能简述: 创建日历布局
	 * <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @return
	 */
	private LinearLayout createLayout(int iOrientation) {
		LinearLayout lay = new LinearLayout(context);
		LayoutParams laymiddleParams = new LayoutParams(iTotalWidth,
				LayoutParams.WRAP_CONTENT);
		lay.setLayoutParams(laymiddleParams);
		lay.setOrientation(iOrientation);
		return lay;
	}

	/**
	 * Any exception, including a malformed string, yields null.
	 */
	private Calendar stringToCalendar(String date){
		try {
			Calendar calendar = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date oriDate = sdf.parse(date);
			calendar.setTime(oriDate);
			return calendar;
		}catch (Exception e){
			return null;
		}
	}

	/**
	 * <br>
	 * 功能简述:获得系统当前日期
	 * <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @return
	 */
	private Calendar getCurrentDate() {
		Calendar cal = Calendar.getInstance();
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
			Date date = new Date(System.currentTimeMillis());
			String dateString = df.format(date);

			date = df.parse(dateString);
			cal.setTime(date);
		} catch (Exception e) {

		}
		return cal;
	}
	
	/**
	 * 获取当月起始时间
	 */
	private Calendar calculateStartDateForMonth(Calendar curCal) {

		Calendar rtnCal = Calendar.getInstance();
		rtnCal.setTimeInMillis(curCal.getTimeInMillis());
		rtnCal.set(Calendar.DATE, 1);

		int diff = 0;
		if (iFirstDayOfWeek == Calendar.MONDAY) {
			diff = rtnCal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
			if (diff < 0) {
				diff = 6;
			}
		}

		if (iFirstDayOfWeek == Calendar.SUNDAY) {
			diff = rtnCal.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
			if (diff < 0) {
				diff = 6;
			}
		}

		rtnCal.add(Calendar.DAY_OF_WEEK, -diff);

		return rtnCal;
	}

	/**
	 * A start date whose week stays inside its month makes that month active; otherwise the month
	 * after the start is active. For example, a start on the 29th of month 0 makes month 1 active, and % 12 wraps
	 * December to January.
	 */
	private void UpdateStartDateForMonth(int num) {

		clndrStartDate.add(Calendar.DATE, num);

		if (clndrStartDate.get(Calendar.DATE) == 1)
			iCurrentActiveMonth = clndrStartDate.get(Calendar.MONTH);
		else if (clndrStartDate.get(Calendar.DATE) + 6 <= clndrStartDate.getActualMaximum(Calendar.DATE))
			iCurrentActiveMonth = clndrStartDate.get(Calendar.MONTH);
		else
			iCurrentActiveMonth = (clndrStartDate.get(Calendar.MONTH) + 1) % 12;

	}

	/**
	 * <br>
	 * 功能简述:切换日历头
	 * <br>
	 * 功能详细描述: <br>
	 * 注意:
	 * 
	 * @param curMonth
	 */
	private void notifyTitleChanged(Calendar curMonth) {

		if(rlytTitleContainner==null){

			// Inflated without a parent, so its layout params are set explicitly before adding.
			rlytTitleContainner =  (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_calendar_title,null,false);

			LayoutParams params = new LayoutParams(iTotalWidth, LayoutParams.WRAP_CONTENT);
            rlytTitleContainner.setLayoutParams(params);

            tvYear = (TextView) rlytTitleContainner.findViewById(R.id.tv_title);
			btnLeft = (Button) rlytTitleContainner.findViewById(R.id.btn_privious);
			btnRight = (Button) rlytTitleContainner.findViewById(R.id.btn_next);

			btnLeft.setOnClickListener(this);
			btnRight.setOnClickListener(this);

            addView(rlytTitleContainner);

		}

			Calendar temp = Calendar.getInstance();
			temp.setTimeInMillis(curMonth.getTimeInMillis());
			if (curMonth.get(Calendar.DATE) != 1)
				temp.add(Calendar.MONTH, 1);
			iCurrentActiveMonth = temp.get(Calendar.MONTH);
			
			if(mYearMonthType == TYPE_MONTH_YEAR){
				// Calendar months are 0-based, hence the +1 for display.
				String mm = String.format(yearMonthFormat2,temp.get(Calendar.MONTH)+1,temp.get(Calendar.YEAR));
				tvYear.setText(mm);
			}else{
				String mm = String.format(yearMonthFormat,temp.get(Calendar.YEAR),temp.get(Calendar.MONTH)+1);
				tvYear.setText(mm);
			}


	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = getDefaultSize(0, widthMeasureSpec);

		// Only the first non-zero width is taken, since iTotalWidth is never reset. That first
		// measure is what triggers the first title and grid build.
		if(width>0 && iTotalWidth ==0 ){
			iTotalWidth = width;

			if(!isViewCreated){
			    updateCalendarBySelected(true);
                isViewCreated = true;
			}

			setMinimumWidth(iTotalWidth);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);

	}

	/**
	 * The title buttons page exactly as a horizontal swipe does.
	 */
	@Override
	public void onClick(View v) {

		if (v == btnLeft) {
			setPrevViewItem();

		} else if (v == btnRight) {
			setNextViewItem();

		}
	}

	/**
	 * Receives the view's own clndrSelected instance on every tap that is accepted.
	 */
	public interface OnDateClickListener{
		public void onClick(Calendar c);
	}
	
}
