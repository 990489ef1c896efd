/*
 * Lets the user move or resize this RelativeLayout by touch, inside an area that is 500 by 500
 * until setViewWidthHeight is called. ACTION_DOWN records the current bounds and picks a drag zone
 * from where the finger lands. Each ACTION_MOVE edits those bounds through the edge or center
 * helpers and applies them as new layout params, placing the view by its left and top margins.
 * ACTION_UP reports the laid-out bounds to the ThermalAreaCallback.
 */
package com.Evtezo.uav.pilot.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class MoveLayout extends RelativeLayout {

    private static final String TAG = "MoveLinearLayout";

    private int screenWidth, screenHeight;
    private int lastX, lastY;
    /**
     * Working bounds, seeded on ACTION_DOWN and edited by the helpers on each move; the layout
     * params are built from these, not from getLeft or getTop.
     */
    private int oriBottom, oriLeft, oriRight, oriTop;

    private int dragDirection = 0;
    private int identity = 0;
    /**
     * Width in pixels of the band along each edge that counts as a resize handle; getDirection and
     * both minimum-size setters depend on it.
     */
    private int touchAreaLength = 100;//长宽范围
    private int minHeight = 120;//最小高度
    private int minWidth = 120;//最小宽度
    private boolean mFixedSize = false;  //固定大小
    private ThermalAreaCallback mCallback;

    private static final int LEFT_TOP = 17;
    private static final int RIGHT_TOP = 18;
    private static final int LEFT_BOTTOM = 19;
    private static final int RIGHT_BOTTOM = 20;
    private static final int TOP = 21;
    private static final int LEFT = 22;
    private static final int BOTTOM = 23;
    private static final int RIGHT = 24;
    private static final int CENTER = 25;

    public MoveLayout(Context context) {
        super(context);
        init();
    }

    public MoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoveLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        screenHeight = 500;
        screenWidth = 500;
    }

    public void setViewWidthHeight(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    public void setMinHeight(int h) {
        this.minHeight = h;
        // Clamped to twice the handle band, 200 by default, so setMinHeight(150) stores 200.
        if (minHeight < (touchAreaLength * 2)) {
            minHeight = touchAreaLength * 2;
        }
    }

    public void setMinWidth(int w) {
        this.minWidth = w;
        // Clamped to three bands, 300 by default, so setMinWidth(120) stores 300; the initial 120
        // holds only until a setter runs.
        if (minWidth < (touchAreaLength * 3)) {
            minWidth = touchAreaLength * 3;
        }
    }

    public void setFixedSize(boolean flag) {
        mFixedSize = flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                oriLeft = getLeft();
                oriRight = getRight();
                oriTop = getTop();
                oriBottom = getBottom();
                lastY = (int) event.getRawY();
                lastX = (int) event.getRawX();
                //判断拖动方向
                dragDirection = getDirection((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if(mCallback != null){
                    mCallback.onUpdate(getLeft(), getTop(), getRight(), getBottom());
                }
                requestLayout();
                break;
            case MotionEvent.ACTION_MOVE:
                int nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();
                int movedX = nowX - lastX;
                int movedY = nowY - lastY;
                lastX = nowX;
                lastY = nowY;
                // 上方两个角不处理拖动
                switch (dragDirection) {
                    case LEFT_BOTTOM:     //左下角
                        left(movedX);
                        bottom(movedY);
                        break;
                    case RIGHT_BOTTOM:     //右下角
                        right(movedX);
                        bottom(movedY);
                        break;
                    case LEFT:     //左边
                        left(movedX);
                        break;
                    case RIGHT:     //右边
                        right(movedX);
                        break;
                    case BOTTOM:     //下边
                        bottom(movedY);
                        break;
                    case TOP:     //上边
                        top(movedY);
                        break;
                    case CENTER:     //点击中心-移动
                        center(movedX, movedY);
                        break;
                }
                // Size and position are rebuilt from the ori bounds on every move; LEFT_TOP and
                // RIGHT_TOP match no case, so those zones reapply the unchanged bounds.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(oriRight - oriLeft, oriBottom - oriTop);
                layoutParams.setMargins(oriLeft, oriTop, 0, 0);
                setLayoutParams(layoutParams);
                break;
        }
        return super.onTouchEvent(event);
    }

    //移动
    private void center(int movedX, int movedY) {
        // Shifts all four edges together, then pushes the box back inside the area while keeping
        // its size. Example: left 480, width 100, screenWidth 500 and movedX 10 give right 590,
        // clamped to 500, with left 400.
        int left = oriLeft + movedX;
        int top = oriTop + movedY;
        int right = oriRight + movedX;
        int bottom = oriBottom + movedY;
        if (left < 0) {
            left = 0;
            right = left + getWidth();
        }
        if (right > screenWidth) {
            right = screenWidth;
            left = right - getWidth();
        }
        if (top < 0) {
            top = 0;
            bottom = top + getHeight();
        }
        if (bottom > screenHeight) {
            bottom = screenHeight;
            top = bottom - getHeight();
        }
        oriLeft = left;
        oriTop = top;
        oriRight = right;
        oriBottom = bottom;
    }

    //上
    private void top(int movedY) {
        // The minHeight check runs last, so it wins over the 0 limit.
        oriTop += movedY;
        if (oriTop < 0) {
            oriTop = 0;
        }
        if ((oriBottom - oriTop) < minHeight) {
            oriTop = oriBottom - minHeight;
        }
    }

    //下
    private void bottom(int movedY) {
        // Mirror of top: clamped at screenHeight first, then minHeight takes priority.
        oriBottom += movedY;
        if (oriBottom > screenHeight) {
            oriBottom = screenHeight;
        }
        if ((oriBottom - oriTop) < minHeight) {
            oriBottom = oriTop + minHeight;
        }
    }

    //右
    private void right(int movedX) {
        // Horizontal version of the same pattern: screenWidth first, then minWidth wins; left does
        // the same against 0.
        oriRight += movedX;
        if (oriRight > screenWidth) {
            oriRight = screenWidth;
        }
        if ((oriRight - oriLeft) < minWidth) {
            oriRight = oriLeft + minWidth;
        }
    }

    //左
    private void left(int movedX) {
        oriLeft += movedX;
        if (oriLeft < 0) {
            oriLeft = 0;
        }
        if ((oriRight - oriLeft) < minWidth) {
            oriLeft = oriRight - minWidth;
        }
    }

    /**
     * Corners are tested before edges, so a touch inside two bands counts as the corner. With
     * mFixedSize set, only the four corners stay distinct and every other point means move. On a
     * 400 by 400 view with the 100 band, x 350 and y 200 gives RIGHT, or CENTER when fixed.
     */
    private int getDirection(int x, int y) {
        int left = getLeft();
        int right = getRight();
        int bottom = getBottom();
        int top = getTop();
        if (x < touchAreaLength && y < touchAreaLength) {//左上角
            return LEFT_TOP;
        }
        if (y < touchAreaLength && (right - left - x < touchAreaLength)) {//右上角
            return RIGHT_TOP;
        }
        if ((x < touchAreaLength) && (bottom - top - y < touchAreaLength)) {//左下角
            return LEFT_BOTTOM;
        }
        if ((right - left - x < touchAreaLength) && (bottom - top - y < touchAreaLength)) {//右下角
            return RIGHT_BOTTOM;
        }

        if (mFixedSize) {
            return CENTER;
        }

        if (x < touchAreaLength) {//左
            return LEFT;
        }
        if (y < touchAreaLength) {//上
            return TOP;
        }
        if ((right - left - x < touchAreaLength)) {//右边
            return RIGHT;
        }
        if ((bottom - top - y < touchAreaLength)) {//下边
            return BOTTOM;
        }
        return CENTER;//中心
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setThermalAreaCallback(ThermalAreaCallback callback){
        this.mCallback = callback;
    }

    /**
     * onDelete is declared but never called by this class; onUpdate receives the bounds on
     * ACTION_UP.
     */
    public interface ThermalAreaCallback {
        void onDelete();
        void onUpdate(float left, float top, float right, float bottom);
    }
}
