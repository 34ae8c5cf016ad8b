package com.obvotor.library.ngdscore.bus;

import com.obvotor.library.ngdscore.bus.annotation.ReceiveEvents;
import com.obvotor.library.ngdscore.bus.inner.bus.ReceiveEventsAnn;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 按名称分发事件：接收者的 onEvent 用 {@link ReceiveEvents} 标明接收哪些事件，不标明则接收全部
 */
public final class EventBus {

    private static final Map<EventReceiver<?>, String[]> receivers = new LinkedHashMap<EventReceiver<?>, String[]>();

    public static synchronized void register(EventReceiver<?> receiver) {
        String[] names = new String[0];
        for (Method method : receiver.getClass().getMethods()) {
            ReceiveEvents ann = method.getAnnotation(ReceiveEvents.class);
            if (ann != null && "onEvent".equals(method.getName())) {
                names = new ReceiveEventsAnn(ann).names;
            }
        }
        receivers.put(receiver, names);
    }

    public static synchronized void unregister(EventReceiver<?> receiver) {
        receivers.remove(receiver);
    }

    @SuppressWarnings("unchecked")
    public static void postEvent(String name, Object value) {
        Map<EventReceiver<?>, String[]> copy;
        synchronized (EventBus.class) {
            copy = new LinkedHashMap<EventReceiver<?>, String[]>(receivers);
        }
        for (Map.Entry<EventReceiver<?>, String[]> entry : copy.entrySet()) {
            if (entry.getValue().length == 0 || Arrays.asList(entry.getValue()).contains(name)) {
                ((EventReceiver<Object>) entry.getKey()).onEvent(name, value);
            }
        }
    }
}
