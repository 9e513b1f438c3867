/*
 * Holds the process-wide ApplicationGraph; reading graph before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package com.ixvivik.presence.di

object AppBeans {
    lateinit var graph: ApplicationGraph
}
