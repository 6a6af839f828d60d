/*
 * Converts the update-check response into an UpdateEntity for the XUpdate library. Both parseJson
 * variants share getParseResult, and isAsyncParser returns false to mark the parser as
 * synchronous.
 */
package com.dratemex.net.custom;

import com.dratemex.model.AppDownloadModel;
import com.dratemex.net.model.BaseModel;
import com.dratemex.net.parse.GsonUtils;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;
import com.xuexiang.xupdate.proxy.IUpdateParser;

/**
 * @description:自定义json解析
 */
public class CustomUpdateParser implements IUpdateParser {

    @Override
    public boolean isAsyncParser() {
        return false;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        return getParseResult(json);
    }

    private UpdateEntity getParseResult(String response) {
        BaseModel<AppDownloadModel> baseModel = GsonUtils.json2Object(response, AppDownloadModel.class);
        // Any response that fails to parse, or whose isOne() is false, yields an entity reporting
        // no update.
        if (baseModel != null && baseModel.isOne()) {
            AppDownloadModel model = baseModel.getData();
            // The version string must be a plain integer, e.g. "105" becomes version code 105;
            // anything else throws NumberFormatException out of parseJson.
            return new UpdateEntity()
                    .setHasUpdate(model.getHasUpdate())
                    .setIsIgnorable(model.isIgnorable())
                    .setVersionCode(Integer.parseInt(model.getVersion()))
                    .setVersionName(model.getShowVersion())
                    .setUpdateContent(model.getAppReleaseNotes())
                    .setDownloadUrl(model.getDownloadUrl())
                    .setSize(model.getApkSize())
                    .setmIsHtml(true);
        } else {
            return new UpdateEntity().setHasUpdate(false);
        }

    }

    @Override
    public void parseJson(String response, IUpdateParseCallback callback) throws Exception {
        // The callback receives the result on the calling thread before this method returns.
        UpdateEntity updateEntity = getParseResult(response);
        //回调结果
        callback.onParseResult(updateEntity);

    }
}
