/*
 * Supplies a no-op onCleared, so models override it only when needed.
 */
package com.cyrorel.mvvm.base.vm;

import com.cyrorel.mvvm.rabbit.IModel;

/**
 * 继承自IModel，实现了onCleared()清除数据源的方法
 */
public class BaseModel implements IModel {

    @Override
    public void onCleared() {

    }

}
