/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.util.ArrayList;
import java.util.List;
import java.io.Serializable;

public class MeetingShowModel implements Serializable {

    private ArrayList<MeetingModel> isDirector;
    private ArrayList<MeetingModel> isHostOrOper;
    private ArrayList<MeetingModel> isInviteDoc;

    public ArrayList<MeetingModel> getIsDirector() {
        return isDirector;
    }

    public void setIsDirector(ArrayList<MeetingModel> isDirector) {
        this.isDirector = isDirector;
    }

    public ArrayList<MeetingModel> getIsHostOrOper() {
        return isHostOrOper;
    }

    public void setIsHostOrOper(ArrayList<MeetingModel> isHostOrOper) {
        this.isHostOrOper = isHostOrOper;
    }

    public ArrayList<MeetingModel> getIsInviteDoc() {
        return isInviteDoc;
    }

    public void setIsInviteDoc(ArrayList<MeetingModel> isInviteDoc) {
        this.isInviteDoc = isInviteDoc;
    }
}
