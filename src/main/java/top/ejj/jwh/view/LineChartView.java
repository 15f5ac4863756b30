/*
 * Draws a line chart from int values with optional labels. setData swaps in new arrays, treating
 * null as empty, and schedules a redraw. onDraw scales the values between their minimum and
 * maximum into a box inset by twice the text size on each side. It then draws the base axis, a dot
 * and a value for each point, and finally the connecting line.
 */
package top.ejj.jwh.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.base.utils.SizeUtils;

import top.ejj.jwh.R;

/**
 * 折线图：按给定的数值与横轴文字画出趋势
 */
public class LineChartView extends View {

    private int[] values = new int[0];
    /**
     * May be shorter than values; points past its end get no label.
     */
    private String[] labels = new String[0];

    /**
     * Paints and the path are built once and reused on every draw instead of being allocated in
     * onDraw.
     */
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int mainColor = ContextCompat.getColor(context, R.color.main_click);
        linePaint.setColor(mainColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(SizeUtils.dpToPx(2));
        pointPaint.setColor(mainColor);
        pointPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ContextCompat.getColor(context, R.color.main_font_lv_1));
        textPaint.setTextSize(SizeUtils.dpToPx(10));
        textPaint.setTextAlign(Paint.Align.CENTER);
        axisPaint.setColor(ContextCompat.getColor(context, R.color.main_line));
        axisPaint.setStrokeWidth(SizeUtils.dpToPx(1));
    }

    /**
     * @param values 各点的数值
     * @param labels 各点横轴文字，与values一一对应
     */
    public void setData(int[] values, String[] labels) {
        // The arrays are stored as given, not copied, so changing one afterwards shows on the next
        // redraw.
        this.values = values == null ? new int[0] : values;
        this.labels = labels == null ? new String[0] : labels;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = values.length;
        if (count == 0)
            return;
        float textHeight = textPaint.getTextSize();
        // The inset leaves room for value text above the points and labels below the axis. With a
        // 30 px text size it is 60 px on each side.
        float left = getPaddingLeft() + textHeight * 2;
        float right = getWidth() - getPaddingRight() - textHeight * 2;
        float top = getPaddingTop() + textHeight * 2;
        float bottom = getHeight() - getPaddingBottom() - textHeight * 2;
        // A view too small for the insets draws nothing.
        if (right <= left || bottom <= top)
            return;

        int max = values[0];
        int min = values[0];
        for (int value : values) {
            max = Math.max(max, value);
            min = Math.min(min, value);
        }
        // 全部相等时画在中线上
        float range = max - min;
        // A single value has no step and is centred horizontally below.
        float stepX = count > 1 ? (right - left) / (count - 1) : 0;

        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        path.reset();
        float radius = SizeUtils.dpToPx(3);
        for (int i = 0; i < count; i++) {
            float x = count > 1 ? left + stepX * i : (left + right) / 2;
            // Higher values sit nearer the top. With min 2, max 10 and a 100 px tall box, value 6
            // lands 50 px above the bottom.
            float y = range == 0 ? (top + bottom) / 2 : bottom - (values[i] - min) / range * (bottom - top);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, pointPaint);
            // Value text sits two dot radii above its point.
            canvas.drawText(String.valueOf(values[i]), x, y - radius * 2, textPaint);
            if (i < labels.length && labels[i] != null) {
                canvas.drawText(labels[i], x, bottom + textHeight * 1.5f, textPaint);
            }
        }
        canvas.drawPath(path, linePaint);
    }
}
