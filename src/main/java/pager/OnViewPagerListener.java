package pager;

/**
 * Page events of a one-page-at-a-time list (ViewPagerLayoutManager).
 */
public interface OnViewPagerListener {
    /** The first page is laid out. */
    void initComplete();

    /** A page left the screen; isNext when the list moved forward. */
    void onPageRelease(boolean isNext, int position);

    /** The list settled on a page; isBottom when it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
