/*
 * Runs a two-way synchronization between two SyncSource instances and reports each decision to a
 * ReportCollector. Each synchronization call validates and stores its arguments in fields, loads
 * every object from A and then B, and fixes one fallback sync date. It then pushes objects found
 * only in A, then those only in B, and finally merges objects whose synchronization id exists in
 * both by comparing modifiedAt. Per-object last sync dates are read and written through the
 * LastSyncDateProvider. The private helpers rely on the fields set by validate and on the objects
 * map filled during loading.
 */
package com.ixvivik.presence.data.sync;

import com.ixvivik.presence.data.exception.SynchronizationException;
import com.ixvivik.presence.data.exception.SynchronizationMergeConflictException;
import com.ixvivik.presence.data.sync.report.ReportCollector;
import com.ixvivik.presence.data.sync.synchronizationdate.LastSyncDateProvider;
import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.model.Syncable;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Collection;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.time.DurationFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.threeten.bp.Duration;
import org.threeten.bp.Instant;

public class SyncEngine {

	private static Logger LOG = LoggerFactory.getLogger(SyncEngine.class);

	private LastSyncDateProvider lastSyncDateProvider;
	/**
	 * Chosen once per synchronization call: A's load date, else B's, else network time; it is the
	 * fallback when a write returns no date and the date stamped on unchanged merged items.
	 */
	private Instant objectsSyncDate;
	private SyncSource<Syncable> sourceA;
	private SyncSource<Syncable> sourceB;
	/**
	 * Loaded collections are keyed by System.identityHashCode of their source, so getObject finds
	 * them only for the same source instances that were loaded.
	 */
	private final Map<Integer, Collection<Syncable>> objects = Maps.newHashMap();
	private final NetworkTime networkTime;
	private final ReportCollector reportCollector;

	public SyncEngine(final NetworkTime networkTime, final ReportCollector reportCollector) {
		// networkTime must be non-null because it is the last fallback for objectsSyncDate;
		// reportCollector is stored as given.
		this.networkTime = Objects.requireNonNull(networkTime);
		this.reportCollector = reportCollector;
	}

	/**
	 * Besides checking, this assigns the provider and both sources to the fields that the rest of
	 * the engine reads. The provider is stored before the sources are checked.
	 */
	private void validate(final LastSyncDateProvider lastSyncDateProvider,
						  final SyncSource<Syncable> sourceA,
						  final SyncSource<Syncable> sourceB) throws SynchronizationException {
		if (lastSyncDateProvider == null) {
			LOG.warn("lastSyncDateProvider must not be null!");
			throw new SynchronizationException("lastSyncDateProvider must not be null!");
		}
		this.lastSyncDateProvider = lastSyncDateProvider;
		if (sourceA == null || sourceB == null) {
			final String s = "source A or source B is null! A:" + sourceA + " B: " + sourceB;
			LOG.warn(s);
			throw new SynchronizationException(s);
		}
		this.sourceA = sourceA;
		this.sourceB = sourceB;
		// Rejects passing the same instance as both A and B, since both would then share one key
		// in the objects map.
		if (System.identityHashCode(sourceA) == System.identityHashCode(sourceB)) {
			LOG.warn("source A and source B must not be equal");
			throw new SynchronizationException("source A and source B must not be equal");
		}
	}

	public void synchronization(
			final LastSyncDateProvider lastSyncDateProvider,
			final SyncSource<Syncable> sourceA,
			final SyncSource<Syncable> sourceB,
			final Syncable target)
			throws BaseCheckedException {

		// Start time for the elapsed durations in the debug logs.
		final Instant beginOfSyncProcess = Instant.now();

		validate(lastSyncDateProvider, sourceA, sourceB);

		LOG.debug("loading objects...");
		LOG.debug("-- from A: " + this.sourceA.getClass().getName());
		final SyncSource.SyncSourceResult resultA = sourceA.allObjects();
		objects.put(System.identityHashCode(this.sourceA), resultA.getEntities());

		LOG.debug("-- from B: " + this.sourceB.getClass().getName());
		final SyncSource.SyncSourceResult resultB = sourceB.allObjects();
		objects.put(System.identityHashCode(this.sourceB), resultB.getEntities());

		// Duration.between(now, begin) is negative, hence Math.abs; for example -5000 ms becomes
		// 5000 and is formatted as 00:00:05.000.
		LOG.debug("done loading objects. #a: " + resultA.getEntities().size() + " #b: " + resultB.getEntities().size() + " D: " + DurationFormatUtils.formatDurationHMS(Math.abs(Duration.between(Instant.now(), beginOfSyncProcess).toMillis())) + getABLabel());

		if (resultA.getMeta().getDateOfSynchronization() != null) {
			// use sourceA's sync date (this could be the network time)
			objectsSyncDate = resultA.getMeta().getDateOfSynchronization();
		} else if (resultB.getMeta().getDateOfSynchronization() != null) {
			// use sourceB's sync date (this could be the network time)
			objectsSyncDate = resultB.getMeta().getDateOfSynchronization();
		} else {
			LOG.warn("neither sourceA: " + this.sourceA.getClass().getName() + " nor sourceB: " + this.sourceB.getClass().getName() + " returned a synchronization date when loading objects. Falling back to network time.");
			objectsSyncDate = networkTime.now();
		}

		LOG.debug("synchronizes objects only in A..." + getLabel(this.sourceA));
		// Both only-in passes run before the merge, and the merge computes its intersection from
		// the collections loaded above.
		syncObjectsOnlyIn(this.sourceA, this.sourceB, target);
		LOG.debug("done synchronizing objects only in A. D: " + DurationFormatUtils.formatDurationHMS(Math.abs(Duration.between(Instant.now(), beginOfSyncProcess).toMillis())) + getLabel(this.sourceA));

		LOG.debug("synchronizes objects only in B..." + getLabel(this.sourceB));
		syncObjectsOnlyIn(this.sourceB, this.sourceA, target);
		LOG.debug("done synchronizing objects only in B. D: " + DurationFormatUtils.formatDurationHMS(Math.abs(Duration.between(Instant.now(), beginOfSyncProcess).toMillis())) + getLabel(this.sourceB));

		LOG.debug("merges intersection from A and B..." + getABLabel());
		mergeObjects(this.sourceA, this.sourceB, target);
		LOG.debug("done merging intersection from A and B. D: " + DurationFormatUtils.formatDurationHMS(Math.abs(Duration.between(Instant.now(), beginOfSyncProcess).toMillis())) + getABLabel());
	}

	private String getABLabel() {
		return getLabel(sourceA) + getLabel(sourceB);
	}

	/**
	 * Matches by reference against the current fields; for a source of class Foo held in sourceA
	 * the label is " A: [Foo] ".
	 */
	private String getLabel(SyncSource<Syncable> syncSource) {
		String label;
		if (syncSource == sourceA) {
			label = "A";
		} else if (syncSource == sourceB) {
			label = "B";
		} else {
			label = "UNKNOWN";
			LOG.warn("Cannot get label for sync source which is neither sourceA or sourceB!");
		}
		return " " + label + ": [" + syncSource.getClass().getSimpleName() + "] ";
	}

	/**
	 * For each object whose id is absent from the other source: if it was created after its last
	 * sync date it is written to the other source; otherwise it counts as removed there and is
	 * deleted from this source.
	 */
	private void syncObjectsOnlyIn(SyncSource<Syncable> syncSource, SyncSource<Syncable> syncSourceObjects, Syncable target) throws BaseCheckedException {
		// Empty loads are reported under separate reasons, so an empty source and a source fully
		// matched by the other can be told apart.
		if (getObject(syncSource).isEmpty()) {
			reportCollector.didNothing(syncSource, "source-is-empty", target);
			return;
		}
		Collection<Syncable> objectAOnlyInA = objectsOnlyInSource(getObject(syncSource), getObject(syncSourceObjects));
		if (objectAOnlyInA.isEmpty()) {
			reportCollector.didNothing(syncSource, "objects-in-this-source-is-empty", target);
			return;
		}
		for (final Syncable syncable : objectAOnlyInA) {
			if (isNew(syncable)) {
				try {
					// create in the other source
					SyncSource.SyncSourceResult.SyncMeta meta = syncSourceObjects.createOrUpdate(syncable);
					// update sync date locally
					lastSyncDateProvider.updateLastSyncDateOf(syncable, getDateOfCurrentSync(meta));

					LOG.debug("-- created or updated in B: " + syncable.getSynchronizationId() + getLabel(sourceB));

					reportCollector.didOnlyIn(syncable, lastSyncDateProvider.getLastSyncDateOf(syncable), ReportCollector.Verb.CreateOrUpdate, "is-new", syncSourceObjects, target);
				} catch (SynchronizationMergeConflictException e) {
					// on a merge conflict the object is deleted in this source
					syncSource.delete(syncable);
					// as a delete is not a synchronisation in the sense of a change, we should not update the last sync date
					LOG.info("-- detected a merge conflict and resolved it in A: " + syncable.getSynchronizationId() + getLabel(sourceA));
					// On a merge conflict the object is deleted here and its last sync date is
					// left unchanged.
					reportCollector.didOnlyIn(syncable, lastSyncDateProvider.getLastSyncDateOf(syncable), ReportCollector.Verb.Delete, "merge-conflict", syncSource, target);
				}
			} else {
				// delete in this source
				syncSource.delete(syncable);
				// get sync date for report generation
				Instant lastSyncDateOf = lastSyncDateProvider.getLastSyncDateOf(syncable);
				// as a delete is not a synchronisation in the sense of a change, we should not update the last sync date
				// but we should remove it as the syncable does not exist anymore
				lastSyncDateProvider.removeLastSyncDateOf(syncable);

				// lastSyncDateOf was read before removal so the report still gets the old date.
				LOG.debug("-- deleted in A           : " + syncable.getSynchronizationId() + getLabel(sourceA));
				reportCollector.didOnlyIn(syncable, lastSyncDateOf, ReportCollector.Verb.Delete, "is-not-new", syncSource, target);
			}
		}
	}

	/**
	 * The writes go to this.sourceA and this.sourceB directly, so the arguments must be sourceA
	 * then sourceB, as synchronization passes them. Example: A modified 12:00, B modified 11:00,
	 * last sync 11:30 gives a copy of A into B. With last sync 12:30 neither branch runs.
	 */
	private void mergeObjects(SyncSource<Syncable> source, SyncSource<Syncable> syncSource, Syncable target) throws BaseCheckedException {
		Collection<Syncable> intersections = intersectionSynchronizationIds(getObject(source), getObject(syncSource));
		for (final Syncable syncable : intersections) {
			// Linear lookups by id; objectA is found in the same collection that the intersection
			// was built from.
			Syncable objectA = getObjectWithSyncId(syncable.getSynchronizationId(), getObject(source));
			Syncable objectB = getObjectWithSyncId(syncable.getSynchronizationId(), getObject(syncSource));
			// if A's object is newer than B's --> copy to B
			if (isObjectNewerThan(objectA, objectB) && needsToBeUpdated(objectA)) {
				try {
					SyncSource.SyncSourceResult.SyncMeta meta = this.sourceB.createOrUpdate(objectA);
					// update sync date locally
					lastSyncDateProvider.updateLastSyncDateOf(objectA, getDateOfCurrentSync(meta));
					LOG.debug("-- updated objectA in sourceB: " + objectA.getSynchronizationId() + getLabel(sourceB));
					reportCollector.didMerge(objectA, lastSyncDateProvider.getLastSyncDateOf(syncable), ReportCollector.Verb.CreateOrUpdate, null, sourceB, target);
				} catch (SynchronizationMergeConflictException e) {
					// A conflict while writing into B is resolved by deleting A's copy and
					// dropping its stored sync date.
					this.sourceA.delete(objectA);
					Instant lastSyncDateOf = lastSyncDateProvider.getLastSyncDateOf(syncable);
					// as delete is not an actual sync, we should not change the sync date - but we should remove it
					lastSyncDateProvider.removeLastSyncDateOf(objectA);
					LOG.info("-- detected a merge conflict and resolved it in A: " + objectA.getSynchronizationId() + getLabel(sourceA));
					reportCollector.didMerge(objectA, lastSyncDateOf, ReportCollector.Verb.Delete, null, sourceA, target);
				}
				continue;
			}
			// otherwise if B's object is newer than A's --> copy to A
			if (isObjectNewerThan(objectB, objectA) && needsToBeUpdated(objectB)) {
				try {
					SyncSource.SyncSourceResult.SyncMeta meta = this.sourceA.createOrUpdate(objectB);
					// update sync date locally
					lastSyncDateProvider.updateLastSyncDateOf(objectB, getDateOfCurrentSync(meta));
					LOG.debug("-- updated objectB in sourceA: " + objectB.getSynchronizationId() + getLabel(sourceA));
					reportCollector.didMerge(objectB, lastSyncDateProvider.getLastSyncDateOf(syncable), ReportCollector.Verb.CreateOrUpdate, null, sourceA, target);
				} catch (SynchronizationMergeConflictException e) {
					// The mirror case: a conflict while writing into A deletes B's copy.
					this.sourceB.delete(objectB);
					Instant lastSyncDateOf = lastSyncDateProvider.getLastSyncDateOf(syncable);
					// as delete is not an actual sync, we should not change the sync date - but we should remove it
					lastSyncDateProvider.removeLastSyncDateOf(objectB);
					LOG.info("-- detected a merge conflict and resolved it in B: " + objectB.getSynchronizationId() + getLabel(sourceB));
					reportCollector.didMerge(objectB, lastSyncDateOf, ReportCollector.Verb.Delete, "merge-conflict", sourceB, target);
				}
				continue;
			}
			// take no action - the item does not need a merge --> update objects sync date
			lastSyncDateProvider.updateLastSyncDateOf(objectA, objectsSyncDate);
			// Reached when both modifiedAt values are equal or the newer copy was not modified
			// after its last sync date; objectA's date was just moved to objectsSyncDate.
			reportCollector.didNothing(syncable, "nothing-to-merge", target);
		}
	}

	private boolean isObjectNewerThan(final Syncable syncA, final Syncable syncB) {
		// Strict comparison: equal timestamps count as newer in neither direction.
		return syncA.getModifiedAt().isAfter(syncB.getModifiedAt());
	}

	private boolean needsToBeUpdated(final Syncable syncable) {
		// True only when the object changed strictly after its recorded last sync date.
		return syncable.getModifiedAt().isAfter(lastSyncDateProvider.getLastSyncDateOf(syncable));
	}

	/**
	 * Returns the first object with a matching id, or null if there is none; StringUtils.equals
	 * also matches two null ids.
	 */
	private Syncable getObjectWithSyncId(String syncId, Collection<Syncable> objects) {
		for (Syncable syncable : objects) {
			if (StringUtils.equals(syncable.getSynchronizationId(), syncId)) {
				return syncable;
			}
		}
		return null;
	}

	/**
	 * Compares every pair of objects by synchronization id, stopping at the first match. The
	 * result is a HashSet, so the objects' equals/hashCode decide duplicate handling.
	 */
	protected Collection<Syncable> objectsOnlyInSource(Collection<Syncable> entitiesOfSourceA, Collection<Syncable> entitiesOfSourceB) {
		Collection<Syncable> synchronizablesOnlyInSourceA = Sets.newHashSet();
		for (Syncable syncable : entitiesOfSourceA) {
			boolean entityExistsInSourceB = false;
			for (Syncable syncableB : entitiesOfSourceB) {
				if (StringUtils.equals(syncable.getSynchronizationId(), syncableB.getSynchronizationId())) {
					entityExistsInSourceB = true;
					break;
				}
			}
			if (!entityExistsInSourceB) {
				synchronizablesOnlyInSourceA.add(syncable);
			}
		}
		return synchronizablesOnlyInSourceA;
	}

	/**
	 * Keeps the elements of the first collection only; break adds each one at most once even if
	 * several objects in the second collection share its id.
	 */
	protected Collection<Syncable> intersectionSynchronizationIds(Collection<Syncable> sourceA, Collection<Syncable> sourceB) {
		Collection<Syncable> interSectionSynIds = Sets.newHashSet();
		for (Syncable syncable : sourceA) {
			for (Syncable syncableB : sourceB) {
				if (StringUtils.equals(syncable.getSynchronizationId(), syncableB.getSynchronizationId())) {
					interSectionSynIds.add(syncable);
					break;
				}
			}
		}
		return interSectionSynIds;
	}

	/**
	 * Without createdAt the object counts as not new, which makes the only-in pass delete it.
	 * Example: created 10:05 with last sync 10:00 gives true, and the object is pushed to the
	 * other source.
	 */
	boolean isNew(Syncable syncable) {
		if (syncable.getCreatedAt() == null) {
			LOG.warn("No createdAt date! " + syncable);
			return false;
		}
		Instant lastSyncDateOfSyncable = lastSyncDateProvider.getLastSyncDateOf(syncable);
		LOG.debug("created at '" + syncable.getCreatedAt() + "' <> last sync date '" + lastSyncDateOfSyncable + "'");
		return syncable.getCreatedAt().isAfter(lastSyncDateOfSyncable);
	}

	/**
	 * Returns null for a source whose objects were never loaded.
	 */
	Collection<Syncable> getObject(SyncSource<Syncable> syncSource) {
		return objects.get(System.identityHashCode(syncSource));
	}

	/**
	 * Prefers the date reported by the write just performed, else objectsSyncDate.
	 */
	private Instant getDateOfCurrentSync(final SyncSource.SyncSourceResult.SyncMeta meta) {
		return meta.getDateOfSynchronization() != null ? meta.getDateOfSynchronization() : objectsSyncDate;
	}

}
