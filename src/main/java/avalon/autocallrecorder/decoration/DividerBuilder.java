/*
 * Collects a colour, a height and two margins through chained setters, turning dimension resource
 * ids into pixels as soon as they are set. build() copies the current values into a new
 * ItemDecoration, so setter calls made after build() do not change a decoration already built.
 * That decoration reserves the height below every child and paints a rectangle of the colour into
 * that gap.
 */
package avalon.autocallrecorder.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Builds a RecyclerView decoration that draws a line of one colour and height below each row, inset
 * by a left and a right margin.
 */
public class DividerBuilder {
    private final Context context;
    private int color;
    /**
     * Stays 0 unless sizeResId is called; the decoration then reserves no space and its rectangles
     * have zero height.
     */
    private int size;
    private int leftMargin;
    private int rightMargin;

    public DividerBuilder(Context context) {
        this.context = context;
    }

    public DividerBuilder color(int color) {
        this.color = color;
        return this;
    }

    public DividerBuilder sizeResId(int sizeResId) {
        this.size = context.getResources().getDimensionPixelSize(sizeResId);
        return this;
    }

    public DividerBuilder marginResId(int leftResId, int rightResId) {
        this.leftMargin = context.getResources().getDimensionPixelSize(leftResId);
        this.rightMargin = context.getResources().getDimensionPixelSize(rightResId);
        return this;
    }

    public RecyclerView.ItemDecoration build() {
        final Paint paint = new Paint();
        paint.setColor(color);
        // Copied into finals so the anonymous decoration keeps the values of this build() call.
        final int height = size;
        final int left = leftMargin;
        final int right = rightMargin;
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Only the bottom is offset, so each row is pushed down by height and the line
                // fills exactly that gap.
                outRect.set(0, 0, 0, height);
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    // The line starts at the child's bottom edge, where the reserved gap begins; a
                    // row ending at 200 with height 2 gets a line from 200 to 202.
                    int top = parent.getChildAt(i).getBottom();
                    canvas.drawRect(parent.getPaddingLeft() + left, top,
                            parent.getWidth() - parent.getPaddingRight() - right, top + height, paint);
                }
            }
        };
    }
}
