/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.io.Serializable;
import java.util.List;

public class GroupDivideModel implements Serializable {

    private List<GroupModel> list;

    public List<GroupModel> getList() {
        return list;
    }

    public void setList(List<GroupModel> list) {
        this.list = list;
    }
}
