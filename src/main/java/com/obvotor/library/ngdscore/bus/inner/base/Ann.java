package com.obvotor.library.ngdscore.bus.inner.base;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * 注解解析的基类：尽量直接读取注解代理中保存的元素值，读不到时由子类调用注解方法
 */
public abstract class Ann<T extends Annotation> {

    private Map<String, Object> elements;

    @SuppressWarnings("unchecked")
    protected Ann(T ann) {
        try {
            InvocationHandler handler = Proxy.getInvocationHandler(ann);
            for (Field field : handler.getClass().getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    elements = (Map<String, Object>) field.get(handler);
                    break;
                }
            }
        } catch (Exception e) {
            elements = null;
        }
    }

    /** 是否读到了元素值 */
    protected boolean hackSuccess() {
        return elements != null;
    }

    protected Object getElement(String name) {
        return elements.get(name);
    }

    protected void cleanup() {
        elements = null;
    }
}
