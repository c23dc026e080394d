/*
 * Turns downloaded byte counts into a percentage, shows it on the activity's progress bar on the
 * main thread, and forwards it into a producer channel.
 */
package com.evlenor.hellosuzuki.activity

import com.rajat.pdfviewer.util.show
import io.ktor.client.content.ProgressListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class DownloadProgressListener(
    private val activity: AccessoriesActivity,
    private val progressPercent: Ref.LongRef,
    private val producerScope: ProducerScope<Int>
) : ProgressListener {
    override suspend fun onProgress(
        bytesSentTotal: Long,
        contentLength: Long?
    ) {
        activity.isDownloading = true
        // Without a positive length the previous percentage is kept; 512 of 2048 bytes gives
        // 512*100/2048 = 25.
        if (contentLength != null && contentLength > 0) {
            progressPercent.element = (
                    bytesSentTotal * 100 / contentLength
                    )
        }
        withContext(Dispatchers.Main) {
            activity.binding.progressBar.show()
            activity.binding.progressBar.progress = progressPercent.element.toInt()
        }
        // trySend does not suspend; a value the channel cannot accept is dropped.
        producerScope.trySend(progressPercent.element.toInt())
    }
}
