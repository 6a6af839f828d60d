package cn.rongcloud;

import java.io.Serializable;

/**
 * The JSON extra of a chat message about an in-hospital patient (its text contains INHOSPAT); extendId "1" marks an outpatient.
 */
public class InHosPatExtra implements Serializable {
    private String type;
    private String patInHosId;
    private String extendId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPatInHosId() {
        return patInHosId;
    }

    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getExtendId() {
        return extendId;
    }

    public void setExtendId(String extendId) {
        this.extendId = extendId;
    }

    /** Marker the message extra carries. */
    public static final String INHOSPAT = "inHosPat";

}
