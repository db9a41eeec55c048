// Stand-in for MagicIndicator: the marker drawn under or behind the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {}
