package com.dratemex.net.callback;

import static org.junit.Assert.assertEquals;

import com.dratemex.model.PatientModel;
import com.dratemex.net.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a reply body (as xUtils hands it over) reaches the screen's hooks. */
@RunWith(RobolectricTestRunner.class)
public class AppResultCallbackTest {

    /** Records "failure:code:msg", "obj:bedNo" or "list:size". */
    private static AppResultCallback<PatientModel> recorder(boolean isObj, List<String> seen) {
        return new AppResultCallback<PatientModel>(PatientModel.class, isObj) {
            @Override
            public void onRespFailure(String code, String msg) {
                seen.add("failure:" + code + ":" + msg);
            }

            @Override
            public void onRespObjSuccess(BaseModel<PatientModel> result) {
                seen.add("obj:" + result.getData().getBedNo());
            }

            @Override
            public void onRespListSuccess(BaseModel<List<PatientModel>> resultList) {
                seen.add("list:" + resultList.getData().size());
                throw new IllegalStateException("a screen's fault");
            }
        };
    }

    @Test
    public void serverErrorsAndEmptyRepliesGoToOnRespFailure() {
        List<String> seen = new ArrayList<>();
        String down = "{\"code\":\"500\",\"message\":\"数据库连接失败\",\"data\":null}";
        recorder(true, seen).onSuccess(down);
        recorder(false, seen).onSuccess(down);
        // unreadable replies: Gson throws before the 6001/6002 branches, and the catch reports 6001/6002
        recorder(true, seen).onSuccess("<html>502 Bad Gateway</html>");
        recorder(false, seen).onSuccess("{\"code\":\"1\",\"data\":{\"bedNo\":\"01\"}}");
        recorder(true, seen).onSuccess("");
        // a good reply still arrives, and a screen's exception in its hook does not escape but is reported
        recorder(true, seen).onSuccess("{\"code\":\"1\",\"data\":{\"bedNo\":\"01\"}}");
        recorder(false, seen).onSuccess("{\"code\":\"1\",\"data\":[{\"bedNo\":\"01\"},{\"bedNo\":\"02\"}]}");
        assertEquals(List.of(
                "failure:500:数据库连接失败",
                "failure:500:数据库连接失败",
                "failure:6001:json解析失败",
                "failure:6002:json解析失败",
                "failure:6000:服务器没有返回数据",
                "obj:01",
                "list:2",
                "failure:6002:json解析失败"), seen);
    }
}
