// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// the mark under the selected tab. titleBounds holds each title's bounds in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPositionDataProvide(List<Rect> titleBounds);
}
