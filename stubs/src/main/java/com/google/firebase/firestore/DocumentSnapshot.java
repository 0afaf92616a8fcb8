// Stand-in for Firestore's DocumentSnapshot: a document's data as read, turned back into objects on demand.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.Objects;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    /** Null when the document does not exist. */
    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : DocumentMapper.toObject(data, valueType, id);
    }

    /** The field (a dotted path reaches into nested maps) converted to the class, or null if absent. */
    public <T> T get(String field, Class<T> valueType) {
        return valueType.cast(DocumentMapper.fromStored(field(field), valueType));
    }

    String id() {
        return id;
    }

    Object field(String field) {
        return DocumentMapper.field(data, field);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DocumentSnapshot && id.equals(((DocumentSnapshot) other).id)
                && Objects.equals(data, ((DocumentSnapshot) other).data);
    }

    @Override
    public int hashCode() {
        return id.hashCode() * 31 + Objects.hashCode(data);
    }
}
