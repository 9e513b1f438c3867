/*
 * Single-method contract that AbstractInteractor implements to start a use case.
 */
package com.ixvivik.presence.domain.interactors.base;

public interface Interactor {
    void execute();
}
