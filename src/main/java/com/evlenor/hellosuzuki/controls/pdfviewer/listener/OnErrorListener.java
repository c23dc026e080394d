package com.evlenor.hellosuzuki.controls.pdfviewer.listener;

/**
 * Called when PDFView cannot open a document, with the cause.
 */
public interface OnErrorListener {

    void onError(Throwable t);
}
