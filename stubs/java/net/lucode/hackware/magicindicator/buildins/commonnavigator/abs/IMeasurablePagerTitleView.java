// Stand-in for MagicIndicator (not served): a title that reports the bounds of its content, in
// its parent's coordinates, so the indicator can follow the text rather than the whole view.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
