/*
 * Wraps a tag title in a TagViewEntity and replaces a null title with an empty string.
 */
package com.ixvivik.presence.presentation.mapper;

import com.ixvivik.presence.presentation.presenters.model.TagViewEntity;

public class TagConverter {

    public static TagViewEntity toViewModel(String title) {
        return TagViewEntity.Companion.builder()
                .title(title == null ? "" : title)
                .build();
    }

}
