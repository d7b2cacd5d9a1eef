/*
 * Base for straight-line layouts with a fixed set of numbered themes. Subclasses report the theme
 * count and choose their cuts from the theme.
 */
package app.puzzle.layout;

import android.util.Log;

/**
 * 数量固定的 直线拼图
 */
public abstract class NumberStraightLayout extends BaseLayout {

    /**
     * 主题序号
     */
    public int theme;

    /**
     * @param theme 主题序号 从0 开始编号
     */
    public NumberStraightLayout(int theme) {
        super();
        // An out-of-range theme is only logged and is still stored. getThemeCount runs here,
        // before subclass fields are set, so it must not depend on them.
        if (theme >= getThemeCount()) {
            Log.e("NumberStraightLayout", "NumberStraightLayout: the most theme count is "
                    + getThemeCount() + " ,you should let theme from 0 to " + (getThemeCount() - 1) + " .");
        }
        this.theme = theme;
    }

    public abstract int getThemeCount();
}
