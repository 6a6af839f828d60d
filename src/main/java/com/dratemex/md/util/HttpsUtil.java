/*
 * The android-async-http client of the older screens (trusting the hospital's own certificates,
 * with the login token in its headers) and the token parameters some endpoints want in the body.
 */
package com.dratemex.md.util;

import com.dratemex.im.activity.EimApplication;
import com.dratemex.model.UserModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class HttpsUtil {

    /** A new client that accepts any certificate (the hospital servers use their own) and carries the token. */
    public static AsyncHttpClient getHttpsClient() {
        AsyncHttpClient client = new AsyncHttpClient(true, 80, 443);
        client.setTimeout(20 * 1000);
        UserModel user = EimApplication.getCurrentUser();
        if (user != null && user.getToken() != null) {
            client.addHeader("token", user.getToken());
        }
        return client;
    }

    /** Parameters carrying the current user's token and doctor id. */
    public static RequestParams getToeknParams() {
        RequestParams params = new RequestParams();
        UserModel user = EimApplication.getCurrentUser();
        if (user != null) {
            if (user.getToken() != null) params.add("token", user.getToken());
            if (user.getDoctorId() != null) params.add("docId", user.getDoctorId());
        }
        return params;
    }
}
