package com.cyrorel.mvvm.binding;

/**
 * 对 {@link Callable} 的简单封装
 * 返回一个结果值
 * @param <T> 类型
 */
public interface BindingFunction<T> {
    /**
     * Computes a result.
     *
     * @return computed result
     */
    T call();
}
