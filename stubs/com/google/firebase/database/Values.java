// Part of the Firebase Realtime Database stand-in (com.google.firebase.database): turns written objects into the stored tree and back into models.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stored values are null, Boolean, Long, Double, String or Map&lt;String, Object&gt; of those (never empty). */
final class Values {

    private Values() {
    }

    static Object toPlain(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            return number((Number) value);
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            if (ServerValue.TIMESTAMP.equals(map)) {
                // In this stub the timestamp placeholder becomes this device's clock at write
                // time, unlike the real database, where the server puts in its own time when it
                // stores the write.
                return System.currentTimeMillis();
            }
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                Object child = toPlain(entry.getValue());
                if (child != null) {
                    out.put(Repo.validKey((String) entry.getKey()), child);
                }
            }
            return out.isEmpty() ? null : out;
        }
        if (value instanceof Collection) {
            Map<String, Object> indexed = new HashMap<>();
            int i = 0;
            for (Object item : (Collection<?>) value) {
                indexed.put(String.valueOf(i++), item);
            }
            return toPlain(indexed);
        }
        if (value.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        return toPlain(beanToMap(value));
    }

    /** Whole numbers are kept as Long, as the real client reads them back. */
    private static Object number(Number n) {
        if (n instanceof Double || n instanceof Float) {
            double d = n.doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < 9.2e18) {
                return (long) d;
            }
            return d;
        }
        return n.longValue();
    }

    /** Public getters (getX/isX) and public fields, named as the real client names them. */
    private static Map<String, Object> beanToMap(Object bean) {
        Map<String, Object> out = new HashMap<>();
        try {
            for (Method m : bean.getClass().getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                        || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String name = propertyName(m.getName(), m.getReturnType());
                if (name != null) {
                    out.put(name, m.invoke(bean));
                }
            }
            for (Field f : bean.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    out.put(f.getName(), f.get(bean));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to serialize " + bean.getClass().getName(), e);
        }
        return out;
    }

    private static String propertyName(String methodName, Class<?> returnType) {
        String rest;
        if (methodName.startsWith("get") && methodName.length() > 3 && returnType != void.class) {
            rest = methodName.substring(3);
        } else if (methodName.startsWith("is") && methodName.length() > 2
                && (returnType == boolean.class || returnType == Boolean.class)) {
            rest = methodName.substring(2);
        } else if (methodName.startsWith("set") && methodName.length() > 3) {
            rest = methodName.substring(3);
        } else {
            return null;
        }
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    static Object toObject(Object plain, Type type) {
        if (plain == null) {
            return null;
        }
        Class<?> raw = rawClass(type);
        if (raw == Object.class) {
            return copy(plain);
        }
        if (raw == String.class) {
            if (plain instanceof String) {
                return plain;
            }
        } else if (raw == Boolean.class || raw == boolean.class) {
            if (plain instanceof Boolean) {
                return plain;
            }
        } else if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
            if (plain instanceof Number) {
                return numberAs((Number) plain, raw);
            }
        } else if (Map.class.isAssignableFrom(raw)) {
            if (plain instanceof Map) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, Object> e : children(plain).entrySet()) {
                    out.put(e.getKey(), toObject(e.getValue(), typeArgument(type, 1)));
                }
                return out;
            }
        } else if (Collection.class.isAssignableFrom(raw)) {
            if (plain instanceof Map) {
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, Object> e : Repo.ordered(plain, Repo.Spec.KEY_ORDER)) {
                    out.add(toObject(e.getValue(), typeArgument(type, 0)));
                }
                return out;
            }
        } else if (raw.isEnum()) {
            if (plain instanceof String) {
                return enumValue(raw, (String) plain);
            }
        } else if (plain instanceof Map) {
            return mapToBean(children(plain), raw);
        }
        throw new DatabaseException("Failed to convert value of type " + plain.getClass().getName() + " to " + raw.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> raw, String name) {
        return Enum.valueOf((Class) raw, name);
    }

    private static Object numberAs(Number n, Class<?> raw) {
        if (raw == Long.class || raw == long.class) return n.longValue();
        // This narrows a Long with intValue(), so a value outside the 32-bit range wraps silently.
        // The real client checks the range and throws a DatabaseException instead.
        if (raw == Integer.class || raw == int.class) return n.intValue();
        if (raw == Double.class || raw == double.class) return n.doubleValue();
        if (raw == Float.class || raw == float.class) return n.floatValue();
        // This stub converts to short and byte. The real client refuses to deserialize into these
        // types and throws.
        if (raw == Short.class || raw == short.class) return n.shortValue();
        if (raw == Byte.class || raw == byte.class) return n.byteValue();
        return n;
    }

    /** Setters (setX) first, then a field of the same name, as the class declares them. */
    private static Object mapToBean(Map<String, Object> values, Class<?> cls) {
        Object bean;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create " + cls.getName(), e);
        }
        try {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Method setter = setter(cls, entry.getKey());
                if (setter != null) {
                    setter.invoke(bean, toObject(entry.getValue(), setter.getGenericParameterTypes()[0]));
                    continue;
                }
                Field field = field(cls, entry.getKey());
                if (field != null) {
                    field.setAccessible(true);
                    field.set(bean, toObject(entry.getValue(), field.getGenericType()));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not fill " + cls.getName(), e);
        }
        return bean;
    }

    private static Method setter(Class<?> cls, String key) {
        for (Method m : cls.getMethods()) {
            if (m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers())
                    && m.getName().startsWith("set") && key.equals(propertyName(m.getName(), void.class))) {
                return m;
            }
        }
        return null;
    }

    private static Field field(Class<?> cls, String key) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(key) && !Modifier.isStatic(f.getModifiers())) {
                    return f;
                }
            }
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (index < args.length) {
                return args[index];
            }
        }
        return Object.class;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> children(Object plain) {
        return (Map<String, Object>) plain;
    }

    static Object copy(Object plain) {
        if (!(plain instanceof Map)) {
            return plain;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<String, Object> e : children(plain).entrySet()) {
            out.put(e.getKey(), copy(e.getValue()));
        }
        return out;
    }
}
