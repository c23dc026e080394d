/*
 * Makes the carousel loop endlessly by reporting Int.MAX_VALUE items whenever there is data. Each
 * adapter position is then mapped back onto the real list with a modulo.
 */
package com.evlenor.hellosuzuki.controls.carousel.adapter

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselGravity
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselType

internal class InfiniteCarouselAdapter constructor(
  recyclerView: RecyclerView,
  carouselType: CarouselType,
  carouselGravity: CarouselGravity,
  autoWidthFixing: Boolean,
  imageScaleType: ImageView.ScaleType,
  imagePlaceholder: Drawable?
) : FiniteCarouselAdapter(
  recyclerView,
  carouselType,
  carouselGravity,
  autoWidthFixing,
  imageScaleType,
  imagePlaceholder
) {

  override fun getItemCount(): Int {
    // An empty list reports zero items, so nothing is bound and the modulo below never divides by
    // zero.
    return if (dataList.isEmpty()) 0 else Int.MAX_VALUE
  }

  override fun getItem(position: Int): CarouselItem? {
    return if (position < itemCount) {
      // With three items, position 7 maps to 7 % 3 = 1, the second item.
      dataList[position % dataList.size]
    } else {
      null
    }
  }

  override fun getRealDataPosition(position: Int): Int {
    // This returns -1 when there is no data, rather than a position.
    return if (dataList.size != 0) position % dataList.size else -1
  }
}
