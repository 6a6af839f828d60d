/*
 * Reports the outcome of a check, with a message only on failure.
 */
package com.dratemex.mvp.callback;

/**
 * 判断当前手机的锁屏的状态的 callback
 *
 */

public interface CheckPasswordCallBack {

	void successCallback();

	void failCallback(String message);

}
