package com.dratemex.aiass;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The spoken vital-sign parser and the voice command words (no in-tree caller: called as the voice sheets would). */
@RunWith(RobolectricTestRunner.class)
public class AIUtilsTest {

    @Test
    public void spokenVitalSignsBecomeNameAndValue() {
        assertEquals("tiwen:37", AIUtils.analysis("体温三七度")[0]);
        assertEquals("xinlv:80", AIUtils.analysis("心律八零次")[0]);
        assertEquals("xueya:12080", AIUtils.analysis("血压一二零八零啊")[0]);
        assertEquals("tengtongpingfen:3", AIUtils.analysis("疼痛评分三分")[0]);
        assertEquals("chulihoutengtongpingfen:2", AIUtils.analysis("处理后疼痛评分二分")[0]);
        assertEquals("shoushuhoutianshu:5", AIUtils.analysis("手术后天数五天")[0]);
        assertEquals("yinliuliang:300", AIUtils.analysis("引流量三零零毫")[0]);

        String[] unknown = AIUtils.analysis("你好");
        assertNull(unknown[0]);
        assertEquals("nihao", unknown[1]);
        assertArrayEquals(new String[2], AIUtils.analysis(""));
        assertEquals("", AIUtils.castNumber(null));
    }

    @Test
    public void openCommandsNameAFunctionOrAreRefused() {
        List<Object> answers = new ArrayList<>();
        AiAssHandleCallBack callBack = new AiAssHandleCallBack() {
            @Override
            public void success(AiAssCommand aiAssCommand) {
                answers.add(aiAssCommand);
            }

            @Override
            public void successUrl(String url) {
                answers.add(url);
            }

            @Override
            public void fail(String error) {
                answers.add("fail:" + error);
            }
        };
        AIUtils.dealWith(null, "打开输液", callBack);
        AIUtils.dealWith(null, "打开皮试", callBack);
        AIUtils.dealWith(null, "打开检验", callBack);
        AIUtils.dealWith(null, "输液", callBack);
        AIUtils.dealWith(null, "打开天气", callBack);
        AIUtils.dealWith(null, "", callBack);
        assertEquals(java.util.Arrays.asList(AiAssCommand.shuye, AiAssCommand.pishi, AiAssCommand.jianyan,
                "fail:没有此命令", "fail:没有此命令", "fail:"), answers);
    }
}
