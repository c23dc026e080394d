package com.evlenor.hellosuzuki.controls.carousel.model

/**
 * One slide of the carousel: a drawable resource and an optional caption. A null drawable shows
 * the placeholder instead.
 */
class CarouselItem constructor(
  val imageDrawable: Int? = null,
  val caption: String? = null
)
