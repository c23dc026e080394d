// Stand-in for firebase-firestore (not served here): a query over one collection. As in Firestore,
// the clauses do not depend on the order they are given in: filters, then ordering (documents
// without an orderBy field are left out; ties go by document id), then startAfter, then limit.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each clause method copies the query and adds its clause to the copy, so a built query does not
 * change afterwards. run() reads the collection, keeps the matching documents, sorts them, drops
 * those up to the startAfter cursor and cuts the list to the limit. get() and snapshot listeners
 * both build their results from it.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore db;
    final String path;
    private final List<Object[]> filters;      // {field, operator, value}
    private final List<String> orderFields;
    private final List<Direction> orderDirections;
    private long limit = -1;
    private DocumentSnapshot startAfter;

    Query(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
        this.filters = new ArrayList<>();
        this.orderFields = new ArrayList<>();
        this.orderDirections = new ArrayList<>();
    }

    private Query(Query other) {
        this.db = other.db;
        this.path = other.path;
        this.filters = new ArrayList<>(other.filters);
        this.orderFields = new ArrayList<>(other.orderFields);
        this.orderDirections = new ArrayList<>(other.orderDirections);
        this.limit = other.limit;
        this.startAfter = other.startAfter;
    }

    public Query whereEqualTo(String field, Object value) {
        return where(field, "==", value);
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return where(field, ">=", value);
    }

    public Query whereArrayContains(String field, Object value) {
        return where(field, "array-contains", value);
    }

    private Query where(String field, String operator, Object value) {
        Query query = new Query(this);
        query.filters.add(new Object[]{field, operator, Values.write(value, null)});
        return query;
    }

    public Query orderBy(String field, Direction direction) {
        Query query = new Query(this);
        query.orderFields.add(field);
        query.orderDirections.add(direction);
        return query;
    }

    /**
     * Any limit is taken here: 0 gives no documents, and a negative one means no limit. Firestore
     * instead throws IllegalArgumentException for a limit that is not positive.
     */
    public Query limit(long limit) {
        Query query = new Query(this);
        query.limit = limit;
        return query;
    }

    public Query startAfter(DocumentSnapshot snapshot) {
        Query query = new Query(this);
        query.startAfter = snapshot;
        return query;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = run();
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        return db.succeedLater(new QuerySnapshot(documents, changes));
    }

    public Task<QuerySnapshot> get(Source source) {
        // The source is ignored in this stub, so every read runs the same query. In Firestore,
        // CACHE reads only the local cache and SERVER reads only the server.
        return get();
    }

    /** Delivers the result at once (every document ADDED) and then whenever it changes. */
    public ListenerRegistration addSnapshotListener(final EventListener<QuerySnapshot> listener) {
        FirebaseFirestore.Watch watch = new FirebaseFirestore.Watch(db) {
            private List<QueryDocumentSnapshot> last;

            @Override
            void check() {
                List<QueryDocumentSnapshot> now = run();
                List<DocumentChange> changes = changes(last, now);
                if (last != null && changes.isEmpty()) {
                    return;
                }
                last = now;
                listener.onEvent(new QuerySnapshot(now, changes), null);
            }
        };
        db.addWatch(watch);
        return watch;
    }

    private static List<DocumentChange> changes(List<QueryDocumentSnapshot> before, List<QueryDocumentSnapshot> after) {
        Map<String, QueryDocumentSnapshot> old = new HashMap<>();
        if (before != null) {
            for (QueryDocumentSnapshot document : before) {
                old.put(document.getId(), document);
            }
        }
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : after) {
            QueryDocumentSnapshot previous = old.remove(document.getId());
            if (previous == null) {
                changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
            } else if (!previous.data.equals(document.data)) {
                changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, document));
            }
        }
        for (QueryDocumentSnapshot document : old.values()) {
            changes.add(new DocumentChange(DocumentChange.Type.REMOVED, document));
        }
        return changes;
    }

    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : db.readCollection(path).entrySet()) {
            if (matches(entry.getValue())) {
                result.add(new QueryDocumentSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        Comparator<DocumentSnapshot> order = new Comparator<DocumentSnapshot>() {
            @Override
            public int compare(DocumentSnapshot a, DocumentSnapshot b) {
                return compareDocuments(a, b);
            }
        };
        Collections.sort(result, order);
        if (startAfter != null) {
            List<QueryDocumentSnapshot> after = new ArrayList<>();
            for (QueryDocumentSnapshot document : result) {
                if (compareDocuments(document, startAfter) > 0) {
                    after.add(document);
                }
            }
            result = after;
        }
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }

    private boolean matches(Map<String, Object> fields) {
        for (String field : orderFields) {
            if (!fields.containsKey(field)) {
                return false;
            }
        }
        for (Object[] filter : filters) {
            Object actual = fields.get((String) filter[0]);
            Object wanted = filter[2];
            if (!fields.containsKey((String) filter[0])) {
                return false;
            }
            switch ((String) filter[1]) {
                case "==":
                    if (!Values.equal(actual, wanted)) return false;
                    break;
                case ">=":
                    if (!Values.sameType(actual, wanted) || Values.compare(actual, wanted) < 0) return false;
                    break;
                default:
                    if (!(actual instanceof List) || !containsValue((List<?>) actual, wanted)) return false;
                    break;
            }
        }
        return true;
    }

    private static boolean containsValue(List<?> list, Object value) {
        for (Object element : list) {
            if (Values.equal(element, value)) {
                return true;
            }
        }
        return false;
    }

    private int compareDocuments(DocumentSnapshot a, DocumentSnapshot b) {
        for (int i = 0; i < orderFields.size(); i++) {
            int c = Values.compare(a.data.get(orderFields.get(i)), b.data.get(orderFields.get(i)));
            if (c != 0) {
                return orderDirections.get(i) == Direction.DESCENDING ? -c : c;
            }
        }
        int c = a.getId().compareTo(b.getId());
        boolean descending = !orderDirections.isEmpty()
                && orderDirections.get(orderDirections.size() - 1) == Direction.DESCENDING;
        return descending ? -c : c;
    }
}
