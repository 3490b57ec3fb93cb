/*
 * Adds a divider after every RecyclerView item except the last. getItemOffsets reserves the space
 * for it and onDraw paints it into that space; both use isLast to skip the same items. Until
 * setDrawable supplies a drawable, nothing is reserved or drawn. The orientation given to the
 * constructor decides whether the gap sits below items (VERTICAL) or to their right (any other
 * value, HORIZONTAL included).
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider below (vertical) or right of (horizontal) every item except the last.
 */
public class DividerItemDecoration2 extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /**
     * Only compared with VERTICAL, so every other value takes the horizontal branch.
     */
    private final int orientation;
    private Drawable divider;

    public DividerItemDecoration2(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setDrawable(Drawable drawable) {
        this.divider = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A zero rect keeps the last item flush, and leaves no gap at all while there is no
        // drawable.
        if (divider == null || isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            // A negative intrinsic size, which drawables without one report as -1, is clamped to
            // 0, so such a drawable takes no space.
            outRect.set(0, 0, 0, Math.max(0, divider.getIntrinsicHeight()));
        } else {
            outRect.set(0, 0, Math.max(0, divider.getIntrinsicWidth()), 0);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // Only attached children are visited, so dividers are painted only for items currently
        // laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The divider starts past the bottom margin and follows the child's translation,
                // so it moves with an animating item; e.g. bottom 200, margin 8 and translationY
                // 4.4 give top 212.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                int bottom = top + Math.max(0, divider.getIntrinsicHeight());
                // The divider spans the parent's width inside its left and right padding.
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                int right = left + Math.max(0, divider.getIntrinsicWidth());
                divider.setBounds(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(canvas);
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a child that is being removed or is not yet bound. With 5 items,
        // position 4 and above count as last.
        return position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
    }
}
