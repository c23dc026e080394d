package com.evlenor.hellosuzuki.controls.carousel.listener

import androidx.recyclerview.widget.RecyclerView
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem

/**
 * Scroll callbacks of an ImageCarousel. position is the data position of the slide nearest the
 * middle (the settled slide once the state is idle), and carouselItem is that slide's item.
 */
interface CarouselOnScrollListener {

  fun onScrollStateChanged(
    recyclerView: RecyclerView,
    newState: Int,
    position: Int,
    carouselItem: CarouselItem?
  ) {
  }

  fun onScrolled(
    recyclerView: RecyclerView,
    dx: Int,
    dy: Int,
    position: Int,
    carouselItem: CarouselItem?
  ) {
  }
}
