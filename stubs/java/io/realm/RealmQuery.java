// Stand-in for io.realm.RealmQuery (Realm database): a query over one stored class; see README.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Conditions are joined with AND. A field name may be a link path such as "persons.id", which
 * matches when any object in the list field persons has a matching id.
 */
public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;
    private final List<Predicate<E>> conditions = new ArrayList<>();
    private Comparator<E> order;

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return where(fieldName, values -> values.contains(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return where(fieldName, values -> values.contains(value));
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return where(fieldName, found -> !Collections.disjoint(found, Arrays.asList(values)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return where(fieldName, values -> values.contains(null));
    }

    /** Ascending, the one order Sort has here; nulls first. */
    @SuppressWarnings("unchecked")
    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        order = Comparator.comparing(object -> (Comparable<Object>) Realm.values(object, fieldName).get(0),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        return this;
    }

    public RealmResults<E> findAll() {
        final List<E> found = new ArrayList<>();
        for (RealmModel object : Realm.objects(clazz)) {
            if (conditions.stream().allMatch(condition -> condition.test(clazz.cast(object)))) {
                found.add(clazz.cast(object));
            }
        }
        if (order != null) {
            found.sort(order);
        }
        return new RealmResults<>(found);
    }

    /** The first object findAll would give, or null. */
    public E findFirst() {
        final RealmResults<E> found = findAll();
        return found.isEmpty() ? null : found.get(0);
    }

    private RealmQuery<E> where(String fieldName, Predicate<List<Object>> test) {
        conditions.add(object -> test.test(Realm.values(object, fieldName)));
        return this;
    }
}
