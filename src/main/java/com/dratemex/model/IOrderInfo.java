/*
 * Reply of the order-info lookup opened from a chat: {code, data}.
 */
package com.dratemex.model;

import java.io.Serializable;

public class IOrderInfo implements Serializable {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String doctorsId;
        private String orderState;
        /** minutes */
        private long orderLength;
        /** epoch milliseconds */
        private long acceptTime;
        private boolean ISCanOver;

        public String getId() {
            return id;
        }

        public String getDoctorsId() {
            return doctorsId;
        }

        public String getOrderState() {
            return orderState;
        }

        public long getOrderLength() {
            return orderLength;
        }

        public long getAcceptTime() {
            return acceptTime;
        }

        public boolean isISCanOver() {
            return ISCanOver;
        }
    }
}
