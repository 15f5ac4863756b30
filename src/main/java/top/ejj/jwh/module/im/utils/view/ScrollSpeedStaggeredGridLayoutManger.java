/*
 * Staggered grid layout manager whose smoothScrollToPosition uses a linear scroller with an
 * adjustable time per inch, so callers can slow automatic scrolling by calling setSpeedSlow.
 */
package top.ejj.jwh.module.im.utils.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;

/**
 * 可调平滑滚动速度的瀑布流布局（跑马灯用慢速）
 */
public class ScrollSpeedStaggeredGridLayoutManger extends StaggeredGridLayoutManager {
    /**
     * 每英寸像素滚动所需毫秒数，系统默认为25
     */
    private float millisecondsPerInch = 25f;
    /**
     * Kept only to read the display density in setSpeedSlow.
     */
    private Context context;

    public ScrollSpeedStaggeredGridLayoutManger(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.context = context;
    }

    /**
     * Takes effect on the next smoothScrollToPosition, because each call builds a new scroller
     * that reads this field; at density 2 the value becomes 600.
     */
    public void setSpeedSlow() {
        // 以屏幕密度换算，约为默认速度的十分之一
        millisecondsPerInch = context.getResources().getDisplayMetrics().density * 300f;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the layout manager so the scroller knows in which direction the
                // target lies.
                return ScrollSpeedStaggeredGridLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: at 320 dpi the default 25 gives about 0.08 ms, while 600
                // gives about 1.9 ms.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
