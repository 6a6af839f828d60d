package com.cyrorel.mvvm.binding;

/**
 * 对 {@link Consumer} 的简单封装
 * 接受一个参数
 * @param <T> 类型
 */
public interface BindingConsumer<T> {

    /**
     * Consume the given value.
     *
     * @param t the value
     */
    void call(T t);
}
