// Stand-in for the Realtime Database's DataSnapshot (com.google.firebase:firebase-database, not served by any
// registry): the value at one location of the in-process tree of FirebaseDatabase at one moment.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    /** null, a leaf value, or a map of children in key order; never changed after the snapshot is taken. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        Object node = value;
        for (String segment : FirebaseDatabase.segments(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(segment) : null;
        }
        return new DataSnapshot(node);
    }

    /** The children in key order (push keys: oldest first). */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) children.add(new DataSnapshot(child));
        }
        return children;
    }

    /**
     * The value as the given class: String, Boolean, a number class, a Map, or an object whose fields are
     * filled by name from the children here. Null when there is no value.
     */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        return convert(value, valueType);
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(Object value, Class<T> type) {
        if (type.isPrimitive()) {
            if (value == null) return (T) (type == boolean.class ? Boolean.FALSE : convert(0L, type));
            if (type == boolean.class) return (T) convert(value, Boolean.class);
            if (type == long.class) return (T) convert(value, Long.class);
            if (type == int.class) return (T) convert(value, Integer.class);
            if (type == double.class) return (T) convert(value, Double.class);
            if (type == float.class) return (T) convert(value, Float.class);
            if (type == short.class) return (T) convert(value, Short.class);
            if (type == byte.class) return (T) convert(value, Byte.class);
        }
        if (value == null) return null;
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Long.class) return (T) Long.valueOf(number.longValue());
            if (type == Integer.class) return (T) Integer.valueOf(number.intValue());
            if (type == Double.class) return (T) Double.valueOf(number.doubleValue());
            if (type == Float.class) return (T) Float.valueOf(number.floatValue());
            if (type == Short.class) return (T) Short.valueOf(number.shortValue());
            if (type == Byte.class) return (T) Byte.valueOf(number.byteValue());
        }
        if (value instanceof Map) {
            if (type.isAssignableFrom(HashMap.class)) return (T) copy(value);
            return toObject((Map<String, Object>) value, type);
        }
        if (type.isInstance(value)) return (T) value;
        throw new IllegalArgumentException(
                "Failed to convert a value of type " + value.getClass().getName() + " to " + type.getName());
    }

    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }

    /**
     * With a no-argument constructor, each child goes to the setter or field of its name. Without one (a
     * Kotlin class with properties in its primary constructor), the constructor whose parameters match
     * the class's fields in order gets the children named like those fields.
     */
    private static <T> T toObject(Map<String, Object> children, Class<T> type) {
        try {
            Constructor<T> noArguments;
            try {
                noArguments = type.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                return construct(children, type);
            }
            noArguments.setAccessible(true);
            T result = noArguments.newInstance();
            for (Map.Entry<String, Object> child : children.entrySet()) set(result, child.getKey(), child.getValue());
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not create " + type.getName(), e);
        }
    }

    private static void set(Object target, String name, Object value) throws ReflectiveOperationException {
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(setter) && method.getParameterCount() == 1) {
                method.invoke(target, convert(value, method.getParameterTypes()[0]));
                return;
            }
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(target, convert(value, field.getType()));
                    return;
                }
            }
        }
    }

    private static <T> T construct(Map<String, Object> children, Class<T> type) throws ReflectiveOperationException {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) fields.add(field);
        }
        for (Constructor<?> constructor : type.getDeclaredConstructors()) {
            Class<?>[] parameters = constructor.getParameterTypes();
            if (parameters.length != fields.size()) continue;
            boolean matches = true;
            for (int i = 0; i < parameters.length && matches; i++) matches = parameters[i] == fields.get(i).getType();
            if (!matches) continue;
            Object[] arguments = new Object[parameters.length];
            for (int i = 0; i < parameters.length; i++) {
                arguments[i] = convert(children.get(fields.get(i).getName()), parameters[i]);
            }
            constructor.setAccessible(true);
            return type.cast(constructor.newInstance(arguments));
        }
        throw new IllegalArgumentException(type.getName() + " has no constructor to fill from its fields");
    }
}
