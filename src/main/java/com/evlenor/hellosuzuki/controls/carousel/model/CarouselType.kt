package com.evlenor.hellosuzuki.controls.carousel.model

/**
 * BLOCK shows one slide across the whole carousel width. SHOWCASE keeps each slide at the width
 * of its own layout, so neighbours can show beside it.
 */
enum class CarouselType {
  BLOCK,
  SHOWCASE
}
