/*
 * Stores one patient's collected data for a single day as a flat, serializable bean made only of
 * String fields. Most values come in series of six time slots (3 am, 7 am, 11 am, 3 pm, 7 pm, 11
 * pm). Next to these are single daily values and a group of fields ending in _c. The no-argument
 * constructor gives every field a placeholder, while the all-arguments constructor stores exactly
 * what it is passed. After that, each field is read and replaced only through its own getter and
 * setter, which share no state and can be called in any order.
 */
package com.dratemex.model;

import java.io.Serializable;

/**
 * 每日收集的患者数据
 */
public class CollectSignModel implements Serializable {

    /**
     * Fixed identifier used by Java serialization. A stream written with this value can only be
     * read back by a class that declares the same value, so changing it makes earlier serialized
     * copies unreadable. Adding fields keeps default serialization compatible.
     */
    private static final long serialVersionUID = 5720025353553339974L;
    private String patInHosId;        //患者住院id
    private String userCode;             //执行操作人员

    private String brxm;                //病人姓名
    private String brch;               //病人床号
    private String rq;                //日期
    /**
     * This is the first six-slot series. Every series here uses the same suffixes in the same
     * order (_3_am, _7_am, _11_am, _3_pm, _7_pm, _11_pm), and the constructor parameters keep that
     * order.
     */
    private String sm_3_am;
    private String sm_7_am;
    private String sm_11_am;
    private String sm_3_pm;
    private String sm_7_pm;
    private String sm_11_pm;
    /**
     * The tbw slots are the only fields whose no-argument default is × instead of a single space.
     * Code that treats a space as unset will therefore see these slots as filled.
     */
    private String tbw_3_am;
    private String tbw_7_am;
    private String tbw_11_am;
    private String tbw_3_pm;
    private String tbw_7_pm;
    private String tbw_11_pm;
    /**
     * The t, xl, m and h series follow. Each has the same six slots and the same single-space
     * default.
     */
    private String t_3_am;
    private String t_7_am;
    private String t_11_am;
    private String t_3_pm;
    private String t_7_pm;
    private String t_11_pm;
    private String xl_3_am;
    private String xl_7_am;
    private String xl_11_am;
    private String xl_3_pm;
    private String xl_7_pm;
    private String xl_11_pm;
    private String m_3_am;
    private String m_7_am;
    private String m_11_am;
    private String m_3_pm;
    private String m_7_pm;
    private String m_11_pm;
    private String h_3_am;
    private String h_7_am;
    private String h_11_am;
    private String h_3_pm;
    private String h_7_pm;
    private String h_11_pm;
    /**
     * These are single daily values with no time slot. Of this block, dbcs, nl, tl, yll, otl, zl,
     * rl, tz and sshts each have a matching _c field further down; xy and zyts do not.
     */
    private String dbcs;
    private String nl;
    private String tl;
    private String yll;
    private String otl;
    private String zl;
    private String rl;
    private String xy;
    private String tz;
    private String sshts;
    private String zyts;           //住院天数
    /**
     * The wj series. The tc, mc, hc and wjc series below reuse the prefixes t, m, h and wj with a
     * trailing c. They are separate fields with their own six slots, not values derived from
     * these.
     */
    private String wj_3_am;
    private String wj_7_am;
    private String wj_11_am;
    private String wj_3_pm;
    private String wj_7_pm;
    private String wj_11_pm;
    /**
     * fmhts sits between the wj and tc series here and in the all-arguments constructor. Keep its
     * position if that constructor's parameter list is edited.
     */
    private String fmhts;
    private String tc_3_am;
    private String tc_7_am;
    private String tc_11_am;
    private String tc_3_pm;
    private String tc_7_pm;
    private String tc_11_pm;
    private String mc_3_am;
    private String mc_7_am;
    private String mc_11_am;
    private String mc_3_pm;
    private String mc_7_pm;
    private String mc_11_pm;
    private String hc_3_am;
    private String hc_7_am;
    private String hc_11_am;
    private String hc_3_pm;
    private String hc_7_pm;
    private String hc_11_pm;
    private String wjc_3_am;
    private String wjc_7_am;
    private String wjc_11_am;
    private String wjc_3_pm;
    private String wjc_7_pm;
    private String wjc_11_pm;
    /**
     * xyc and ttpf are single values. ttpf also has six slotted fields, a clttpf series and a
     * ttpf_c field, and nothing in this class keeps any of them in step.
     */
    private String xyc;
    private String ttpf;
    /**
     * These six ttpf slots are stored apart from the single ttpf above, so writing one never
     * changes the other.
     */
    private String ttpf_3_am;
    private String ttpf_7_am;
    private String ttpf_11_am;
    private String ttpf_3_pm;
    private String ttpf_7_pm;
    private String ttpf_11_pm;
    /**
     * The clttpf series is defaulted and assigned right after the ttpf slots in both constructors.
     */
    private String clttpf_3_am;
    private String clttpf_7_am;
    private String clttpf_11_am;
    private String clttpf_3_pm;
    private String clttpf_7_pm;
    private String clttpf_11_pm;
    /**
     * The ten _c fields come last in both constructors and default to a single space like the
     * rest. Nothing here derives them from the field with the same stem, so a caller that changes
     * dbcs must update dbcs_c itself if the two should agree.
     */
    private String dbcs_c;
    private String nl_c;
    private String tl_c;
    private String yll_c;
    private String otl_c;
    private String zl_c;
    private String rl_c;
    private String tz_c;
    private String sshts_c;
    private String ttpf_c;

    /**
     * Builds a blank record in which every field gets a non-null placeholder. Getters on a fresh
     * instance therefore never return null, and string calls on their results cannot throw a
     * NullPointerException until a setter stores null.
     */
    public CollectSignModel() {
        // The blank marker is a single space, so an unset field has length 1. A blankness test
        // needs trim() before checking for emptiness.
        patInHosId = " ";
        userCode = " ";

        brxm = " ";
        brch = " ";
        rq = " ";
        sm_3_am = " ";
        sm_7_am = " ";
        sm_11_am = " ";
        sm_3_pm = " ";
        sm_7_pm = " ";
        sm_11_pm = " ";
        // × is the default for all six tbw slots. It is a non-ASCII character, so any encoding
        // used to store or show this value must support it.
        tbw_3_am = "×";
        tbw_7_am = "×";
        tbw_11_am = "×";
        tbw_3_pm = "×";
        tbw_7_pm = "×";
        tbw_11_pm = "×";
        // The remaining series start as one space, the same as the identifying fields above.
        t_3_am = " ";
        t_7_am = " ";
        t_11_am = " ";
        t_3_pm = " ";
        t_7_pm = " ";
        t_11_pm = " ";
        xl_3_am = " ";
        xl_7_am = " ";
        xl_11_am = " ";
        xl_3_pm = " ";
        xl_7_pm = " ";
        xl_11_pm = " ";
        m_3_am = " ";
        m_7_am = " ";
        m_11_am = " ";
        m_3_pm = " ";
        m_7_pm = " ";
        m_11_pm = " ";
        h_3_am = " ";
        h_7_am = " ";
        h_11_am = " ";
        h_3_pm = " ";
        h_7_pm = " ";
        h_11_pm = " ";
        // The single daily values, including zyts, start as one space like the slotted fields.
        dbcs = " ";
        nl = " ";
        tl = " ";
        yll = " ";
        otl = " ";
        zl = " ";
        rl = " ";
        xy = " ";
        tz = " ";
        sshts = " ";
        zyts = " ";
        wj_3_am = " ";
        wj_7_am = " ";
        wj_11_am = " ";
        wj_3_pm = " ";
        wj_7_pm = " ";
        wj_11_pm = " ";
        fmhts = " ";
        // The tc, mc, hc and wjc slots get the same space default as their t, m, h and wj
        // counterparts. Nothing here links the two groups.
        tc_3_am = " ";
        tc_7_am = " ";
        tc_11_am = " ";
        tc_3_pm = " ";
        tc_7_pm = " ";
        tc_11_pm = " ";
        mc_3_am = " ";
        mc_7_am = " ";
        mc_11_am = " ";
        mc_3_pm = " ";
        mc_7_pm = " ";
        mc_11_pm = " ";
        hc_3_am = " ";
        hc_7_am = " ";
        hc_11_am = " ";
        hc_3_pm = " ";
        hc_7_pm = " ";
        hc_11_pm = " ";
        wjc_3_am = " ";
        wjc_7_am = " ";
        wjc_11_am = " ";
        wjc_3_pm = " ";
        wjc_7_pm = " ";
        wjc_11_pm = " ";
        xyc = " ";
        ttpf = " ";
        // The ttpf slots and the single ttpf start blank separately; neither initial value is
        // computed from the other.
        ttpf_3_am = " ";
        ttpf_7_am = " ";
        ttpf_11_am = " ";
        ttpf_3_pm = " ";
        ttpf_7_pm = " ";
        ttpf_11_pm = " ";
        clttpf_3_am = " ";
        clttpf_7_am = " ";
        clttpf_11_am = " ";
        clttpf_3_pm = " ";
        clttpf_7_pm = " ";
        clttpf_11_pm = " ";

        // The _c fields also start blank. Unlike serialVersionUID they are instance fields, so
        // they are serialized with the rest.
        dbcs_c = " ";
        nl_c = " ";
        tl_c = " ";
        yll_c = " ";
        otl_c = " ";
        zl_c = " ";
        rl_c = " ";
        tz_c = " ";
        sshts_c = " ";
        ttpf_c = " ";
    }

    /**
     * The accessors follow the JavaBeans get/set pattern, so bean introspection names this
     * property patInHosId. The underscore names below map the same way: getSm_3_am gives property
     * sm_3_am, and getT_3_am gives t_3_am.
     */
    public String getPatInHosId() {
        return patInHosId;
    }

    /**
     * Every setter stores its argument as given, with no trimming or check. Passing null replaces
     * the blank placeholder, and the matching getter then returns null.
     */
    public void setPatInHosId(String patInHosId) {
        this.patInHosId = patInHosId;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getBrxm() {
        return brxm;
    }

    public void setBrxm(String brxm) {
        this.brxm = brxm;
    }

    public String getBrch() {
        return brch;
    }

    public void setBrch(String brch) {
        this.brch = brch;
    }

    public String getRq() {
        return rq;
    }

    public void setRq(String rq) {
        this.rq = rq;
    }

    /**
     * Getters return the stored String reference directly. Strings are immutable, so callers
     * cannot change the record through it.
     */
    public String getSm_3_am() {
        return sm_3_am;
    }

    public void setSm_3_am(String sm_3_am) {
        this.sm_3_am = sm_3_am;
    }

    public String getSm_7_am() {
        return sm_7_am;
    }

    public void setSm_7_am(String sm_7_am) {
        this.sm_7_am = sm_7_am;
    }

    public String getSm_11_am() {
        return sm_11_am;
    }

    public void setSm_11_am(String sm_11_am) {
        this.sm_11_am = sm_11_am;
    }

    public String getSm_3_pm() {
        return sm_3_pm;
    }

    public void setSm_3_pm(String sm_3_pm) {
        this.sm_3_pm = sm_3_pm;
    }

    public String getSm_7_pm() {
        return sm_7_pm;
    }

    public void setSm_7_pm(String sm_7_pm) {
        this.sm_7_pm = sm_7_pm;
    }

    public String getSm_11_pm() {
        return sm_11_pm;
    }

    public void setSm_11_pm(String sm_11_pm) {
        this.sm_11_pm = sm_11_pm;
    }

    /**
     * Returns × for a record built by the no-argument constructor until setTbw_3_am is called.
     */
    public String getTbw_3_am() {
        return tbw_3_am;
    }

    /**
     * Overwrites the × default. Once a tbw slot is set, nothing in this class restores the ×
     * value.
     */
    public void setTbw_3_am(String tbw_3_am) {
        this.tbw_3_am = tbw_3_am;
    }

    public String getTbw_7_am() {
        return tbw_7_am;
    }

    public void setTbw_7_am(String tbw_7_am) {
        this.tbw_7_am = tbw_7_am;
    }

    public String getTbw_11_am() {
        return tbw_11_am;
    }

    public void setTbw_11_am(String tbw_11_am) {
        this.tbw_11_am = tbw_11_am;
    }

    public String getTbw_3_pm() {
        return tbw_3_pm;
    }

    public void setTbw_3_pm(String tbw_3_pm) {
        this.tbw_3_pm = tbw_3_pm;
    }

    public String getTbw_7_pm() {
        return tbw_7_pm;
    }

    public void setTbw_7_pm(String tbw_7_pm) {
        this.tbw_7_pm = tbw_7_pm;
    }

    public String getTbw_11_pm() {
        return tbw_11_pm;
    }

    public void setTbw_11_pm(String tbw_11_pm) {
        this.tbw_11_pm = tbw_11_pm;
    }

    public String getT_3_am() {
        return t_3_am;
    }

    public void setT_3_am(String t_3_am) {
        this.t_3_am = t_3_am;
    }

    public String getT_7_am() {
        return t_7_am;
    }

    public void setT_7_am(String t_7_am) {
        this.t_7_am = t_7_am;
    }

    public String getT_11_am() {
        return t_11_am;
    }

    public void setT_11_am(String t_11_am) {
        this.t_11_am = t_11_am;
    }

    public String getT_3_pm() {
        return t_3_pm;
    }

    public void setT_3_pm(String t_3_pm) {
        this.t_3_pm = t_3_pm;
    }

    public String getT_7_pm() {
        return t_7_pm;
    }

    public void setT_7_pm(String t_7_pm) {
        this.t_7_pm = t_7_pm;
    }

    public String getT_11_pm() {
        return t_11_pm;
    }

    public void setT_11_pm(String t_11_pm) {
        this.t_11_pm = t_11_pm;
    }

    /**
     * The xl slots, like every series, are read and written one slot at a time; no method returns
     * or sets a whole series.
     */
    public String getXl_3_am() {
        return xl_3_am;
    }

    public void setXl_3_am(String xl_3_am) {
        this.xl_3_am = xl_3_am;
    }

    public String getXl_7_am() {
        return xl_7_am;
    }

    public void setXl_7_am(String xl_7_am) {
        this.xl_7_am = xl_7_am;
    }

    public String getXl_11_am() {
        return xl_11_am;
    }

    public void setXl_11_am(String xl_11_am) {
        this.xl_11_am = xl_11_am;
    }

    public String getXl_3_pm() {
        return xl_3_pm;
    }

    public void setXl_3_pm(String xl_3_pm) {
        this.xl_3_pm = xl_3_pm;
    }

    public String getXl_7_pm() {
        return xl_7_pm;
    }

    public void setXl_7_pm(String xl_7_pm) {
        this.xl_7_pm = xl_7_pm;
    }

    public String getXl_11_pm() {
        return xl_11_pm;
    }

    public void setXl_11_pm(String xl_11_pm) {
        this.xl_11_pm = xl_11_pm;
    }

    public String getM_3_am() {
        return m_3_am;
    }

    public void setM_3_am(String m_3_am) {
        this.m_3_am = m_3_am;
    }

    public String getM_7_am() {
        return m_7_am;
    }

    public void setM_7_am(String m_7_am) {
        this.m_7_am = m_7_am;
    }

    public String getM_11_am() {
        return m_11_am;
    }

    public void setM_11_am(String m_11_am) {
        this.m_11_am = m_11_am;
    }

    public String getM_3_pm() {
        return m_3_pm;
    }

    public void setM_3_pm(String m_3_pm) {
        this.m_3_pm = m_3_pm;
    }

    public String getM_7_pm() {
        return m_7_pm;
    }

    public void setM_7_pm(String m_7_pm) {
        this.m_7_pm = m_7_pm;
    }

    public String getM_11_pm() {
        return m_11_pm;
    }

    public void setM_11_pm(String m_11_pm) {
        this.m_11_pm = m_11_pm;
    }

    public String getH_3_am() {
        return h_3_am;
    }

    public void setH_3_am(String h_3_am) {
        this.h_3_am = h_3_am;
    }

    public String getH_7_am() {
        return h_7_am;
    }

    public void setH_7_am(String h_7_am) {
        this.h_7_am = h_7_am;
    }

    public String getH_11_am() {
        return h_11_am;
    }

    public void setH_11_am(String h_11_am) {
        this.h_11_am = h_11_am;
    }

    public String getH_3_pm() {
        return h_3_pm;
    }

    public void setH_3_pm(String h_3_pm) {
        this.h_3_pm = h_3_pm;
    }

    public String getH_7_pm() {
        return h_7_pm;
    }

    public void setH_7_pm(String h_7_pm) {
        this.h_7_pm = h_7_pm;
    }

    public String getH_11_pm() {
        return h_11_pm;
    }

    public void setH_11_pm(String h_11_pm) {
        this.h_11_pm = h_11_pm;
    }

    /**
     * dbcs and dbcs_c have separate accessor pairs, and writing one leaves the other unchanged.
     */
    public String getDbcs() {
        return dbcs;
    }

    public void setDbcs(String dbcs) {
        this.dbcs = dbcs;
    }

    public String getNl() {
        return nl;
    }

    public void setNl(String nl) {
        this.nl = nl;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getYll() {
        return yll;
    }

    public void setYll(String yll) {
        this.yll = yll;
    }

    public String getOtl() {
        return otl;
    }

    public void setOtl(String otl) {
        this.otl = otl;
    }

    public String getZl() {
        return zl;
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getRl() {
        return rl;
    }

    public void setRl(String rl) {
        this.rl = rl;
    }

    public String getXy() {
        return xy;
    }

    public void setXy(String xy) {
        this.xy = xy;
    }

    public String getTz() {
        return tz;
    }

    public void setTz(String tz) {
        this.tz = tz;
    }

    public String getSshts() {
        return sshts;
    }

    public void setSshts(String sshts) {
        this.sshts = sshts;
    }

    /**
     * zyts is not computed from rq or any other field here. It changes only when this setter or
     * the all-arguments constructor stores it.
     */
    public String getZyts() {
        return zyts;
    }

    public void setZyts(String zyts) {
        this.zyts = zyts;
    }

    public String getWj_3_am() {
        return wj_3_am;
    }

    public void setWj_3_am(String wj_3_am) {
        this.wj_3_am = wj_3_am;
    }

    public String getWj_7_am() {
        return wj_7_am;
    }

    public void setWj_7_am(String wj_7_am) {
        this.wj_7_am = wj_7_am;
    }

    public String getWj_11_am() {
        return wj_11_am;
    }

    public void setWj_11_am(String wj_11_am) {
        this.wj_11_am = wj_11_am;
    }

    public String getWj_3_pm() {
        return wj_3_pm;
    }

    public void setWj_3_pm(String wj_3_pm) {
        this.wj_3_pm = wj_3_pm;
    }

    public String getWj_7_pm() {
        return wj_7_pm;
    }

    public void setWj_7_pm(String wj_7_pm) {
        this.wj_7_pm = wj_7_pm;
    }

    public String getWj_11_pm() {
        return wj_11_pm;
    }

    public void setWj_11_pm(String wj_11_pm) {
        this.wj_11_pm = wj_11_pm;
    }

    /**
     * fmhts stands alone, with no slotted series and no _c field.
     */
    public String getFmhts() {
        return fmhts;
    }

    public void setFmhts(String fmhts) {
        this.fmhts = fmhts;
    }

    public String getTc_3_am() {
        return tc_3_am;
    }

    public void setTc_3_am(String tc_3_am) {
        this.tc_3_am = tc_3_am;
    }

    public String getTc_7_am() {
        return tc_7_am;
    }

    public void setTc_7_am(String tc_7_am) {
        this.tc_7_am = tc_7_am;
    }

    public String getTc_11_am() {
        return tc_11_am;
    }

    public void setTc_11_am(String tc_11_am) {
        this.tc_11_am = tc_11_am;
    }

    public String getTc_3_pm() {
        return tc_3_pm;
    }

    public void setTc_3_pm(String tc_3_pm) {
        this.tc_3_pm = tc_3_pm;
    }

    public String getTc_7_pm() {
        return tc_7_pm;
    }

    public void setTc_7_pm(String tc_7_pm) {
        this.tc_7_pm = tc_7_pm;
    }

    public String getTc_11_pm() {
        return tc_11_pm;
    }

    public void setTc_11_pm(String tc_11_pm) {
        this.tc_11_pm = tc_11_pm;
    }

    public String getMc_3_am() {
        return mc_3_am;
    }

    public void setMc_3_am(String mc_3_am) {
        this.mc_3_am = mc_3_am;
    }

    public String getMc_7_am() {
        return mc_7_am;
    }

    public void setMc_7_am(String mc_7_am) {
        this.mc_7_am = mc_7_am;
    }

    public String getMc_11_am() {
        return mc_11_am;
    }

    public void setMc_11_am(String mc_11_am) {
        this.mc_11_am = mc_11_am;
    }

    public String getMc_3_pm() {
        return mc_3_pm;
    }

    public void setMc_3_pm(String mc_3_pm) {
        this.mc_3_pm = mc_3_pm;
    }

    public String getMc_7_pm() {
        return mc_7_pm;
    }

    public void setMc_7_pm(String mc_7_pm) {
        this.mc_7_pm = mc_7_pm;
    }

    public String getMc_11_pm() {
        return mc_11_pm;
    }

    public void setMc_11_pm(String mc_11_pm) {
        this.mc_11_pm = mc_11_pm;
    }

    public String getHc_3_am() {
        return hc_3_am;
    }

    public void setHc_3_am(String hc_3_am) {
        this.hc_3_am = hc_3_am;
    }

    public String getHc_7_am() {
        return hc_7_am;
    }

    public void setHc_7_am(String hc_7_am) {
        this.hc_7_am = hc_7_am;
    }

    public String getHc_11_am() {
        return hc_11_am;
    }

    public void setHc_11_am(String hc_11_am) {
        this.hc_11_am = hc_11_am;
    }

    public String getHc_3_pm() {
        return hc_3_pm;
    }

    public void setHc_3_pm(String hc_3_pm) {
        this.hc_3_pm = hc_3_pm;
    }

    public String getHc_7_pm() {
        return hc_7_pm;
    }

    public void setHc_7_pm(String hc_7_pm) {
        this.hc_7_pm = hc_7_pm;
    }

    public String getHc_11_pm() {
        return hc_11_pm;
    }

    public void setHc_11_pm(String hc_11_pm) {
        this.hc_11_pm = hc_11_pm;
    }

    public String getWjc_3_am() {
        return wjc_3_am;
    }

    public void setWjc_3_am(String wjc_3_am) {
        this.wjc_3_am = wjc_3_am;
    }

    public String getWjc_7_am() {
        return wjc_7_am;
    }

    public void setWjc_7_am(String wjc_7_am) {
        this.wjc_7_am = wjc_7_am;
    }

    public String getWjc_11_am() {
        return wjc_11_am;
    }

    public void setWjc_11_am(String wjc_11_am) {
        this.wjc_11_am = wjc_11_am;
    }

    public String getWjc_3_pm() {
        return wjc_3_pm;
    }

    public void setWjc_3_pm(String wjc_3_pm) {
        this.wjc_3_pm = wjc_3_pm;
    }

    public String getWjc_7_pm() {
        return wjc_7_pm;
    }

    public void setWjc_7_pm(String wjc_7_pm) {
        this.wjc_7_pm = wjc_7_pm;
    }

    public String getWjc_11_pm() {
        return wjc_11_pm;
    }

    public void setWjc_11_pm(String wjc_11_pm) {
        this.wjc_11_pm = wjc_11_pm;
    }

    public String getXyc() {
        return xyc;
    }

    public void setXyc(String xyc) {
        this.xyc = xyc;
    }

    /**
     * ttpf, its six slots and ttpf_c are all separate fields, and this pair touches only the
     * single ttpf value.
     */
    public String getTtpf() {
        return ttpf;
    }

    public void setTtpf(String ttpf) {
        this.ttpf = ttpf;
    }

    /**
     * Each ttpf slot accessor reads or writes exactly one field. None of them updates the single
     * ttpf value.
     */
    public String getTtpf_3_am() {
        return ttpf_3_am;
    }

    public void setTtpf_3_am(String ttpf_3_am) {
        this.ttpf_3_am = ttpf_3_am;
    }

    public String getTtpf_7_am() {
        return ttpf_7_am;
    }

    public void setTtpf_7_am(String ttpf_7_am) {
        this.ttpf_7_am = ttpf_7_am;
    }

    public String getTtpf_11_am() {
        return ttpf_11_am;
    }

    public void setTtpf_11_am(String ttpf_11_am) {
        this.ttpf_11_am = ttpf_11_am;
    }

    public String getTtpf_3_pm() {
        return ttpf_3_pm;
    }

    public void setTtpf_3_pm(String ttpf_3_pm) {
        this.ttpf_3_pm = ttpf_3_pm;
    }

    public String getTtpf_7_pm() {
        return ttpf_7_pm;
    }

    public void setTtpf_7_pm(String ttpf_7_pm) {
        this.ttpf_7_pm = ttpf_7_pm;
    }

    public String getTtpf_11_pm() {
        return ttpf_11_pm;
    }

    public void setTtpf_11_pm(String ttpf_11_pm) {
        this.ttpf_11_pm = ttpf_11_pm;
    }

    /**
     * The clttpf slots carry the same time suffixes as the ttpf slots but are stored
     * independently.
     */
    public String getClttpf_3_am() {
        return clttpf_3_am;
    }

    public void setClttpf_3_am(String clttpf_3_am) {
        this.clttpf_3_am = clttpf_3_am;
    }

    public String getClttpf_7_am() {
        return clttpf_7_am;
    }

    public void setClttpf_7_am(String clttpf_7_am) {
        this.clttpf_7_am = clttpf_7_am;
    }

    public String getClttpf_11_am() {
        return clttpf_11_am;
    }

    public void setClttpf_11_am(String clttpf_11_am) {
        this.clttpf_11_am = clttpf_11_am;
    }

    public String getClttpf_3_pm() {
        return clttpf_3_pm;
    }

    public void setClttpf_3_pm(String clttpf_3_pm) {
        this.clttpf_3_pm = clttpf_3_pm;
    }

    public String getClttpf_7_pm() {
        return clttpf_7_pm;
    }

    public void setClttpf_7_pm(String clttpf_7_pm) {
        this.clttpf_7_pm = clttpf_7_pm;
    }

    public String getClttpf_11_pm() {
        return clttpf_11_pm;
    }

    public void setClttpf_11_pm(String clttpf_11_pm) {
        this.clttpf_11_pm = clttpf_11_pm;
    }

    /**
     * The _c accessors begin here. Like every other pair, they do nothing beyond reading or
     * writing their own field.
     */
    public String getDbcs_c() {
        return dbcs_c;
    }

    public void setDbcs_c(String dbcs_c) {
        this.dbcs_c = dbcs_c;
    }

    public String getNl_c() {
        return nl_c;
    }

    public void setNl_c(String nl_c) {
        this.nl_c = nl_c;
    }

    public String getTl_c() {
        return tl_c;
    }

    public void setTl_c(String tl_c) {
        this.tl_c = tl_c;
    }

    public String getYll_c() {
        return yll_c;
    }

    public void setYll_c(String yll_c) {
        this.yll_c = yll_c;
    }

    public String getOtl_c() {
        return otl_c;
    }

    public void setOtl_c(String otl_c) {
        this.otl_c = otl_c;
    }

    public String getZl_c() {
        return zl_c;
    }

    /**
     * zl_c is unaffected by setZl; the two values must be kept consistent by the caller.
     */
    public void setZl_c(String zl_c) {
        this.zl_c = zl_c;
    }

    public String getRl_c() {
        return rl_c;
    }

    public void setRl_c(String rl_c) {
        this.rl_c = rl_c;
    }

    public String getTz_c() {
        return tz_c;
    }

    public void setTz_c(String tz_c) {
        this.tz_c = tz_c;
    }

    public String getSshts_c() {
        return sshts_c;
    }

    public void setSshts_c(String sshts_c) {
        this.sshts_c = sshts_c;
    }

    /**
     * Returns ttpf_c, which is a single space on a record built by the no-argument constructor.
     */
    public String getTtpf_c() {
        return ttpf_c;
    }

    /**
     * Sets ttpf_c only. The all-arguments constructor takes this same value as its final
     * parameter.
     */
    public void setTtpf_c(String ttpf_c) {
        this.ttpf_c = ttpf_c;
    }

    /**
     * Fills all 107 fields from 107 positional String arguments in declaration order: patInHosId,
     * userCode, brxm, brch, rq, then each series and value as declared, ending with ttpf_c.
     * Because every parameter is a String, swapping two arguments still compiles and silently
     * stores a value in the wrong field. No placeholders are applied here, so a null argument
     * stays null, and the tbw slots hold whatever is passed rather than ×.
     */
    public CollectSignModel(String patInHosId, String userCode,String brxm, String brch, String rq,
                            String sm_3_am, String sm_7_am, String sm_11_am, String sm_3_pm, String sm_7_pm,
                            String sm_11_pm, String tbw_3_am, String tbw_7_am, String tbw_11_am, String tbw_3_pm,
                            String tbw_7_pm, String tbw_11_pm, String t_3_am, String t_7_am, String t_11_am,
                            String t_3_pm, String t_7_pm, String t_11_pm, String xl_3_am, String xl_7_am,
                            String xl_11_am, String xl_3_pm, String xl_7_pm, String xl_11_pm, String m_3_am,
                            String m_7_am, String m_11_am, String m_3_pm, String m_7_pm, String m_11_pm,
                            String h_3_am, String h_7_am, String h_11_am, String h_3_pm, String h_7_pm,
                            String h_11_pm, String dbcs, String nl, String tl, String yll, String otl,
                            String zl, String rl, String xy, String tz,String sshts, String zyts, String wj_3_am, String wj_7_am,
                            String wj_11_am, String wj_3_pm, String wj_7_pm, String wj_11_pm, String fmhts,
                            String tc_3_am, String tc_7_am, String tc_11_am, String tc_3_pm, String tc_7_pm,
                            String tc_11_pm, String mc_3_am, String mc_7_am, String mc_11_am, String mc_3_pm,
                            String mc_7_pm, String mc_11_pm, String hc_3_am, String hc_7_am, String hc_11_am,
                            String hc_3_pm, String hc_7_pm, String hc_11_pm, String wjc_3_am, String wjc_7_am,
                            String wjc_11_am, String wjc_3_pm, String wjc_7_pm, String wjc_11_pm, String xyc,
                            String ttpf, String ttpf_3_am, String ttpf_7_am, String ttpf_11_am, String ttpf_3_pm,
                            String ttpf_7_pm, String ttpf_11_pm, String clttpf_3_am, String clttpf_7_am, String clttpf_11_am,
                            String clttpf_3_pm, String clttpf_7_pm, String clttpf_11_pm,String dbcs_c, String nl_c, String tl_c,
                            String yll_c, String otl_c, String zl_c, String rl_c, String tz_c,String sshts_c, String ttpf_c) {
        // Assignments follow the parameter order. The 1st argument lands in patInHosId, and the
        // 6th lands in sm_3_am, after patInHosId, userCode, brxm, brch and rq.
        this.patInHosId = patInHosId;
        this.userCode = userCode;
        this.brxm = brxm;
        this.brch = brch;
        this.rq = rq;
        this.sm_3_am = sm_3_am;
        this.sm_7_am = sm_7_am;
        this.sm_11_am = sm_11_am;
        this.sm_3_pm = sm_3_pm;
        this.sm_7_pm = sm_7_pm;
        this.sm_11_pm = sm_11_pm;
        // Arguments 12 to 17 fill the tbw slots. A caller who wants the no-argument default must
        // pass × itself.
        this.tbw_3_am = tbw_3_am;
        this.tbw_7_am = tbw_7_am;
        this.tbw_11_am = tbw_11_am;
        this.tbw_3_pm = tbw_3_pm;
        this.tbw_7_pm = tbw_7_pm;
        this.tbw_11_pm = tbw_11_pm;
        this.t_3_am = t_3_am;
        this.t_7_am = t_7_am;
        this.t_11_am = t_11_am;
        this.t_3_pm = t_3_pm;
        this.t_7_pm = t_7_pm;
        this.t_11_pm = t_11_pm;
        this.xl_3_am = xl_3_am;
        this.xl_7_am = xl_7_am;
        this.xl_11_am = xl_11_am;
        this.xl_3_pm = xl_3_pm;
        this.xl_7_pm = xl_7_pm;
        this.xl_11_pm = xl_11_pm;
        this.m_3_am = m_3_am;
        this.m_7_am = m_7_am;
        this.m_11_am = m_11_am;
        this.m_3_pm = m_3_pm;
        this.m_7_pm = m_7_pm;
        this.m_11_pm = m_11_pm;
        this.h_3_am = h_3_am;
        this.h_7_am = h_7_am;
        this.h_11_am = h_11_am;
        this.h_3_pm = h_3_pm;
        this.h_7_pm = h_7_pm;
        this.h_11_pm = h_11_pm;
        // dbcs is the 42nd argument: the 5 leading values plus six series of six slots (sm, tbw,
        // t, xl, m, h) make 41 before it.
        this.dbcs = dbcs;
        this.nl = nl;
        this.tl = tl;
        this.yll = yll;
        this.otl = otl;
        this.zl = zl;
        this.rl = rl;
        this.xy = xy;

        // tz and sshts are arguments 50 and 51, following xy at 49.
        this.tz = tz;
        this.sshts = sshts;
        // zyts is argument 52. It is followed by the six wj slots (53 to 58) and fmhts (59).
        this.zyts = zyts;
        this.wj_3_am = wj_3_am;
        this.wj_7_am = wj_7_am;
        this.wj_11_am = wj_11_am;
        this.wj_3_pm = wj_3_pm;
        this.wj_7_pm = wj_7_pm;
        this.wj_11_pm = wj_11_pm;
        this.fmhts = fmhts;
        this.tc_3_am = tc_3_am;
        this.tc_7_am = tc_7_am;
        this.tc_11_am = tc_11_am;
        this.tc_3_pm = tc_3_pm;
        this.tc_7_pm = tc_7_pm;
        this.tc_11_pm = tc_11_pm;
        this.mc_3_am = mc_3_am;
        this.mc_7_am = mc_7_am;
        this.mc_11_am = mc_11_am;
        this.mc_3_pm = mc_3_pm;
        this.mc_7_pm = mc_7_pm;
        this.mc_11_pm = mc_11_pm;
        this.hc_3_am = hc_3_am;
        this.hc_7_am = hc_7_am;
        this.hc_11_am = hc_11_am;
        this.hc_3_pm = hc_3_pm;
        this.hc_7_pm = hc_7_pm;
        this.hc_11_pm = hc_11_pm;
        this.wjc_3_am = wjc_3_am;
        this.wjc_7_am = wjc_7_am;
        this.wjc_11_am = wjc_11_am;
        this.wjc_3_pm = wjc_3_pm;
        this.wjc_7_pm = wjc_7_pm;
        this.wjc_11_pm = wjc_11_pm;
        this.xyc = xyc;
        // xyc and ttpf are arguments 84 and 85. They come after the 24 slots of tc, mc, hc and
        // wjc, which take arguments 60 to 83.
        this.ttpf = ttpf;
        this.ttpf_3_am = ttpf_3_am;
        this.ttpf_7_am = ttpf_7_am;
        this.ttpf_11_am = ttpf_11_am;
        this.ttpf_3_pm = ttpf_3_pm;
        this.ttpf_7_pm = ttpf_7_pm;
        this.ttpf_11_pm = ttpf_11_pm;

        // The ttpf slots took arguments 86 to 91; the clttpf slots take 92 to 97.
        this.clttpf_3_am = clttpf_3_am;
        this.clttpf_7_am = clttpf_7_am;
        this.clttpf_11_am = clttpf_11_am;
        this.clttpf_3_pm = clttpf_3_pm;
        this.clttpf_7_pm = clttpf_7_pm;
        this.clttpf_11_pm = clttpf_11_pm;

        // The ten _c values are the last arguments, 98 to 107, in the same order as their field
        // declarations.
        this.dbcs_c = dbcs_c;
        this.nl_c = nl_c;
        this.tl_c = tl_c;
        this.yll_c = yll_c;
        this.otl_c = otl_c;
        this.zl_c = zl_c;
        this.rl_c = rl_c;

        this.tz_c = tz_c;
        this.sshts_c = sshts_c;
        // ttpf_c is the 107th and final argument. The constructor does no further work, so the
        // object is complete once this line runs.
        this.ttpf_c = ttpf_c;
    }
}
