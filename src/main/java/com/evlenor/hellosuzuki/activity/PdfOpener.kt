/*
 * Resets the activity's progress bar, waits 200 ms without blocking the thread, then opens the
 * given PDF path.
 */
package com.evlenor.hellosuzuki.activity

import com.rajat.pdfviewer.util.hide
import kotlinx.coroutines.delay

class PdfOpener(
    private val activity: AccessoriesActivity,
    private val outputFilePath: String
) {
    suspend fun openAfterDelay() {
        activity.binding.progressBar.hide()
        activity.binding.progressBar.progress = 0
        delay(200)
        activity.openPdfFile(outputFilePath)
    }
}
