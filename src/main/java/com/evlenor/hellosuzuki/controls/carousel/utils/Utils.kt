package com.evlenor.hellosuzuki.controls.carousel.utils

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem

/**
 * Converts this many dp to pixels for the screen of context, e.g. 10.dpToPx(context).
 */
fun Int.dpToPx(context: Context): Int {
  return Utils.dpToPx(this, context)
}

/**
 * Shows the drawable of item, or imagePlaceholder when the item has none.
 */
fun ImageView.setImage(item: CarouselItem, imagePlaceholder: Int) {
  Utils.setImage(this, item, imagePlaceholder)
}

object Utils {

  fun dpToPx(dp: Int, context: Context): Int {
    // The fraction is dropped, e.g. 10 dp at density 2.625 gives 26 px.
    return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      dp.toFloat(),
      context.resources.displayMetrics
    ).toInt()
  }

  fun setImage(imageView: ImageView, item: CarouselItem, imagePlaceholder: Int) {
    imageView.setImageResource(item.imageDrawable ?: imagePlaceholder)
  }
}
