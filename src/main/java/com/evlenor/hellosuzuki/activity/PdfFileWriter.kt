/*
 * Writes a byte array to a file path, replacing any existing contents.
 */
package com.evlenor.hellosuzuki.activity

import java.io.File
import java.io.FileOutputStream

class PdfFileWriter(private val outputFilePath: String, private val bytes: ByteArray) {
    fun write() {
        File(outputFilePath).let {
            val fileOutputStream = FileOutputStream(it)
            // The stream is closed even if the write throws, and the exception still propagates.
            try {
                fileOutputStream.write(bytes)
            } finally {
                fileOutputStream.close()
            }
        }
    }
}
