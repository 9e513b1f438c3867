/*
 * Assembles a SyncSourceFactory from seven dependencies: an Android Context, the
 * PresliSyncDiskDataStore, a SynchronizationRestApiFactory and four converters for groups,
 * appointments, persons and entries. Each dependency arrives as a Provider that the constructor
 * stores without resolving it. get() then resolves all seven in field order and forwards them to
 * SynchronizationModule.provideSyncSourceFactory, whose result must not be null. No instance is
 * cached in this class, so every get() repeats the whole resolution and the module call.
 */
package com.ixvivik.presence.di.module;

import android.content.Context;

import com.ixvivik.presence.data.mapper.AppointmentConverter;
import com.ixvivik.presence.data.mapper.EntryConverter;
import com.ixvivik.presence.data.mapper.GroupConverter;
import com.ixvivik.presence.data.mapper.PersonConverter;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.repository.datastore.PresliSyncDiskDataStore;
import com.ixvivik.presence.data.sync.SyncSourceFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SynchronizationModule_ProvideSyncSourceFactoryFactory implements Factory<SyncSourceFactory> {
  private final SynchronizationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PresliSyncDiskDataStore> presliSyncDiskDataStoreProvider;

  private final Provider<SynchronizationRestApi.SynchronizationRestApiFactory> synchronizationRestApiFactoryProvider;

  private final Provider<GroupConverter> groupConverterProvider;

  private final Provider<AppointmentConverter> appointmentConverterProvider;

  private final Provider<PersonConverter> personConverterProvider;

  private final Provider<EntryConverter> entryConverterProvider;

  /**
   * The constructor and create() take the providers in the same positional order that
   * provideSyncSourceFactory expects its arguments; every parameter has a distinct type, so a
   * reordering fails to compile rather than wiring the wrong dependency.
   */
  public SynchronizationModule_ProvideSyncSourceFactoryFactory(SynchronizationModule module,
      Provider<Context> contextProvider,
      Provider<PresliSyncDiskDataStore> presliSyncDiskDataStoreProvider,
      Provider<SynchronizationRestApi.SynchronizationRestApiFactory> synchronizationRestApiFactoryProvider,
      Provider<GroupConverter> groupConverterProvider,
      Provider<AppointmentConverter> appointmentConverterProvider,
      Provider<PersonConverter> personConverterProvider,
      Provider<EntryConverter> entryConverterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.presliSyncDiskDataStoreProvider = presliSyncDiskDataStoreProvider;
    this.synchronizationRestApiFactoryProvider = synchronizationRestApiFactoryProvider;
    this.groupConverterProvider = groupConverterProvider;
    this.appointmentConverterProvider = appointmentConverterProvider;
    this.personConverterProvider = personConverterProvider;
    this.entryConverterProvider = entryConverterProvider;
  }

  @Override
  public SyncSourceFactory get() {
    // Arguments are evaluated left to right, so the Context is resolved first and the entry
    // converter last; an exception from any provider aborts the call before the module runs, and
    // no partly built factory is returned.
    return provideSyncSourceFactory(module, contextProvider.get(), presliSyncDiskDataStoreProvider.get(), synchronizationRestApiFactoryProvider.get(), groupConverterProvider.get(), appointmentConverterProvider.get(), personConverterProvider.get(), entryConverterProvider.get());
  }

  public static SynchronizationModule_ProvideSyncSourceFactoryFactory create(
      SynchronizationModule module, Provider<Context> contextProvider,
      Provider<PresliSyncDiskDataStore> presliSyncDiskDataStoreProvider,
      Provider<SynchronizationRestApi.SynchronizationRestApiFactory> synchronizationRestApiFactoryProvider,
      Provider<GroupConverter> groupConverterProvider,
      Provider<AppointmentConverter> appointmentConverterProvider,
      Provider<PersonConverter> personConverterProvider,
      Provider<EntryConverter> entryConverterProvider) {
    return new SynchronizationModule_ProvideSyncSourceFactoryFactory(module, contextProvider, presliSyncDiskDataStoreProvider, synchronizationRestApiFactoryProvider, groupConverterProvider, appointmentConverterProvider, personConverterProvider, entryConverterProvider);
  }

  public static SyncSourceFactory provideSyncSourceFactory(SynchronizationModule instance,
      Context context, PresliSyncDiskDataStore presliSyncDiskDataStore,
      SynchronizationRestApi.SynchronizationRestApiFactory synchronizationRestApiFactory,
      GroupConverter groupConverter, AppointmentConverter appointmentConverter,
      PersonConverter personConverter, EntryConverter entryConverter) {
    // The static form lets a caller that already holds all seven objects build the factory
    // directly; checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideSyncSourceFactory(context, presliSyncDiskDataStore, synchronizationRestApiFactory, groupConverter, appointmentConverter, personConverter, entryConverter));
  }
}
