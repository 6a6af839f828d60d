// Stand-in for Huawei ScanKit's analyzer options (com.huawei.hms.ml.scan.HmsScanAnalyzerOptions): the code formats
// to look for (0 = every format) and whether the input is a photo rather than a camera frame.
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {

    final int[] scanTypes;
    final boolean photoMode;

    private HmsScanAnalyzerOptions(int[] scanTypes, boolean photoMode) {
        this.scanTypes = scanTypes;
        this.photoMode = photoMode;
    }

    public static class Creator {
        private int[] scanTypes = {0};
        private boolean photoMode;

        public Creator setHmsScanTypes(int type, int... moreTypes) {
            int[] all = new int[moreTypes.length + 1];
            all[0] = type;
            System.arraycopy(moreTypes, 0, all, 1, moreTypes.length);
            scanTypes = all;
            return this;
        }

        public Creator setPhotoMode(boolean photoMode) {
            this.photoMode = photoMode;
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(scanTypes, photoMode);
        }
    }
}
