// Stand-in for Forge's EventBus: a working reflective event bus.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners run in registration order, without the EventPriority ordering that Forge's bus
 * applies.
 */
public class EventBus implements IEventBus {
    private record Listener(Object target, Method method, Class<?> type) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Object> registered = java.util.concurrent.ConcurrentHashMap.newKeySet();

    @Override
    public void register(Object target) {
        if (!registered.add(target)) {
            return; // registering the same target twice hooks it once
        }
        boolean isClass = target instanceof Class<?>;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        List<Listener> found = new ArrayList<>();
        for (Method method : type.getMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)
                    || Modifier.isStatic(method.getModifiers()) != isClass) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + method);
            }
            method.setAccessible(true);
            found.add(new Listener(isClass ? null : target, method, params[0]));
        }
        listeners.addAll(found);
    }

    @Override
    public boolean post(Event event) {
        for (Listener listener : listeners) {
            // Once an event is cancelled, every later listener is skipped, unlike Forge, where
            // listeners with receiveCanceled still run.
            if (event.isCanceled() || !listener.type().isInstance(event)) {
                continue;
            }
            try {
                listener.method().invoke(listener.target(), event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException r) throw r;
                if (cause instanceof Error err) throw err;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
