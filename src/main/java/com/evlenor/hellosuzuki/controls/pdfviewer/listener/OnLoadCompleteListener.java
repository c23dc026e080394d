package com.evlenor.hellosuzuki.controls.pdfviewer.listener;

/**
 * Called once a document is open in PDFView, with its number of pages.
 */
public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
