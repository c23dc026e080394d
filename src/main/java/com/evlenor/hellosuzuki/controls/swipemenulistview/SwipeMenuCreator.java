package com.evlenor.hellosuzuki.controls.swipemenulistview;

/**
 * Fills the swipe menu of a row. It is called once for each row view that SwipeMenuListView
 * makes, with a menu that carries the row's view type.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
