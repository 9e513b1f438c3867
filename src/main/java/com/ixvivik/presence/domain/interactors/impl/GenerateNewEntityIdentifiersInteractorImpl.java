/*
 * Asks the repository to assign new identifiers to all stored entities and reports success or
 * failure to the caller on the main thread. A StorageException is wrapped in a DefaultErrorBundle,
 * so the callback receives the cause.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.data.exception.StorageException;
import com.ixvivik.presence.domain.exceptions.DefaultErrorBundle;
import com.ixvivik.presence.domain.interactors.GenerateNewEntityIdentifiersInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

public class GenerateNewEntityIdentifiersInteractorImpl extends AbstractInteractor implements GenerateNewEntityIdentifiersInteractor {

	private final Callback mCallback;


	public GenerateNewEntityIdentifiersInteractorImpl(Callback callback) {
		super(callback);
		mCallback = callback;
	}


	@Override
	public void run() {
		try {
			// The success callback is posted only after this call returns without throwing.
			mRepository.generateNewIdentifiersForAllEntities();
			mMainThread.post(new Runnable() {
				@Override
				public void run() {
					mCallback.onNewIdentifiersGeneratedCallback();
				}
			});

		} catch (StorageException e) {
			mMainThread.post(new Runnable() {
				@Override
				public void run() {
					// Here e is effectively final, which lets the anonymous Runnable capture it.
					mCallback.onError(new DefaultErrorBundle(e));
				}
			});

		}
	}
}
