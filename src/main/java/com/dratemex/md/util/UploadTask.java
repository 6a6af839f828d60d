/*
 * Multipart upload (with the user's role record as JSON) of a patient's collected files (photos, recordings, videos, documents) with
 * their description, type and group to the NHIS file endpoint; the server's reply goes to the
 * callback.
 */
package com.dratemex.md.util;

import com.dratemex.model.DeptModel;
import com.dratemex.model.PatientModel;
import com.dratemex.net.AppHttpUtils;
import com.dratemex.net.callback.AppResultCallback;
import com.dratemex.net.param.AppRequestParams;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

public class UploadTask {
    public static void uploadFile(DeptModel isoUser, String fileInfo, PatientModel pat, String fileInfoType, String fileInfoTypeName,
                                  String groupId, List<File> files, String url, AppResultCallback<String> callback) {
        AppRequestParams params = new AppRequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("isoUser", isoUser == null ? "" : new Gson().toJson(isoUser));
        params.addBodyParameter("fileInfo", fileInfo == null ? "" : fileInfo);
        params.addBodyParameter("fileInfoType", fileInfoType == null ? "" : fileInfoType);
        params.addBodyParameter("fileInfoTypeName", fileInfoTypeName == null ? "" : fileInfoTypeName);
        params.addBodyParameter("groupId", groupId == null ? "" : groupId);
        if (pat != null) {
            params.addBodyParameter("patInHosId", pat.getPatInHosId() == null ? "" : pat.getPatInHosId());
            params.addBodyParameter("outPatId", pat.getOutPatId() == null ? "" : pat.getOutPatId());
        }
        for (File f : files) {
            params.addBodyParameter("files", f);
        }
        AppHttpUtils.getInstance().post(params, callback);
    }
}
