/*
 * Helpers that run an RxJava task on the io scheduler and deliver its results on the Android main
 * thread, all built on compose(). The doTask overloads funnel into the four-argument form, filling
 * in an empty completion action and DEFAULT_THROWABLE_CONSUMER. OnTaskConsumer bundles a task
 * source with its consumer, and OnTaskTimeoutConsumer adds a timeout and a fallback hook. Each
 * call subscribes immediately and returns the Disposable, which the caller disposes to cancel the
 * task.
 */
package com.cyrorel.mvvm.bus;

import com.cyrorel.lib.core.utils.LogUtils;
import com.cyrorel.mvvm.bus.consumer.ErrorConsumer;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 在io线程中执行任务，在主线程中消费结果
 */
public class RxBus {
    /**
     * Static and shared by all callers; true by default. It only controls whether the default
     * error consumer logs.
     */
    private static boolean isDebug = true;

    public static void setIsDebug(boolean isDebug) {
        RxBus.isDebug = isDebug;
    }

    public static final ErrorConsumer DEFAULT_THROWABLE_CONSUMER = new ErrorConsumer() {
        @Override
        public void accept(Throwable throwable) throws Throwable {
            // The inherited handling runs first, then the message is logged when debug is on.
            super.accept(throwable);
            if (isDebug) LogUtils.e("RxBus--调用者异常:" + throwable.getLocalizedMessage());
        }
    };

    /**
     * 创建一个任务 在io线程中执行任务 并且在主线程中消费任务
     * @param subscribe 待执行的任务
     * @param consumer 消费者
     * @param throwableConsumer 异常时的消费者
     * @param onCompleteAction 任务完成
     * @param <T>
     * @return
     * @throws NullPointerException
     */
    public static <T> Disposable doTask(ObservableOnSubscribe<T> subscribe, Consumer<T> consumer, Consumer<Throwable> throwableConsumer, Action onCompleteAction) {
        // Observable.create runs subscribe on an io thread for each subscription. The consumer,
        // error and completion callbacks run on the main thread.
        return Observable.create(subscribe)
                .compose(compose())
                .subscribe(consumer, throwableConsumer, onCompleteAction);
    }

    public static <T> Disposable doTask(ObservableOnSubscribe<T> subscribe, Consumer<T> consumer, Consumer<Throwable> throwableConsumer) {
        return doTask(subscribe, consumer, throwableConsumer, Functions.EMPTY_ACTION);
    }

    public static <T> Disposable doTask(ObservableOnSubscribe<T> subscribe, Consumer<T> consumer) {
        return doTask(subscribe, consumer, DEFAULT_THROWABLE_CONSUMER);
    }

    /**
     * 任务的的创建和消费者的创建分离使用
     * @param taskConsumer 创造任务和消费者
     * @param <T>
     * @return
     */
    public static <T> Disposable doTask(OnTaskConsumer<T> taskConsumer) {
        // createTaskSource and createConsumer are each called once per doTask call, on the calling
        // thread.
        return doTask(taskConsumer.createTaskSource(), taskConsumer.createConsumer(), DEFAULT_THROWABLE_CONSUMER);
    }

    public static <T> Disposable doTask(OnTaskConsumer<T> taskConsumer, Consumer<Throwable> throwableConsumer) {
        return doTask(taskConsumer.createTaskSource(), taskConsumer.createConsumer(), throwableConsumer);
    }


    /**
     *
     * @param taskConsumer 任务
     * @param throwableConsumer 异常消费
     * @param delay 延时
     * @param <T>
     * @return
     */
    public static <T> Disposable doTaskDelay(OnTaskConsumer<T> taskConsumer, Consumer<Throwable> throwableConsumer, long delay) {

        // The delay, in milliseconds, shifts each item after it leaves compose, e.g. with delay
        // 500 an item produced at 100 ms is delivered at about 600 ms.
        return Observable.create(taskConsumer.createTaskSource())
                .compose(compose())
                .delay(delay, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(taskConsumer.createConsumer(), throwableConsumer, Functions.EMPTY_ACTION);
    }

    /**
     * 执行任务
     * @param consumer 消费者
     * @param errorConsumer 异常消费者
     * @param <T>
     * @return
     */
    public static <T> Disposable doTaskTimeout(OnTaskTimeoutConsumer<T> consumer, Consumer<Throwable> errorConsumer) {

        // A null errorConsumer falls back to RxJava's default error consumer rather than
        // DEFAULT_THROWABLE_CONSUMER.
        if (errorConsumer == null) errorConsumer = Functions.ERROR_CONSUMER;

        return Observable.create(consumer.createTaskSource())
                .compose(compose())
                .timeout(consumer.initialTimeout(), TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread(), new Observable<T>() {
                    @Override
                    protected void subscribeActual(Observer<? super T> observer) {
                        consumer.timeoutObserver(observer);
                    }
                })
                .subscribe(consumer.createConsumer(), errorConsumer, Functions.EMPTY_ACTION);
    }

    public static <T> Disposable doTaskTimeout(OnTaskTimeoutConsumer<T> consumer) {
        return doTaskTimeout(consumer, null);
    }


    /**
     * 在io线程中执行任务，在主线程中观察结果
     * @param <T> 参数
     * @return
     */
    public static <T> ObservableTransformer<T, T> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 构建任务和消费者的接口
     * @param <T> 参数类型
     */
    public interface OnTaskConsumer<T> {
        ObservableOnSubscribe<T> createTaskSource();
        Consumer<T> createConsumer();
    }

    public static abstract class OnTaskTimeoutConsumer<T> implements OnTaskConsumer<T> {
        /**
         * The default timeout is 5000 ms; subclasses override this to change it.
         */
        public long initialTimeout() {
            return 5000;
        }

        /**
         * Does nothing by default, so after a timeout the consumer receives nothing further unless
         * a subclass emits to the observer here.
         */
        public void timeoutObserver(Observer<? super T> emitter) {

        }

    }
}
