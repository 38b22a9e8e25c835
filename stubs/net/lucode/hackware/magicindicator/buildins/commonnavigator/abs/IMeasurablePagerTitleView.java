// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// a tab title that knows where its content (its text) sits, in its parent's coordinates.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
