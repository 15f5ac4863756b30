/*
 * RecyclerView that neither intercepts nor consumes touch events, so it scrolls only from code.
 */
package top.ejj.jwh.module.im.utils.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不响应触摸的列表（跑马灯自动滚动，用户不能拖动）
 */
public class UnTouchRecyclerView extends RecyclerView {

    public UnTouchRecyclerView(Context context) {
        super(context);
    }

    public UnTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Children still receive touches, but the list never starts a drag; returning false from
        // onTouchEvent passes unhandled touches up to the parent.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }
}
