package com.ixvivik.presence.data.model.disk;

/**
 * Sign-up credentials: email and password plus a confirmation and the mail opt-in.
 */
public class SignUpCredentials extends Credentials {

    private final String passwordConfirmation;
    private final boolean receiveEmails;

    /**
     * Credentials of a user for signing up.
     *
     * @param email                 The primary identifier of a user
     * @param password              The password string
     * @param passwordConfirmation  The password confirmation string
     * @param receiveEmails         Indicates whether to receive mails.
     */
    public SignUpCredentials(final String email,
                             final String password,
                             final String passwordConfirmation,
                             final boolean receiveEmails) {
        super(email, password);
        this.passwordConfirmation = passwordConfirmation;
        this.receiveEmails = receiveEmails;
    }

    public String getPasswordConfirmation() {
        return this.passwordConfirmation;
    }

    public boolean getReceiveEmails() {
        return this.receiveEmails;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // getClass instead of instanceof, so a SignUpCredentials never equals a plain Credentials.
        // This keeps equals symmetric with the parent.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final SignUpCredentials that = (SignUpCredentials) o;

        if (!this.passwordConfirmation.equals(that.passwordConfirmation)) return false;
        return receiveEmails == that.receiveEmails;
    }

    @Override
    public int hashCode() {
        // Starts from the parent hash and adds the same extra fields equals compares, with the
        // boolean folded to 1 or 0.
        int result = super.hashCode();
        result = 31 * result + passwordConfirmation.hashCode();
        result = 31 * result + (receiveEmails ? 1 : 0);
        return result;
    }
}
