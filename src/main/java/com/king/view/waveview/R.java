package com.king.view.waveview;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int waveAmplitude = 2130971300;
        public static int waveAutoAnim = 2130971301;
        public static int waveColor = 2130971302;
        public static int waveCount = 2130971303;
        public static int waveDirection = 2130971305;
        public static int waveInverted = 2130971306;
        public static int waveMaxSpeed = 2130971307;
        public static int waveMinSpeed = 2130971308;
        public static int waveRefreshInterval = 2130971312;
        public static int waveVertical = 2130971315;

        private attr() {
        }
    }

    public static final class id {
        public static int LEFT_TO_RIGHT = 2131296276;
        public static int RIGHT_TO_LEFT = 2131296285;

        private id() {
        }
    }

    public static final class string {
        public static int app_name = 2131886248;

        private string() {
        }
    }

    public static final class styleable {
        public static int WaveView_waveAmplitude = 0;
        public static int WaveView_waveAutoAnim = 1;
        public static int WaveView_waveColor = 2;
        public static int WaveView_waveCount = 3;
        public static int WaveView_waveDirection = 4;
        public static int WaveView_waveInverted = 5;
        public static int WaveView_waveMaxSpeed = 6;
        public static int WaveView_waveMinSpeed = 7;
        public static int WaveView_waveRefreshInterval = 8;
        public static int WaveView_waveVertical = 9;
        public static int[] WaveView = new int[]{2130971300, 2130971301, 2130971302, 2130971303, 2130971305, 2130971306, 2130971307, 2130971308, 2130971312, 2130971315};

        private styleable() {
        }
    }
}
