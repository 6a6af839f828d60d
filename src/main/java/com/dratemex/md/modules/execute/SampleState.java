/*
 * Workflow stages for samples and reports, each pairing an int code with display text. Codes rise
 * in steps of five from 0, with DEFALUT at -1. getContentByCode maps a stored code back to its
 * text.
 */
package com.dratemex.md.modules.execute;

public enum SampleState {

    DEFALUT(-1, ""),
    TiaoMaDaYin(0, "条码打印"),
    YangBenCaiJi(5, "样本采集"),
    YangBenDaBao(10, "样本打包"),
    YangBenYunSong(15, "样本运送"),
    YangBenJieShou(20, "样本接收"),
    YangBenJuShou(25, "样本拒收"),
    YangBenYuChuLi(30, "样本预处理"),
    YangBenShangji(35, "样本上机"),
    YangBenShangJiHouJuShou(40, "样本上机后拒收"),
    YangBenShangJiHouFuJian(45, "样本上机后复检"),
    BaoGaoShenHe(50, "报告审核"),
    BaoGaoZhaoHui(55, "报告召回"),
    BaoGaoDaYin(60, "报告打印"),
    YangBenCunChu(65, "样本存储"),
    YangBenXiaoHui(70, "样本销毁");

    private int code;
    private String content;


    SampleState(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user of the
     * constant, including getContentByCode lookups.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getContent() {
        // setContent can store null, so this guard keeps callers from ever receiving null.
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Scans the constants in declaration order and returns the first match. For example, 20
     * returns YangBenJieShou's text, while 7 matches nothing and falls back to DEFALUT's text.
     */
    public static String getContentByCode(int code) {

        SampleState[] values = values();
        for (int i = 0; i < values.length; i++) {
            SampleState sampleState = values[i];
            if (sampleState.getCode() == code) {
                return sampleState.getContent();
            }
        }
        return DEFALUT.getContent();

    }
}
