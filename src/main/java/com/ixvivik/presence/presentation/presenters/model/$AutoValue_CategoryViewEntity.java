/*
 * Stores a single title for the CategoryViewEntity subclass. It provides toString, null-safe
 * equality against any CategoryViewEntity, and a Builder. The Builder accepts a null title, and
 * its build never fails.
 */
package com.ixvivik.presence.presentation.presenters.model;

/**
 * Value type with a single nullable title. Equality is based on the title alone.
 */
abstract class $AutoValue_CategoryViewEntity extends CategoryViewEntity {

  private final String title;

  $AutoValue_CategoryViewEntity(
      String title) {
    this.title = title;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public String toString() {
    return "CategoryViewEntity{"
        + "title=" + title
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CategoryViewEntity) {
      CategoryViewEntity that = (CategoryViewEntity) o;
      // Two categories with null titles are equal.
      return (this.title == null ? that.getTitle() == null : this.title.equals(that.getTitle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1000003;
    // For a null title the hash is the seed 1000003 itself, so every null-titled category hashes
    // alike.
    h ^= (title == null) ? 0 : title.hashCode();
    return h;
  }

  @Override
  public CategoryViewEntity.Builder toBuilder() {
    return new $AutoValue_CategoryViewEntity.Builder(this);
  }

  static class Builder extends CategoryViewEntity.Builder {
    private String title;
    Builder() {
    }
    /**
     * Copies the title through the getter, so toBuilder().build() gives an equal category.
     */
    private Builder(CategoryViewEntity source) {
      this.title = source.getTitle();
    }
    @Override
    public CategoryViewEntity.Builder title(String title) {
      this.title = title;
      return this;
    }
    @Override
    public CategoryViewEntity build() {
      return new AutoValue_CategoryViewEntity(
          this.title);
    }
  }

}
