/*
 * Container that holds movable regions (MoveLayout children) placed at pixel coordinates.
 * addDragView builds one region with a minimum size, inflates its overlay with a delete icon and
 * an expand-to-full icon, and reports its bounds through the ThermalAreaCallback. onDraw keeps
 * each region informed of the container's current size, which the expand action also uses. All
 * regions are tracked in mMoveLayoutList in the order they were added.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Evtezo.uav.pilot.R;

import java.util.ArrayList;
import java.util.List;

public class DragView extends RelativeLayout {


    private static final String TAG = "DragView";
    /**
     * One entry per added region, in the order added; both icon handlers act on their own region.
     */
    private List<MoveLayout> mMoveLayoutList;
    private Context mContext;

    private int mSelfViewWidth = 0;
    private int mSelfViewHeight = 0;

    /**
     * Incremented for every added region and never reset, so identities stay distinct even after
     * clearView.
     */
    private int mLocalIdentity = 0;
    private int mMinHeight = 120;
    private int mMinWidth = 120;
    private boolean mIsAddDeleteView = false;
    private int DELETE_AREA_WIDTH = 180;
    private int DELETE_AREA_HEIGHT = 90;

    private int touchMoveLength = 120;

    private MoveLayout.ThermalAreaCallback mCallback;
    private TextView deleteArea;
    private int downX;
    private int downY;
    private int lastY;
    private int lastX;

    public DragView(Context context) {
        super(context);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, this);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, this);
    }

    private void init(Context context, DragView dragView) {
        mContext = context;
        mMoveLayoutList = new ArrayList<>();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Captured on every draw, so the regions and the expand handler always use the container's
        // latest size.
        mSelfViewWidth = getWidth();
        mSelfViewHeight = getHeight();

        //把控件的宽高传给各个移动视图
        if (null != mMoveLayoutList) {
            int listSize = mMoveLayoutList.size();
            for (int i = 0; i < listSize; i++) {
                MoveLayout moveLayout = mMoveLayoutList.get(i);
                moveLayout.setViewWidthHeight(mSelfViewWidth, mSelfViewHeight);
            }
        }
    }

    private void setMinHeight(int height) {
        mMinHeight = height;
    }

    private void setMinWidth(int width) {
        mMinWidth = width;
    }

    /**
     * Coordinates are pixels inside this view, and the region is placed through its top-left
     * margins. Example: 10,10,60,40 with 120 minimums gives a 120x120 region at (10,10), while
     * onUpdate receives the requested 10,10,60,40.
     */
    public void addDragView(int left, int top, int right, int bottom, boolean fixedSize) {
        //add a new move layout
        final MoveLayout moveLayout = new MoveLayout(mContext);
        //设定为用户可操作view
        moveLayout.setClickable(true);
        //设定视图的最小宽高
        moveLayout.setMinHeight(mMinHeight);
        moveLayout.setMinWidth(mMinWidth);

        //根据上下左右四点坐标，确定view的宽高
        int realWidth = right - left;
        int realHeight = bottom - top;

        //宽高不小于最小值，单位是像素值
        if (realWidth < mMinWidth) {
            realWidth = mMinWidth;
        }
        if (realHeight < mMinHeight) {
            realHeight = mMinHeight;
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(realWidth, realHeight);
        //根据左上角坐标，确定出将要被添加的view的起始位置
        layoutParams.setMargins(left, top, 0, 0);
        moveLayout.setLayoutParams(layoutParams);

        //将布局文件实例化成一个view，不传父布局
        View subView = LayoutInflater.from(mContext).inflate(R.layout.drag_sub_view, null);
        ImageView ivRight = (ImageView) subView.findViewById(R.id.ivRight);
        ivRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes this region from both the view tree and the list, then
                // reports onDelete.
                removeView(moveLayout);
                mMoveLayoutList.remove(moveLayout);
                if (null != mCallback) {
                    mCallback.onDelete();
                }
            }
        });

        ImageView ivLeft = (ImageView) subView.findViewById(R.id.ivLeft);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Stretches this region to the size captured in onDraw, with zero margins
                    // so it starts at the origin.
                    RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(mSelfViewWidth, mSelfViewHeight);
                    layoutParam.setMargins(0, 0, 0, 0);
                    MoveLayout moveL = moveLayout;
                    moveL.setLayoutParams(layoutParam);

                    if (null != mCallback) {
                        mCallback.onUpdate(0, 0, mSelfViewWidth, mSelfViewHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        moveLayout.addView(subView);

        moveLayout.setFixedSize(fixedSize);
        //在移动条上设置ID
        (moveLayout).setIdentity(mLocalIdentity++);
        (moveLayout).setThermalAreaCallback(mCallback);
        addView(moveLayout);
        mMoveLayoutList.add(moveLayout);

        if (null != mCallback) {
            mCallback.onUpdate(left, top, right, bottom);
        }
    }

    public void clearView() {
        // Detaches every region before emptying the list; the identity counter keeps counting.
        if (null != mMoveLayoutList && mMoveLayoutList.size() > 0) {
            for (int i = 0; i < mMoveLayoutList.size(); i++) {
                removeView(mMoveLayoutList.get(i));
            }
            mMoveLayoutList.clear();
        }
    }

    public boolean hadView() {
        return null != mMoveLayoutList && mMoveLayoutList.size() > 0;
    }

    public void setThermalAreaCallback(MoveLayout.ThermalAreaCallback callback) {
        mCallback = callback;
    }

    public interface ThermalAreaCallback {
        public void onUpdate(float left, float top, float right, float bottom);
    }
}
