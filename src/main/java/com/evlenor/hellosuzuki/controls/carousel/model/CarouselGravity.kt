package com.evlenor.hellosuzuki.controls.carousel.model

/**
 * Where a SHOWCASE slide settles after a swipe: at the start edge or in the middle.
 */
enum class CarouselGravity {
  START,
  CENTER
}
