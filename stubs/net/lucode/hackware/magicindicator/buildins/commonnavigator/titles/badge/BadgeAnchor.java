// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// what a badge is placed against: the title content's right edge or its top edge.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT, CONTENT_TOP
}
