package com.dratemex.model.event;

/**
 *@description 提醒理由 创建EventBus事件
 */
public class TodoWorkEvent {
}
