/*
 * Holds one integer statistic, crossPat, which starts at zero until set.
 */
package com.dratemex.md.model;

public class BedBrandInfoStatisticalModel {
    public int getCrossPat() {
        return crossPat;
    }

    public void setCrossPat(int crossPat) {
        this.crossPat = crossPat;
    }

    int crossPat=0;

}
