/*
 * Gives each grid item offsets so that an edge column gets a full spacing at the grid edge and
 * neighboring columns each give half, which makes inner gaps match the outer margins. Rows get
 * half spacing above and below. In RTL layouts the left and right offsets are swapped.
 */
package widget2;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 在网格项之间加入间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels. It defaults to 0 and is set directly on the field.
     */
    public int spacing;

    @SuppressLint({"NewApi", "WrongConstant"})
    public static boolean isRtl(RecyclerView recyclerView) {
        return recyclerView.getLayoutDirection() == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // The cast requires the RecyclerView to use a GridLayoutManager.
        int columnCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        //位置左右，及所在 子视图的Index，跨度
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        int spanIndex = params.getSpanIndex();
        int spanSize = params.getSpanSize();

        // Example with spacing 20 and three columns: the first column gets left 20 and right 10,
        // the middle 10 and 10, and the last 10 and 20, so every gap is 20. Odd values lose a
        // pixel to integer division: 15 gives inner halves of 7.
        if (spanIndex == 0) {
            outRect.left = spacing;
        }else{
            outRect.left = spacing / 2;
        }
        if (spanIndex + spanSize == columnCount) {
            outRect.right = spacing;
        }else{
            outRect.right = spacing / 2;
        }

        outRect.top = spacing / 2;
        outRect.bottom = spacing / 2;

        if (isRtl(parent)) {
            int left = outRect.left;
            outRect.left = outRect.right;
            outRect.right = left;
        }
    }

}
