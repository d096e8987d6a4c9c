// Stand-in for Firebase Realtime Database (in memory, in the app's process): how values are kept
// in the tree (maps in key order, String, Long, Double, Boolean) and turned back into the types
// the app asks for.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    /** Keys that are 32-bit integers come first, in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) return ia.compareTo(ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private Values() {
    }

    private static Integer asInt(String key) {
        try {
            return Integer.valueOf(key);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Turns what the app writes into a tree node; null (and an empty map) means no node. */
    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // A Character is stored here as a one-letter string, whereas Firebase refuses to serialize
        // characters.
        if (value instanceof Character || value instanceof Enum) return value.toString();
        if (value instanceof Number) {
            Number n = (Number) value;
            if (value instanceof Double || value instanceof Float) {
                double d = n.doubleValue();
                return d == Math.rint(d) && !Double.isInfinite(d) ? (Object) (long) d : (Object) d;
            }
            return n.longValue();
        }
        Map<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            Map<?, ?> source = (Map<?, ?>) value;
            if ("timestamp".equals(source.get(".sv"))) return System.currentTimeMillis();
            for (Map.Entry<?, ?> e : source.entrySet()) put(map, String.valueOf(e.getKey()), e.getValue());
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) value) put(map, String.valueOf(i++), item);
        } else {
            readBean(value, map);
        }
        return map.isEmpty() ? null : map;
    }

    private static void put(Map<String, Object> map, String key, Object value) {
        Object node = normalize(value);
        if (node != null) map.put(key, node);
    }

    /** Public fields and bean getters, as the model classes write them. */
    private static void readBean(Object bean, Map<String, Object> map) {
        try {
            // Annotations such as @Exclude and @PropertyName are ignored here, whereas Firebase
            // honours them when it reads a model object.
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    put(map, f.getName(), f.get(bean));
                }
            }
            for (Method m : bean.getClass().getMethods()) {
                String name = m.getName();
                int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || m.getParameterCount() != 0
                        || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                put(map, property, m.invoke(bean));
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not serialize " + bean.getClass().getName() + ": " + e);
        }
    }

    /** A copy of the node in plain Java types: HashMap, String, Long, Double, Boolean. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> plain = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            plain.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return plain;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object node, Class<T> type) {
        if (node == null) return null;
        if (type == Object.class) return (T) toPlain(node);
        if (type == String.class) return (T) expect(node, String.class, type);
        if (type == Boolean.class || type == boolean.class) return (T) expect(node, Boolean.class, type);
        if (Map.class.isAssignableFrom(type)) return (T) toPlain(expect(node, Map.class, type));
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) return (T) toNumber(node, type);
        Map<?, ?> map = (Map<?, ?>) expect(node, Map.class, type);
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T bean = constructor.newInstance();
            for (Map.Entry<?, ?> e : map.entrySet()) {
                setProperty(bean, (String) e.getKey(), e.getValue());
            }
            return bean;
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize " + type.getName() + ": " + e);
        }
    }

    private static Object expect(Object node, Class<?> kind, Class<?> asked) {
        if (!kind.isInstance(node)) {
            throw new DatabaseException("Failed to convert value of type " + node.getClass().getName()
                    + " to " + asked.getName());
        }
        return node;
    }

    private static Object toNumber(Object node, Class<?> type) {
        Number n = (Number) expect(node, Number.class, type);
        if (type == Double.class || type == double.class) return n.doubleValue();
        if (type == Float.class || type == float.class) return n.floatValue();
        if (n instanceof Double) {
            throw new DatabaseException("Failed to convert a value of type java.lang.Double to " + type.getName());
        }
        if (type == Integer.class || type == int.class) return n.intValue();
        if (type == Short.class || type == short.class) return n.shortValue();
        return n.longValue();
    }

    /** A setter first, then a field of that name; keys the class has no place for are skipped. */
    private static void setProperty(Object bean, String key, Object node) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (Method m : bean.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterCount() == 1) {
                m.invoke(bean, convert(node, m.getParameterTypes()[0]));
                return;
            }
        }
        // Any declared field is set here, private ones included through setAccessible, and unknown
        // keys pass silently; Firebase uses only public fields and setters and logs a warning for
        // a key it cannot place.
        for (Class<?> c = bean.getClass(); c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(key);
                if (Modifier.isStatic(f.getModifiers())) return;
                f.setAccessible(true);
                f.set(bean, convert(node, f.getType()));
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
    }

    /** Order of orderByChild: missing, false, true, numbers, strings, maps. */
    static int compare(Object a, Object b) {
        int ra = rank(a);
        int rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }
}
