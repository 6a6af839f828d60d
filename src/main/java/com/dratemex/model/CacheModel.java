/*
 * One row of the xUtils key/value cache table: key (the id, e.g. a model class name) and its JSON
 * value.
 */
package com.dratemex.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "cache_model")
public class CacheModel implements Serializable {

    @Column(name = "key", isId = true, autoGen = false)
    private String key;

    @Column(name = "value")
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
