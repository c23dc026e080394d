/*
 * Predicate that is true only for PdfListItem.Details instances; null and other types give false.
 */
package com.evlenor.hellosuzuki.activity

import com.evlenor.hellosuzuki.model.PdfListItem

object DetailsItemPredicate : (Any?) -> Boolean {
    override fun invoke(item: Any?) = item is PdfListItem.Details
}
