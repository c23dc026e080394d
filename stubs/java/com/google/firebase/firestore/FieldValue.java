// Stand-in for firebase-firestore (not served here): the sentinel values of set() and update(),
// worked out against the field's previous value when the write is applied.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FieldValue {

    private final String kind;
    private final long amount;
    private final Object[] elements;

    private FieldValue(String kind, long amount, Object[] elements) {
        this.kind = kind;
        this.amount = amount;
        this.elements = elements;
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue("serverTimestamp", 0, null);
    }

    /**
     * Only the long form exists in this stub; Firestore also offers increment(double).
     */
    public static FieldValue increment(long l) {
        return new FieldValue("increment", l, null);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue("arrayUnion", 0, elements);
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue("arrayRemove", 0, elements);
    }

    /** The stored value: a missing or non-numeric field becomes the increment itself, and a
     *  missing or non-array field counts as an empty array. */
    Object apply(Object old) {
        switch (kind) {
            case "serverTimestamp":
                // This stub takes the device clock when the write is applied, unlike Firestore,
                // which sets the server's time.
                return Timestamp.now();
            case "increment":
                if (old instanceof Long) {
                    return (Long) old + amount;
                }
                if (old instanceof Double) {
                    return (Double) old + amount;
                }
                return amount;
            default:
                List<Object> list = new ArrayList<>();
                if (old instanceof List) {
                    list.addAll((List<?>) old);
                }
                for (Object element : elements) {
                    Object value = Values.write(element, null);
                    if (kind.equals("arrayUnion")) {
                        if (!contains(list, value)) {
                            list.add(value);
                        }
                    } else {
                        for (Iterator<Object> it = list.iterator(); it.hasNext(); ) {
                            if (Values.equal(it.next(), value)) {
                                it.remove();
                            }
                        }
                    }
                }
                return list;
        }
    }

    private static boolean contains(List<Object> list, Object value) {
        for (Object element : list) {
            if (Values.equal(element, value)) {
                return true;
            }
        }
        return false;
    }
}
