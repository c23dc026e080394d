package com.evlenor.hellosuzuki.model

/**
 * Rows of the owner manual and accessories PDF lists. Details is a car sub-model's PDF: two
 * display lines in each language and the link of the file.
 */
sealed class PdfListItem {

    data class Details(
        val id: Int,
        val lineEn1: String,
        val lineEn2: String,
        val lineTh1: String,
        val lineTh2: String,
        val pdfLink: String,
    ) : PdfListItem()
}
