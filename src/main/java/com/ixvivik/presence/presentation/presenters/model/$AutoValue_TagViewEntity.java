/*
 * Wraps a single tag title as an immutable value with equality, hash and string form all based on
 * that title. The nested Builder either starts empty or copies an existing tag through toBuilder.
 * build() has no required-value check, so a tag with a null title can be built.
 */
package com.ixvivik.presence.presentation.presenters.model;

abstract class $AutoValue_TagViewEntity extends TagViewEntity {

  private final String title;

  $AutoValue_TagViewEntity(
      String title) {
    this.title = title;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    return "TagViewEntity{"
        + "title=" + title
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TagViewEntity) {
      TagViewEntity that = (TagViewEntity) o;
      // Any TagViewEntity qualifies, and its title is read through its getter; two null titles
      // count as equal.
      return (this.title == null ? that.getTitle() == null : this.title.equals(that.getTitle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // Example: a null title gives 1000003, and any other title gives 1000003 XOR its hash, with no
    // multiply step afterwards.
    h ^= (title == null) ? 0 : title.hashCode();
    return h;
  }

  @Override
  public TagViewEntity.Builder toBuilder() {
    return new $AutoValue_TagViewEntity.Builder(this);
  }

  static class Builder extends TagViewEntity.Builder {
    private String title;
    Builder() {
    }
    private Builder(TagViewEntity source) {
      this.title = source.getTitle();
    }
    @Override
    public TagViewEntity.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public TagViewEntity build() {
      return new AutoValue_TagViewEntity(
          this.title);
    }
  }

}
