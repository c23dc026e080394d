package com.evlenor.hellosuzuki.controls.carousel.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem

/**
 * Callbacks for the slides of an ImageCarousel. Positions are data positions (0 until the size of
 * the list given to setData), also in infinite mode.
 */
interface CarouselListener {

  /**
   * Returns the binding of a custom slide layout, or null to use the built-in slide (an image with
   * a caption).
   */
  fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding? {
    return null
  }

  /**
   * Fills a slide. For a custom layout this is the only place its views get their content.
   */
  fun onBindViewHolder(binding: ViewBinding, item: CarouselItem, position: Int) {
  }

  fun onClick(position: Int, carouselItem: CarouselItem) {
  }

  fun onLongClick(position: Int, carouselItem: CarouselItem) {
  }
}
