/*
 * Callback interface receiving each named event with its typed payload.
 */
package com.obvotor.library.ngdscore.bus;

/**
 * 事件接收者
 */
public interface EventReceiver<T> {

    void onEvent(String name, T value);

}
