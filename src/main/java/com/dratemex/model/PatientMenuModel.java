/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class PatientMenuModel implements Serializable {

    private List<IsoConfigFunModel> level1Fun;
    private List<IsoConfigFunModel> level2Fun;
    private boolean empty;

    public List<IsoConfigFunModel> getLevel1Fun() {
        return level1Fun;
    }

    public void setLevel1Fun(List<IsoConfigFunModel> level1Fun) {
        this.level1Fun = level1Fun;
    }

    public List<IsoConfigFunModel> getLevel2Fun() {
        return level2Fun;
    }

    public void setLevel2Fun(List<IsoConfigFunModel> level2Fun) {
        this.level2Fun = level2Fun;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
