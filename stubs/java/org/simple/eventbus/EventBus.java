// Stand-in for AndroidEventBus's org.simple.eventbus.EventBus (not served by Maven here).
// post(event, tag) reaches every registered @Subscriber method with that tag whose single
// parameter type accepts the event (primitives boxed, supertypes and interfaces match).
// Delivery always goes through the main looper, even when posting from the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** One subscriber method of one registered object; the object is held weakly. */
    private static final class Subscription {
        final WeakReference<Object> target;
        final Method method;
        final String tag;
        final Class<?> type;

        Subscription(Object target, Method method, String tag, Class<?> type) {
            this.target = new WeakReference<Object>(target);
            this.method = method;
            this.tag = tag;
            this.type = type;
        }
    }

    private final List<Subscription> subscriptions = new ArrayList<Subscription>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.target.get() == subscriber) {
                    return; // already registered
                }
            }
            Class<?> c = subscriber.getClass();
            while (c != null && !isFrameworkClass(c.getName())) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber ann = m.getAnnotation(Subscriber.class);
                    if (ann == null || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, ann.tag(), box(m.getParameterTypes()[0])));
                }
                c = c.getSuperclass();
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscriptions) {
            Iterator<Subscription> it = subscriptions.iterator();
            while (it.hasNext()) {
                Object target = it.next().target.get();
                if (target == null || target == subscriber) {
                    it.remove();
                }
            }
        }
    }

    public void post(final Object event, String tag) {
        if (event == null) {
            return;
        }
        final List<Subscription> matched = new ArrayList<Subscription>();
        synchronized (subscriptions) {
            Iterator<Subscription> it = subscriptions.iterator();
            while (it.hasNext()) {
                Subscription s = it.next();
                if (s.target.get() == null) {
                    it.remove();
                } else if (s.tag.equals(tag) && s.type.isInstance(event)) {
                    matched.add(s);
                }
            }
        }
        if (matched.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Subscription s : matched) {
                    deliver(s, event);
                }
            }
        });
    }

    private void deliver(Subscription s, Object event) {
        Object target = s.target.get();
        if (target == null) {
            return;
        }
        synchronized (subscriptions) {
            if (!subscriptions.contains(s)) {
                return; // unregistered after the post
            }
        }
        try {
            s.method.invoke(target, event);
        } catch (InvocationTargetException e) {
            (e.getCause() != null ? e.getCause() : e).printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isFrameworkClass(String name) {
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        if (type == long.class) return Long.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return type;
    }
}
