package com.ixvivik.presence.data.file

import android.net.Uri
import java.io.File

/**
 * Abstraction for static methods of the Uri class which are needed.
 */
interface UriHelper {
    /**
     * Returns a Uri with the "file" scheme for the given file.
     */
    fun fromFile(file: File): Uri
}
