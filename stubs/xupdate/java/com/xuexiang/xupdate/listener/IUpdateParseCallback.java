// Stand-in for XUpdate (com.xuexiang.xupdate): receives the result of an asynchronous version-check parse.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {
    void onParseResult(UpdateEntity updateEntity);
}
