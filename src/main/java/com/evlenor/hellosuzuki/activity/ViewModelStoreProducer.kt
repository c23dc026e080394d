/*
 * Function form returning the activity's view-model store, read at each call rather than at
 * construction.
 */
package com.evlenor.hellosuzuki.activity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProducer(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
