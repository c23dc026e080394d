/*
 * Reacts to integer signals from a download flow by hiding and resetting the activity's progress
 * bar, and for 1000 also opening the PDF at localFilePath.
 */
package com.evlenor.hellosuzuki.activity

import com.rajat.pdfviewer.util.hide
import kotlinx.coroutines.flow.FlowCollector

class CheckFileAndDownloadCollector(private val activity: AccessoriesActivity) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.runOnUiThread {
            // 2000 and 1000 are tested before value >= 98 because both also fall in that range;
            // values below 98 change nothing.
            when {
                value == 2000 -> {
                    activity.binding.progressBar.hide()
                    activity.binding.progressBar.progress = 0
                }

                value == 1000 -> {
                    activity.binding.progressBar.hide()
                    activity.binding.progressBar.progress = 0
                    activity.openPdfFile(activity.localFilePath)
                }

                value >= 98 -> {
                    activity.binding.progressBar.hide()
                    activity.binding.progressBar.progress = 0
                }
            }
        }
    }
}
