// Stand-in for io.realm.RealmList (Realm database): a list field of a stored class; see README.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A plain list until its object is stored. The store gives each stored object managed lists, whose
 * add stores the element (upsert by primary key) and holds the stored instance.
 */
public class RealmList<E> extends ArrayList<E> {

    boolean managed;

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean add(E object) {
        return super.add(managed ? (E) Realm.upsert((RealmModel) object) : object);
    }

    /** Deletes the elements from the store, which also takes them out of this and every other list. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        Realm.deleteObjects(new ArrayList<>(this));
        return true;
    }
}
