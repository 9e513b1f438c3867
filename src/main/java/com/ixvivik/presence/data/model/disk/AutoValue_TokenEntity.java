/*
 * Immutable TokenEntity value holding refresh token, access token, token type and expiry. Its
 * Builder is the only way to create one. The string setters reject null at once. build() checks
 * that all four properties were supplied, using a bit flag for the primitive expires, and throws
 * an IllegalStateException that names every missing one. equals and hashCode cover all four
 * fields, so tokens compare by content.
 */
package com.ixvivik.presence.data.model.disk;

final class AutoValue_TokenEntity extends TokenEntity {

  private final String refreshToken;
  private final String accessToken;
  private final String tokenType;
  private final long expires;

  /**
   * Private, so instances come only from Builder.build. That call guarantees the three strings are
   * non-null, which equals and hashCode rely on.
   */
  private AutoValue_TokenEntity(
      String refreshToken,
      String accessToken,
      String tokenType,
      long expires) {
    this.refreshToken = refreshToken;
    this.accessToken = accessToken;
    this.tokenType = tokenType;
    this.expires = expires;
  }

  @Override
  public String getRefreshToken() {
    return refreshToken;
  }

  @Override
  public String getAccessToken() {
    return accessToken;
  }

  @Override
  public String getTokenType() {
    return tokenType;
  }

  @Override
  public long getExpires() {
    return expires;
  }

  @Override
  public String toString() {
    return "TokenEntity{"
        + "refreshToken=" + refreshToken
        + ", "
        + "accessToken=" + accessToken
        + ", "
        + "tokenType=" + tokenType
        + ", "
        + "expires=" + expires
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any TokenEntity implementation can match, because the other side is read through its getters
    // rather than its fields.
    if (o instanceof TokenEntity) {
      TokenEntity that = (TokenEntity) o;
      return (this.refreshToken.equals(that.getRefreshToken()))
          && (this.accessToken.equals(that.getAccessToken()))
          && (this.tokenType.equals(that.getTokenType()))
          && (this.expires == that.getExpires());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field in declaration order, so swapping
    // two token values changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= refreshToken.hashCode();
    h$ *= 1000003;
    h$ ^= accessToken.hashCode();
    h$ *= 1000003;
    h$ ^= tokenType.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit expiry into its low 32 bits. The compound ^= narrows the long to int; for
    // example, expires = 1 contributes 1.
    h$ ^= (expires >>> 32) ^ expires;
    return h$;
  }

  static final class Builder extends TokenEntity.Builder {
    private String refreshToken;
    private String accessToken;
    private String tokenType;
    private long expires;
    /**
     * Bit 0 records whether expires(...) was called. A long defaults to 0 and cannot be null, so
     * the builder needs this bit to tell "not set" from zero.
     */
    private byte set$0;
    Builder() {
    }
    @Override
    public TokenEntity.Builder refreshToken(String refreshToken) {
      // Rejecting null here means a null field in build() can only mean that setter was never
      // called.
      if (refreshToken == null) {
        throw new NullPointerException("Null refreshToken");
      }
      this.refreshToken = refreshToken;
      return this;
    }
    @Override
    public TokenEntity.Builder accessToken(String accessToken) {
      if (accessToken == null) {
        throw new NullPointerException("Null accessToken");
      }
      this.accessToken = accessToken;
      return this;
    }
    @Override
    public TokenEntity.Builder tokenType(String tokenType) {
      if (tokenType == null) {
        throw new NullPointerException("Null tokenType");
      }
      this.tokenType = tokenType;
      return this;
    }
    @Override
    public TokenEntity.Builder expires(long expires) {
      this.expires = expires;
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public TokenEntity build() {
      // Succeeds only when the expires bit is set and all three strings are present.
      if (set$0 != 1
          || this.refreshToken == null
          || this.accessToken == null
          || this.tokenType == null) {
        // Lists every missing property, not just the first. For example, with only refreshToken
        // and expires set, the message is "Missing required properties: accessToken tokenType".
        StringBuilder missing = new StringBuilder();
        if (this.refreshToken == null) {
          missing.append(" refreshToken");
        }
        if (this.accessToken == null) {
          missing.append(" accessToken");
        }
        if (this.tokenType == null) {
          missing.append(" tokenType");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" expires");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_TokenEntity(
          this.refreshToken,
          this.accessToken,
          this.tokenType,
          this.expires);
    }
  }

}
