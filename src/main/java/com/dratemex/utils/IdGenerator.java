/*
 * Produces a random int ID from the hash code of a fresh UUID string, with the minus sign stripped
 * so a returned value is non-negative; different calls can return the same value.
 */
package com.dratemex.utils;

import java.util.UUID;

public class IdGenerator {

    /**
     * 生成唯一主键
     * <p>
     * 不一定保证唯一
     *
     * @return 生成唯一主键
     */
    public static int generateUniqueId() {
        String uuid = UUID.randomUUID() + "";
        int uniqueId = uuid.hashCode();
        return Integer.parseInt((uniqueId + "").replaceAll("-", ""));
    }


    public static void main(String[] args) {

        for (int i = 0; i < 5; i++) {
            System.out.println(generateUniqueId());
        }
    }
}
