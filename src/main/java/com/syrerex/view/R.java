package com.syrerex.view;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int horizontalLineLength = 2130970017;
        public static int leftText = 2130970275;
        public static int leftTextColor = 2130970276;
        public static int lineColor = 2130970284;
        public static int lineStrokeWidth = 2130970288;
        public static int maxSize = 2130970378;
        public static int middleText = 2130970427;
        public static int middleTextColor = 2130970428;
        public static int minSize = 2130970432;
        public static int rightText = 2130970725;
        public static int rightTextColor = 2130970726;
        public static int sliderColor = 2130970873;
        public static int sliderRadius = 2130970874;
        public static int sliderShadowColor = 2130970875;
        public static int standardGrade = 2130970964;
        public static int totalGrade = 2130971209;
        public static int verticalLineLength = 2130971275;

        private attr() {
        }
    }

    public static final class string {
        public static int font_resize_standard = 2131886573;

        private string() {
        }
    }

    public static final class styleable {
        public static int FontResizeView_horizontalLineLength = 0;
        public static int FontResizeView_leftText = 1;
        public static int FontResizeView_leftTextColor = 2;
        public static int FontResizeView_lineColor = 3;
        public static int FontResizeView_lineStrokeWidth = 4;
        public static int FontResizeView_maxSize = 5;
        public static int FontResizeView_middleText = 6;
        public static int FontResizeView_middleTextColor = 7;
        public static int FontResizeView_minSize = 8;
        public static int FontResizeView_rightText = 9;
        public static int FontResizeView_rightTextColor = 10;
        public static int FontResizeView_sliderColor = 11;
        public static int FontResizeView_sliderRadius = 12;
        public static int FontResizeView_sliderShadowColor = 13;
        public static int FontResizeView_standardGrade = 14;
        public static int FontResizeView_totalGrade = 15;
        public static int FontResizeView_verticalLineLength = 16;
        public static int[] FontResizeView = new int[]{2130970017, 2130970275, 2130970276, 2130970284, 2130970288, 2130970378, 2130970427, 2130970428, 2130970432, 2130970725, 2130970726, 2130970873, 2130970874, 2130970875, 2130970964, 2130971209, 2130971275};

        private styleable() {
        }
    }
}
