/* Stands in for the DJI UX SDK: the connection icon; it shows the UX SDK's own connection layout. */
package dji.ux.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import dji.ux.base.FrameLayoutWidget;

public class ConnectionWidget extends FrameLayoutWidget {
    public ConnectionWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initView(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(dji.ux.R.layout.widget_connection, this, true);
    }
}
