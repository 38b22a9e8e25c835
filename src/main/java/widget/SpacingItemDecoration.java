package widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the items of a list or grid: horizontal between columns (or items of a horizontal
 * list), vertical between rows (or items of a vertical list). The outer edges get none.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontal;
    public final int vertical;

    public SpacingItemDecoration(int space) {
        this(space, space);
    }

    public SpacingItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            int spanCount = grid.getSpanCount();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int column = lookup.getSpanIndex(position, spanCount);
            // Each column gives up an equal share, so all cells keep the same width.
            outRect.left = column * horizontal / spanCount;
            outRect.right = horizontal - (column + 1) * horizontal / spanCount;
            if (lookup.getSpanGroupIndex(position, spanCount) > 0) {
                outRect.top = vertical;
            }
        } else if (manager instanceof LinearLayoutManager && position > 0) {
            LinearLayoutManager linear = (LinearLayoutManager) manager;
            boolean reverse = linear.getReverseLayout();
            if (linear.getOrientation() == RecyclerView.HORIZONTAL) {
                if (reverse) {
                    outRect.right = horizontal;
                } else {
                    outRect.left = horizontal;
                }
            } else if (reverse) {
                outRect.bottom = vertical;
            } else {
                outRect.top = vertical;
            }
        }
    }
}
