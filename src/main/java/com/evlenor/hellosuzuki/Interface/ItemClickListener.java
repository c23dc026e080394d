/*
 * Callback that receives the string id of a clicked item.
 */
package com.evlenor.hellosuzuki.Interface;

public interface ItemClickListener {
    void onClick(String id);
}
