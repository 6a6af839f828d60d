/*
 * Maps indicatorStyle to a drawer: 4 gives rounded rectangles, 2 dashes, and any other value,
 * including unknown ones, falls back to circles.
 */
package com.cyrorel.lib.views.drawer;

import com.cyrorel.lib.views.banner.IndicatorOptions;

public class DrawerFactory {

    public static IDrawer createDrawer( IndicatorOptions indicatorOptions ) {

        switch ( indicatorOptions.getIndicatorStyle()) {
            case 4: // 圆角矩形
                return new RoundRectDrawer( indicatorOptions );
            case 2: // 短线
                return new DashDrawer( indicatorOptions );
            default:
                return new CircleDrawer( indicatorOptions );

        }


    }
}
