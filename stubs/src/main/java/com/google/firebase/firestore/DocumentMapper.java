// Part of the Firestore stand-in: objects to stored maps by their fields, and back, by the fields' declared types.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Written: String, Boolean, numbers, Timestamp and null as they are; lists and maps item by item; any
 * other object as a map of all its (and its superclasses') non-static, non-transient fields, by its
 * runtime class. A @DocumentId field is not written; toObject fills it with the document id.
 */
final class DocumentMapper {
    private DocumentMapper() {
    }

    static Map<String, Object> toMap(Object data) {
        Object stored = toStored(data);
        if (!(stored instanceof Map)) throw new IllegalArgumentException("Not a document: " + data);
        @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) stored;
        return map;
    }

    static Object toStored(Object value) {
        // Every Number subclass passes through unchanged, whereas Firestore accepts only Integer,
        // Long, Double and Float.
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Number
                || value instanceof Timestamp) {
            return value;
        }
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Keys go through String.valueOf here, where Firestore rejects a map whose keys are
            // not strings.
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(String.valueOf(entry.getKey()), toStored(entry.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) value) list.add(toStored(item));
            return list;
        }
        // Any other object, arrays included, has its private and final fields read directly, while
        // Firestore reads public fields and getters and rejects arrays. An array has no such
        // fields and becomes an empty map.
        Map<String, Object> map = new LinkedHashMap<>();
        try {
            for (Field field : fields(value.getClass())) {
                if (!field.isAnnotationPresent(DocumentId.class)) map.put(field.getName(), toStored(field.get(value)));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return map;
    }

    /** Builds the object with its no-arg constructor and sets its fields (final ones too) from the map. */
    static <T> T toObject(Map<String, Object> data, Class<T> clazz, String documentId) {
        try {
            Constructor<T> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : fields(clazz)) {
                if (field.isAnnotationPresent(DocumentId.class)) {
                    if (documentId != null) field.set(object, documentId);
                } else if (data.containsKey(field.getName())) {
                    Object value = fromStored(data.get(field.getName()), field.getGenericType());
                    if (value != null || !field.getType().isPrimitive()) field.set(object, value);
                }
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(clazz.getName() + " has no no-arg constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot build " + clazz.getName(), e);
        }
    }

    static Object fromStored(Object value, Type type) {
        if (value == null) return null;
        Class<?> raw = rawClass(type);
        if (raw == Object.class) return value;
        // intValue truncates silently here, whereas Firestore rejects a stored number outside the
        // 32-bit range.
        if (raw == int.class || raw == Integer.class) return number(value, raw).intValue();
        if (raw == long.class || raw == Long.class) return number(value, raw).longValue();
        if (raw == double.class || raw == Double.class) return number(value, raw).doubleValue();
        if (raw == float.class || raw == Float.class) return number(value, raw).floatValue();
        if (raw == boolean.class || raw == Boolean.class || raw == String.class || raw == Timestamp.class) {
            if (raw == boolean.class ? value instanceof Boolean : raw.isInstance(value)) return value;
        } else if (Collection.class.isAssignableFrom(raw) && value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(fromStored(item, typeArgument(type, 0)));
            return list;
        } else if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put((String) entry.getKey(), fromStored(entry.getValue(), typeArgument(type, 1)));
            }
            return map;
        } else if (value instanceof Map) {
            @SuppressWarnings("unchecked") Map<String, Object> map = (Map<String, Object>) value;
            return toObject(map, raw, null);
        }
        throw mismatch(value, raw);
    }

    /** The value at a field path ("a.b" reaches into nested maps), or null. */
    static Object field(Map<String, Object> data, String path) {
        Object value = data;
        for (String name : path.split("\\.")) {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(name);
        }
        return value;
    }

    /** Firestore's kinds of value, in its order: null, booleans, numbers, timestamps, strings, the rest. */
    private static int kind(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        return 5;
    }

    static boolean sameKind(Object a, Object b) {
        return a != null && kind(a) == kind(b);
    }

    static int compare(Object a, Object b) {
        int byKind = Integer.compare(kind(a), kind(b));
        if (byKind != 0) return byKind;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) {
            boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            // Mixed integer and floating values compare as doubles, so large longs can lose
            // precision. Double.compare also puts NaN after all numbers, but Firestore sorts NaN
            // before every number.
            return integral ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) return ((Timestamp) a).compareTo((Timestamp) b);
        if (a instanceof String) return ((String) a).compareTo((String) b);
        // Lists, maps and other values all tie here, while Firestore gives arrays and maps their
        // own order.
        return 0;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        if (clazz.getSuperclass() != null && clazz.getSuperclass() != Object.class) {
            fields.addAll(fields(clazz.getSuperclass()));
        }
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) return (Class<?>) type;
        if (type instanceof ParameterizedType) return rawClass(((ParameterizedType) type).getRawType());
        if (type instanceof WildcardType) return rawClass(((WildcardType) type).getUpperBounds()[0]);
        if (type instanceof TypeVariable) return rawClass(((TypeVariable<?>) type).getBounds()[0]);
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        if (type instanceof ParameterizedType) return ((ParameterizedType) type).getActualTypeArguments()[index];
        return Object.class;
    }

    private static Number number(Object value, Class<?> raw) {
        if (value instanceof Number) return (Number) value;
        throw mismatch(value, raw);
    }

    private static RuntimeException mismatch(Object value, Class<?> raw) {
        return new RuntimeException("Cannot read " + value.getClass().getName() + " as " + raw.getName());
    }
}
