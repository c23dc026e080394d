package com.evlenor.hellosuzuki.controls.carousel.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evlenor.hellosuzuki.controls.carousel.listener.CarouselListener
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselGravity
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselType

/**
 * Adapter of an ImageCarousel that shows each item once. Slides come from the listener's
 * onCreateViewHolder, or from a built-in image-and-caption slide when it returns null.
 */
internal open class FiniteCarouselAdapter constructor(
  private val recyclerView: RecyclerView,
  private val carouselType: CarouselType,
  val carouselGravity: CarouselGravity,
  private val autoWidthFixing: Boolean,
  private val imageScaleType: ImageView.ScaleType,
  private val imagePlaceholder: Drawable?
) : RecyclerView.Adapter<FiniteCarouselAdapter.MyViewHolder>() {

  class MyViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

  /**
   * The built-in slide, made in code: an image filling the slide with the caption at the bottom.
   */
  private class DefaultSlideBinding(
    val container: FrameLayout,
    val image: ImageView,
    val caption: TextView
  ) : ViewBinding {
    override fun getRoot(): View {
      return container
    }
  }

  var listener: CarouselListener? = null
  var showCaption: Boolean = true
  var captionMargin: Int = 0

  protected val dataList: MutableList<CarouselItem> = mutableListOf()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
    val binding = listener?.onCreateViewHolder(LayoutInflater.from(parent.context), parent)
      ?: createDefaultSlide(parent)

    val params = binding.root.layoutParams as? RecyclerView.LayoutParams
      ?: RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    // A BLOCK slide fills the space between the carousel paddings. A SHOWCASE slide keeps its own
    // width, cut down to that space when autoWidthFixing is on and the slide is wider.
    val visibleWidth = recyclerView.width - recyclerView.paddingLeft - recyclerView.paddingRight
    if (carouselType == CarouselType.BLOCK) {
      params.width = ViewGroup.LayoutParams.MATCH_PARENT
    } else if (autoWidthFixing && visibleWidth > 0 && params.width > visibleWidth) {
      params.width = visibleWidth
    }
    binding.root.layoutParams = params

    return MyViewHolder(binding)
  }

  override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
    val item = getItem(position) ?: return
    val realPosition = getRealDataPosition(position)

    val binding = holder.binding
    if (binding is DefaultSlideBinding) {
      binding.image.scaleType = imageScaleType
      if (item.imageDrawable != null) {
        binding.image.setImageResource(item.imageDrawable)
      } else {
        binding.image.setImageDrawable(imagePlaceholder)
      }
      binding.caption.text = item.caption
      binding.caption.visibility =
        if (showCaption && !item.caption.isNullOrEmpty()) View.VISIBLE else View.GONE
      (binding.caption.layoutParams as FrameLayout.LayoutParams).bottomMargin = captionMargin
    }

    listener?.onBindViewHolder(binding, item, realPosition)

    holder.itemView.setOnClickListener {
      listener?.onClick(realPosition, item)
    }
    holder.itemView.setOnLongClickListener {
      listener?.onLongClick(realPosition, item)
      true
    }
  }

  override fun getItemCount(): Int {
    return dataList.size
  }

  /**
   * Item shown at the adapter position, or null when there is none.
   */
  open fun getItem(position: Int): CarouselItem? {
    return dataList.getOrNull(position)
  }

  /**
   * Index in the data list of the item at the adapter position. Here both are the same.
   */
  open fun getRealDataPosition(position: Int): Int {
    return position
  }

  fun setData(data: List<CarouselItem>) {
    dataList.clear()
    dataList.addAll(data)
    notifyDataSetChanged()
  }

  private fun createDefaultSlide(parent: ViewGroup): ViewBinding {
    val context = parent.context
    val container = FrameLayout(context)
    container.layoutParams = RecyclerView.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )

    val image = ImageView(context)
    container.addView(
      image,
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    )

    val caption = TextView(context)
    caption.setTextColor(Color.WHITE)
    caption.setBackgroundColor(Color.argb(0x80, 0, 0, 0))
    val padding = (8 * context.resources.displayMetrics.density).toInt()
    caption.setPadding(padding, padding / 2, padding, padding / 2)
    container.addView(
      caption,
      FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
      )
    )

    return DefaultSlideBinding(container, image, caption)
  }
}
