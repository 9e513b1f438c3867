// Stand-in for io.realm (Realm database): an in-memory object store; see README.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.io.Closeable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * One store for the life of the process: per class, the stored objects keyed by their @PrimaryKey
 * field. The stored instances are the managed objects: queries return them, so changing one
 * changes the store. Storing an object copies it into the stored instance with its key (a new one
 * if none), nested objects and list elements too, and gives the stored instance fresh managed lists.
 * Deleting an object also takes it out of every list. An open Realm holds the store's lock from
 * getInstance to close, so threads take turns (instances on one thread nest). beginTransaction
 * snapshots the store; close without commitTransaction puts the snapshot back.
 */
public class Realm implements Closeable {

    private static final ReentrantLock LOCK = new ReentrantLock();
    private static final Map<Class<?>, Map<Object, RealmModel>> TABLES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();

    private static Realm writer;
    private static Map<Class<?>, Map<Object, RealmModel>> savedTables;
    private static Map<RealmModel, Object[]> savedValues;

    private boolean closed;

    private Realm() {
        LOCK.lock();
    }

    /** Nothing to set up: the store lives in memory. */
    public static void init(Context context) {
    }

    /** All configurations share the one store, so there is nothing to keep. */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void beginTransaction() {
        if (writer != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        savedTables = new HashMap<>();
        savedValues = new IdentityHashMap<>();
        for (Map.Entry<Class<?>, Map<Object, RealmModel>> table : TABLES.entrySet()) {
            savedTables.put(table.getKey(), new LinkedHashMap<>(table.getValue()));
            for (RealmModel object : table.getValue().values()) {
                final List<Field> fields = fields(object.getClass());
                final Object[] values = new Object[fields.size()];
                for (int i = 0; i < values.length; i++) {
                    final Object value = get(fields.get(i), object);
                    values[i] = value instanceof RealmList ? managedList((RealmList<?>) value) : value;
                }
                savedValues.put(object, values);
            }
        }
        writer = this;
    }

    public void commitTransaction() {
        if (writer != this) {
            throw new IllegalStateException("The Realm is not in a write transaction.");
        }
        endTransaction();
    }

    /** Commits when execute returns; anything it throws cancels the transaction and is rethrown. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    /** Cancels a transaction that was not committed. */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (writer == this) {
            cancelTransaction();
        }
        LOCK.unlock();
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        return (E) upsert(object);
    }

    public void insert(RealmModel object) {
        checkInTransaction();
        final Map<Object, RealmModel> table = TABLES.get(object.getClass());
        if (table != null && table.containsKey(key(object))) {
            throw new IllegalArgumentException("Primary key value already exists: " + key(object));
        }
        upsert(object);
    }

    public void insertOrUpdate(RealmModel object) {
        upsert(object);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        deleteObjects(objects(clazz));
    }

    public void deleteAll() {
        checkInTransaction();
        TABLES.clear();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public boolean isInTransaction() {
        return writer != null && LOCK.isHeldByCurrentThread();
    }

    public void cancelTransaction() {
        TABLES.clear();
        TABLES.putAll(savedTables);
        for (Map.Entry<RealmModel, Object[]> saved : savedValues.entrySet()) {
            final List<Field> fields = fields(saved.getKey().getClass());
            for (int i = 0; i < fields.size(); i++) {
                set(fields.get(i), saved.getKey(), saved.getValue()[i]);
            }
        }
        endTransaction();
    }

    private static void endTransaction() {
        writer = null;
        savedTables = null;
        savedValues = null;
    }

    /** Stores the object graph by primary key and gives back the stored instance. */
    static RealmModel upsert(RealmModel object) {
        checkInTransaction();
        final Map<Object, RealmModel> table = TABLES.computeIfAbsent(object.getClass(), c -> new LinkedHashMap<>());
        final Object key = key(object);
        RealmModel stored = table.get(key);
        if (stored == object) {
            return stored;
        }
        if (stored == null) {
            stored = newInstance(object.getClass());
            table.put(key, stored);
        }
        for (Field field : fields(object.getClass())) {
            Object value = get(field, object);
            if (RealmList.class.isAssignableFrom(field.getType())) {
                final RealmList<Object> list = new RealmList<>();
                if (value != null) {
                    for (Object element : (List<?>) value) {
                        list.add(upsert((RealmModel) element));
                    }
                }
                list.managed = true;
                value = list;
            } else if (value instanceof RealmModel) {
                value = upsert((RealmModel) value);
            }
            set(field, stored, value);
        }
        return stored;
    }

    /** Deletes stored objects and takes them out of every list and link that holds them. */
    static void deleteObjects(Collection<?> objects) {
        checkInTransaction();
        final Set<Object> deleted = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object object : objects) {
            final Map<Object, RealmModel> table = TABLES.get(object.getClass());
            if (table == null || table.get(key((RealmModel) object)) != object) {
                throw new IllegalStateException("The object is not stored in the Realm.");
            }
            table.remove(key((RealmModel) object));
            deleted.add(object);
        }
        for (Map<Object, RealmModel> table : TABLES.values()) {
            for (RealmModel object : table.values()) {
                for (Field field : fields(object.getClass())) {
                    final Object value = get(field, object);
                    if (value instanceof RealmList) {
                        ((RealmList<?>) value).removeIf(deleted::contains);
                    } else if (value != null && deleted.contains(value)) {
                        set(field, object, null);
                    }
                }
            }
        }
    }

    static Collection<RealmModel> objects(Class<?> clazz) {
        return new ArrayList<>(TABLES.getOrDefault(clazz, Collections.emptyMap()).values());
    }

    /** The values a field name or link path such as "persons.id" reaches from the object. */
    static List<Object> values(Object object, String path) {
        final int dot = path.indexOf('.');
        final String name = dot < 0 ? path : path.substring(0, dot);
        final Field field = fields(object.getClass()).stream()
                .filter(f -> f.getName().equals(name))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No field '" + name + "' in " + object.getClass().getSimpleName()));
        final Object value = get(field, object);
        final List<Object> values = new ArrayList<>();
        if (dot < 0) {
            values.add(value);
        } else if (value instanceof List) {
            for (Object element : (List<?>) value) {
                values.addAll(values(element, path.substring(dot + 1)));
            }
        } else if (value != null) {
            values.addAll(values(value, path.substring(dot + 1)));
        }
        return values;
    }

    private static void checkInTransaction() {
        if (writer == null || !LOCK.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing the Realm is only possible in a write transaction.");
        }
    }

    private static RealmList<Object> managedList(Collection<?> elements) {
        final RealmList<Object> list = new RealmList<>();
        list.addAll(elements);
        list.managed = true;
        return list;
    }

    private static Object key(RealmModel object) {
        for (Field field : fields(object.getClass())) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return get(field, object);
            }
        }
        return object;
    }

    /** The instance fields of a stored class and its superclasses below RealmObject. */
    private static List<Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            final List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
            return fields;
        });
    }

    private static RealmModel newInstance(Class<?> clazz) {
        try {
            final Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmModel) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
