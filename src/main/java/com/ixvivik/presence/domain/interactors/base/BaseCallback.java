/*
 * Error channel shared by interactor callbacks; rescue reports background failures through
 * onError.
 */
package com.ixvivik.presence.domain.interactors.base;

import com.ixvivik.presence.domain.exceptions.ErrorBundle;

public interface BaseCallback {
    void onError(ErrorBundle errorBundle);
}
