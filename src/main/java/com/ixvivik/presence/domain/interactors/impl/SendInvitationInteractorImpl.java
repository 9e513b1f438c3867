/*
 * Sends an invitation for a group to an email address with a note. If the repository reports that
 * the group has not been synchronized, the group is pushed to the backend first. The boolean
 * result of the post picks between the sent and sent-error callbacks. An IllegalStateException
 * maps to onGroupUnknownInBackend and a BaseCheckedException to the sent-error callback, each
 * posted through mMainThread.
 */
package com.ixvivik.presence.domain.interactors.impl;

import com.ixvivik.presence.domain.exceptions.BaseCheckedException;
import com.ixvivik.presence.domain.interactors.SendInvitationInteractor;
import com.ixvivik.presence.domain.interactors.base.AbstractInteractor;

public class SendInvitationInteractorImpl extends AbstractInteractor implements SendInvitationInteractor {

    private final Callback mCallback;
    private final String mEmail;
    private final String mNote;
    private final String mGroupId;

    /**
     * Parameter order is groupId, email, note, which differs from the order the fields are
     * declared in.
     */
    public SendInvitationInteractorImpl(Callback callback, String groupId, String email, String note) {
        super(callback);
        this.mCallback = callback;
        this.mEmail = email;
        this.mNote = note;
        this.mGroupId = groupId;
    }

    @Override
    public void run() {
        try {
            if (!mRepository.hasGroupBeenSynchronized(mGroupId)) {
                // group has to be synchronized to app also in backend first
                // otherwise we cannot create the invitation
                mRepository.synchronizeGroup(mGroupId);
            }

            if (mRepository.postInvitationForGroup(mGroupId, mEmail, mNote)) {
                mMainThread.post(mCallback::onInvitationSentCallback);
            } else {
                mMainThread.post(mCallback::onInvitationSentErrorCallback);
            }
        } catch (IllegalStateException e) {
            mMainThread.post(mCallback::onGroupUnknownInBackend);
        } catch (BaseCheckedException e) {
            mMainThread.post(mCallback::onInvitationSentErrorCallback);
        }
    }
}
