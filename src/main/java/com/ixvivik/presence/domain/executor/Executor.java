package com.ixvivik.presence.domain.executor;

import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

/**
 * This interface represent an execution unit for different usecases (Interactors).
 * In charge of executing the usecases from the presentation layer and running them in a
 * separate thread.
 *
 */
public interface Executor {
    /**
     * Run an interactor in a background thread.
     *
     * @param interactor The {@link AbstractInteractor} to execute.
     */
    void execute(final AbstractInteractor interactor);
}
