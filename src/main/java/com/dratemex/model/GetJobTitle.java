/*
 * Data model (Gson target): fields named as the server JSON names them.
 */
package com.dratemex.model;

import java.util.List;
import java.io.Serializable;

public class GetJobTitle implements Serializable {

    private List<PostModel> result;

    public List<PostModel> getResult() {
        return result;
    }

    public void setResult(List<PostModel> result) {
        this.result = result;
    }
}
