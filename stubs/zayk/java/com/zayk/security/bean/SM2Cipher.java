/*
 * Stand-in for the ZAYK security SDK (not served): an SM2 ciphertext (C1 point, C3 hash, C2 data).
 */
package com.zayk.security.bean;

import java.io.Serializable;

public class SM2Cipher implements Serializable {
    private byte[] c1;
    private byte[] c2;
    private byte[] c3;

    public byte[] getC1() {
        return c1;
    }

    public void setC1(byte[] c1) {
        this.c1 = c1;
    }

    public byte[] getC2() {
        return c2;
    }

    public void setC2(byte[] c2) {
        this.c2 = c2;
    }

    public byte[] getC3() {
        return c3;
    }

    public void setC3(byte[] c3) {
        this.c3 = c3;
    }
}
