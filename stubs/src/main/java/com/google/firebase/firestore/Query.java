// Stand-in for Firestore's Query: filters, orders and limits the documents of one collection in memory.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** As in Firestore, a document lacking a filtered or ordered field is left out; ties go by document id. */
public class Query {
    public enum Direction {
        ASCENDING, DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Predicate<Map<String, Object>>> filters;
    private final List<Comparator<DocumentSnapshot>> orders;
    private final List<String> orderFields;
    private final Comparator<DocumentSnapshot> byId;
    private final long limit;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this(firestore, collectionPath, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                Comparator.comparing(DocumentSnapshot::id), -1);
    }

    private Query(FirebaseFirestore firestore, String collectionPath, List<Predicate<Map<String, Object>>> filters,
                  List<Comparator<DocumentSnapshot>> orders, List<String> orderFields,
                  Comparator<DocumentSnapshot> byId, long limit) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.orderFields = orderFields;
        this.byId = byId;
        this.limit = limit;
    }

    public Query whereGreaterThan(String field, Object value) {
        // A null bound simply matches nothing here, where Firestore rejects null in a range
        // filter.
        Object bound = DocumentMapper.toStored(value);
        List<Predicate<Map<String, Object>>> more = new ArrayList<>(filters);
        more.add(data -> {
            Object fieldValue = DocumentMapper.field(data, field);
            return DocumentMapper.sameKind(fieldValue, bound) && DocumentMapper.compare(fieldValue, bound) > 0;
        });
        return new Query(firestore, collectionPath, more, orders, orderFields, byId, limit);
    }

    public Query orderBy(String field, Direction direction) {
        Comparator<DocumentSnapshot> order = (a, b) -> DocumentMapper.compare(a.field(field), b.field(field));
        if (direction == Direction.DESCENDING) order = order.reversed();
        List<Comparator<DocumentSnapshot>> moreOrders = new ArrayList<>(orders);
        moreOrders.add(order);
        List<String> moreFields = new ArrayList<>(orderFields);
        moreFields.add(field);
        Comparator<DocumentSnapshot> id = Comparator.comparing(DocumentSnapshot::id);
        return new Query(firestore, collectionPath, filters, moreOrders, moreFields,
                direction == Direction.DESCENDING ? id.reversed() : id, limit);
    }

    /**
     * The value is not checked: a negative limit means no limit and zero gives empty results,
     * while Firestore rejects any limit below one.
     */
    public Query limit(long limit) {
        return new Query(firestore, collectionPath, filters, orders, orderFields, byId, limit);
    }

    public Task<QuerySnapshot> get(Source source) {
        // The source is ignored, so every read comes straight from the in-memory store.
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return firestore.store.watch(path -> path.substring(0, Math.max(path.lastIndexOf('/'), 0)).equals(collectionPath),
                this::snapshot, listener);
    }

    private QuerySnapshot snapshot() {
        List<DocumentSnapshot> matched = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> document : firestore.store.collection(collectionPath).entrySet()) {
            Map<String, Object> data = document.getValue();
            if (filters.stream().allMatch(filter -> filter.test(data))
                    && orderFields.stream().allMatch(field -> DocumentMapper.field(data, field) != null)) {
                matched.add(new DocumentSnapshot(document.getKey(), data));
            }
        }
        Comparator<DocumentSnapshot> order = (a, b) -> 0;
        for (Comparator<DocumentSnapshot> next : orders) order = order.thenComparing(next);
        matched.sort(order.thenComparing(byId));
        return new QuerySnapshot(limit >= 0 && matched.size() > limit ? new ArrayList<>(matched.subList(0, (int) limit)) : matched);
    }
}
