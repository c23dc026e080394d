/*
 * Callable wrapper that hands each received list of PDF items to an element list adapter.
 */
package com.evlenor.hellosuzuki.activity

import com.elveum.elementadapter.ElementListAdapter
import com.evlenor.hellosuzuki.model.PdfListItem

class PdfListSubmitter(private val adapter: ElementListAdapter<PdfListItem>) :
    Function1<List<PdfListItem>, Unit> {
    override fun invoke(list: List<PdfListItem>) {
        adapter.submitList(list)
    }
}
