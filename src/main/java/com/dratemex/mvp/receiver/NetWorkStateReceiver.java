package com.dratemex.mvp.receiver;

/**
 * Network state receiver registered at runtime; it reports changes as SuperNetWorkStateReceiver does.
 */
public class NetWorkStateReceiver extends SuperNetWorkStateReceiver {
}
