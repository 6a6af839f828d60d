/*
 * One row of the per-user xUtils cache table: a key, the user it belongs to and a JSON value.
 */
package com.dratemex.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "cache_inner_model")
public class CacheInnerModel implements Serializable {

    @Column(name = "id", isId = true, autoGen = false)
    private String id;

    @Column(name = "key")
    private String key;

    @Column(name = "user_id")
    private String userId;

    @Column(name = "value")
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
