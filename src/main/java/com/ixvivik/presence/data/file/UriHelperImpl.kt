package com.ixvivik.presence.data.file

import android.net.Uri
import java.io.File

class UriHelperImpl : UriHelper {
    /**
     * Delegates directly to the static Uri.fromFile.
     */
    override fun fromFile(file: File) = Uri.fromFile(file)
}
