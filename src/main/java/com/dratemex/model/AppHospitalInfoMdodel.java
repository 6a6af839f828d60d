/*
 * Holds one hospital's connection settings: its code, name, an external domain, an internal domain
 * and a network type that picks between them. Every string getter except getBasePath turns a null
 * field into the empty string. getBasePath reads networkType to choose which domain to return, so
 * callers should set the domains and the network type before asking for the base path.
 */
package com.dratemex.model;

public class AppHospitalInfoMdodel {
    String hospitalCode = "";
    String hospitalName = "";
    String orderNo = "";
    String remark = "";
    String domain = "";
    String innerDomain = "";
    String secondDomain = "";
    String latitudeLongitude = "";
    /**
     * 0 外网 1 内网 -1 未选择
     */
    int networkType = -1;
    String basePath = "";
    String ipType = "";

    /**
     * Like the other string getters here, this maps a null field to the empty string, so callers
     * never get null from it.
     */
    public String getIpType() {
        return ipType == null ? "" : ipType;
    }

    public void setIpType(String ipType) {
        this.ipType = ipType;
    }

    public String getHospitalCode() {
        return hospitalCode == null ? "" : hospitalCode;
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public String getHospitalName() {
        return hospitalName == null ? "" : hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getOrderNo() {
        return orderNo == null ? "" : orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getRemark() {
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDomain() {
        return domain == null ? "" : domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getInnerDomain() {
        return innerDomain == null ? "" : innerDomain;
    }

    public void setInnerDomain(String innerDomain) {
        this.innerDomain = innerDomain;
    }

    public String getSecondDomain() {
        return secondDomain == null ? "" : secondDomain;
    }

    public void setSecondDomain(String secondDomain) {
        this.secondDomain = secondDomain;
    }

    public String getLatitudeLongitude() {
        return latitudeLongitude == null ? "" : latitudeLongitude;
    }

    public void setLatitudeLongitude(String latitudeLongitude) {
        this.latitudeLongitude = latitudeLongitude;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * 获取实际的基础连接
     */
    public String getBasePath() {
        // The network type decides the path: 0 always returns domain and 1 always returns
        // innerDomain. Any other value, including the default -1, prefers domain and falls back to
        // innerDomain. For example, with networkType -1, domain "" and innerDomain "x", the result
        // is "x".
        if (networkType == 0) {
            // 外网
            return domain;
        } else if (networkType == 1) {
            // 内网
            return innerDomain;
        } else {
            // 没有网络标识
            // 优先外网
            if (!"".equals(domain)) {
                return domain;
            }
            // This is reached when domain is the empty string, and it may also return the empty
            // string if innerDomain was never set.
            return innerDomain;
        }
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }
}
