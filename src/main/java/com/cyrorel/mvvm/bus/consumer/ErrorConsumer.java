/*
 * Default error handler for Rx streams: prints the throwable.
 */
package com.cyrorel.mvvm.bus.consumer;

import io.reactivex.rxjava3.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {

    @Override
    public void accept(Throwable throwable) throws Throwable {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }
}
