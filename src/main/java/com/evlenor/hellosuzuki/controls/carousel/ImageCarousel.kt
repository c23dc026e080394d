package com.evlenor.hellosuzuki.controls.carousel

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.hellosuzuki.controls.carousel.adapter.FiniteCarouselAdapter
import com.evlenor.hellosuzuki.controls.carousel.adapter.InfiniteCarouselAdapter
import com.evlenor.hellosuzuki.controls.carousel.listener.CarouselListener
import com.evlenor.hellosuzuki.controls.carousel.listener.CarouselOnScrollListener
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselGravity
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselType
import com.evlenor.hellosuzuki.controls.carousel.utils.dpToPx

/**
 * A horizontal, swipeable row of image slides with page dots, previous/next buttons and optional
 * auto-play. Every setting is changed through its setter; none is read from XML attributes.
 */
class ImageCarousel @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val recyclerView = RecyclerView(context)
  private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
  private val snapHelper = PagerSnapHelper()
  private val indicator = LinearLayout(context)
  private val previousButton = TextView(context)
  private val nextButton = TextView(context)

  private val carouselType = CarouselType.BLOCK
  private val carouselGravity = CarouselGravity.CENTER

  private var adapter: FiniteCarouselAdapter? = null
  private var data: List<CarouselItem> = emptyList()
  private var carouselListener: CarouselListener? = null
  private var onScrollListener: CarouselOnScrollListener? = null

  private var infinite = false
  private var autoPlayOn = false
  private var autoPlayDelayMillis = 3000L
  private var scaleSlides = false
  private var slideScalingFactor = 0.15f
  private var pauseOnTouch = true
  private var widthFixing = true
  private var scaleType = ImageView.ScaleType.CENTER_CROP
  private var captionShown = true
  private var captionMarginPx = 0
  private var carouselPadding = 0

  /** Set when next() or the previous button asked for a scroll before the first layout. */
  private var scrollPending = false

  /** Adapter position of the slide in the middle of the carousel. */
  private var currentPosition = 0

  private val autoPlayHandler = Handler(Looper.getMainLooper())
  private val autoPlayRunnable = object : Runnable {
    override fun run() {
      if (autoPlayOn) {
        next()
        autoPlayHandler.postDelayed(this, autoPlayDelayMillis)
      }
    }
  }

  init {
    recyclerView.layoutManager = layoutManager
    recyclerView.clipToPadding = false
    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    snapHelper.attachToRecyclerView(recyclerView)
    recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
      if (scrollPending && recyclerView.width > 0) {
        scrollPending = false
        recyclerView.post { scrollToCurrentPosition() }
      }
    }
    addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

    indicator.orientation = LinearLayout.HORIZONTAL
    addView(
      indicator,
      LayoutParams(
        LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT,
        Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
      )
    )

    setUpNavigationButton(previousButton, "\u2039", Gravity.START or Gravity.CENTER_VERTICAL)
    setUpNavigationButton(nextButton, "\u203A", Gravity.END or Gravity.CENTER_VERTICAL)
    previousButton.setOnClickListener { previous() }
    nextButton.setOnClickListener { next() }

    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        updateCurrentPosition()
        val position = adapter?.getRealDataPosition(currentPosition) ?: -1
        if (position >= 0) {
          onScrollListener?.onScrollStateChanged(
            recyclerView, newState, position, adapter?.getItem(currentPosition)
          )
        }
      }

      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scaleSlides) {
          scaleChildren()
        }
        updateCurrentPosition()
        val position = adapter?.getRealDataPosition(currentPosition) ?: -1
        if (position >= 0) {
          onScrollListener?.onScrolled(
            recyclerView, dx, dy, position, adapter?.getItem(currentPosition)
          )
        }
      }
    })

    // While a finger is down auto-play waits; it goes on after the finger is lifted.
    recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
      override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (pauseOnTouch) {
          when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> autoPlayHandler.removeCallbacks(autoPlayRunnable)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> restartAutoPlay()
          }
        }
        return false
      }
    })

    initAdapter()
  }

  fun setData(data: List<CarouselItem>) {
    this.data = ArrayList(data)
    adapter?.setData(this.data)
    buildIndicator()
    resetPosition()
  }

  /** Space in pixels on both sides of the slides, where the neighbouring slides show. */
  fun setCarouselPadding(padding: Int) {
    carouselPadding = padding
    applyCarouselPadding()
  }

  /** When on, slides shrink as they move away from the middle, by up to the scaling factor. */
  fun setScaleOnScroll(scaleOnScroll: Boolean) {
    scaleSlides = scaleOnScroll
    if (!scaleOnScroll) {
      for (i in 0 until recyclerView.childCount) {
        recyclerView.getChildAt(i).scaleX = 1f
        recyclerView.getChildAt(i).scaleY = 1f
      }
    }
  }

  fun setScalingFactor(scalingFactor: Float) {
    slideScalingFactor = scalingFactor
  }

  fun setTouchToPause(touchToPause: Boolean) {
    pauseOnTouch = touchToPause
  }

  fun setShowIndicator(showIndicator: Boolean) {
    indicator.visibility = if (showIndicator) View.VISIBLE else View.GONE
  }

  /** Distance in pixels between the page dots and the bottom of the carousel. */
  fun setIndicatorMargin(margin: Int) {
    (indicator.layoutParams as LayoutParams).bottomMargin = margin
    indicator.requestLayout()
  }

  fun setShowNavigationButtons(showNavigationButtons: Boolean) {
    val visibility = if (showNavigationButtons) View.VISIBLE else View.GONE
    previousButton.visibility = visibility
    nextButton.visibility = visibility
  }

  /** Moves to the next slide every auto-play delay until stop() is called. */
  fun setAutoPlay(autoPlay: Boolean) {
    autoPlayOn = autoPlay
    restartAutoPlay()
  }

  /** Time between automatic slides, in milliseconds. */
  fun setAutoPlayDelay(autoPlayDelay: Int) {
    autoPlayDelayMillis = autoPlayDelay.toLong()
    restartAutoPlay()
  }

  /** Scale type of the built-in slide's image. */
  fun setImageScaleType(imageScaleType: ImageView.ScaleType) {
    scaleType = imageScaleType
    initAdapter()
  }

  fun setCarouselBackground(background: Drawable?) {
    recyclerView.background = background
  }

  fun setAutoWidthFixing(autoWidthFixing: Boolean) {
    widthFixing = autoWidthFixing
    initAdapter()
  }

  /** When on, the slides repeat endlessly in both directions. */
  fun setInfiniteCarousel(infiniteCarousel: Boolean) {
    infinite = infiniteCarousel
    initAdapter()
  }

  fun setShowCaption(showCaption: Boolean) {
    captionShown = showCaption
    adapter?.showCaption = showCaption
    adapter?.notifyDataSetChanged()
  }

  /** Distance in pixels between the built-in slide's caption and the bottom of the slide. */
  fun setCaptionMargin(captionMargin: Int) {
    captionMarginPx = captionMargin
    adapter?.captionMargin = captionMargin
    adapter?.notifyDataSetChanged()
  }

  /**
   * Ties auto-play to lifecycle: it waits while paused, goes on when resumed and ends with
   * destroy.
   */
  fun registerLifecycle(lifecycle: Lifecycle) {
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
      when (event) {
        Lifecycle.Event.ON_PAUSE -> autoPlayHandler.removeCallbacks(autoPlayRunnable)
        Lifecycle.Event.ON_RESUME -> restartAutoPlay()
        Lifecycle.Event.ON_DESTROY -> stop()
        else -> {}
      }
    })
  }

  fun setCarouselListener(listener: CarouselListener?) {
    carouselListener = listener
    initAdapter()
  }

  fun setOnScrollListener(listener: CarouselOnScrollListener?) {
    onScrollListener = listener
  }

  /**
   * Scrolls to the next slide. In a finite carousel the last slide is followed by the first.
   */
  fun next() {
    val count = adapter?.itemCount ?: 0
    if (count == 0) {
      return
    }
    currentPosition = if (currentPosition + 1 < count) currentPosition + 1 else 0
    scrollToCurrentPosition()
  }

  /** Ends auto-play. It stays off until setAutoPlay(true) is called again. */
  fun stop() {
    autoPlayOn = false
    autoPlayHandler.removeCallbacks(autoPlayRunnable)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    restartAutoPlay()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    applyCarouselPadding()
  }

  override fun onDetachedFromWindow() {
    autoPlayHandler.removeCallbacks(autoPlayRunnable)
    super.onDetachedFromWindow()
  }

  private fun previous() {
    val count = adapter?.itemCount ?: 0
    if (count == 0) {
      return
    }
    currentPosition = if (currentPosition > 0) currentPosition - 1 else count - 1
    scrollToCurrentPosition()
  }

  /**
   * Slides to currentPosition. Before the carousel has a width every slide would measure 0 px,
   * and scrolling an endless list of them would never end, so the scroll waits for the layout.
   */
  private fun scrollToCurrentPosition() {
    if (recyclerView.width > 0) {
      recyclerView.smoothScrollToPosition(currentPosition)
    } else {
      scrollPending = true
    }
  }

  /**
   * The padding is left out while the carousel is narrower than it: the list would otherwise try
   * to fill the padding with slides 0 px wide.
   */
  private fun applyCarouselPadding() {
    val padding = if (width > 2 * carouselPadding) carouselPadding else 0
    if (recyclerView.paddingLeft != padding) {
      recyclerView.setPadding(padding, 0, padding, 0)
    }
  }

  private fun restartAutoPlay() {
    autoPlayHandler.removeCallbacks(autoPlayRunnable)
    if (autoPlayOn) {
      autoPlayHandler.postDelayed(autoPlayRunnable, autoPlayDelayMillis)
    }
  }

  /**
   * Builds a new adapter from the current settings. It is called by every setter the adapter
   * depends on, so the order of the setters does not matter.
   */
  private fun initAdapter() {
    val newAdapter = if (infinite) {
      InfiniteCarouselAdapter(
        recyclerView, carouselType, carouselGravity, widthFixing, scaleType, null
      )
    } else {
      FiniteCarouselAdapter(
        recyclerView, carouselType, carouselGravity, widthFixing, scaleType, null
      )
    }
    newAdapter.listener = carouselListener
    newAdapter.showCaption = captionShown
    newAdapter.captionMargin = captionMarginPx
    newAdapter.setData(data)
    adapter = newAdapter
    recyclerView.adapter = newAdapter
    resetPosition()
  }

  /**
   * Goes back to the first slide. An infinite carousel starts in the middle of its range, on a
   * multiple of the data size, so it can be scrolled far either way.
   */
  private fun resetPosition() {
    val size = data.size
    currentPosition = if (infinite && size > 0) {
      val middle = Int.MAX_VALUE / 2
      middle - middle % size
    } else {
      0
    }
    if (size > 0) {
      recyclerView.scrollToPosition(currentPosition)
    }
    updateIndicator()
  }

  /**
   * Takes the slide the snap helper would settle on as the current one; a scroll still waiting for
   * the first layout keeps its target.
   */
  private fun updateCurrentPosition() {
    if (scrollPending) {
      return
    }
    val snapView = snapHelper.findSnapView(layoutManager) ?: return
    val position = layoutManager.getPosition(snapView)
    if (position != RecyclerView.NO_POSITION && position != currentPosition) {
      currentPosition = position
      updateIndicator()
    }
  }

  private fun scaleChildren() {
    val width = recyclerView.width
    if (width == 0) {
      return
    }
    val middle = width / 2f
    for (i in 0 until recyclerView.childCount) {
      val child = recyclerView.getChildAt(i)
      val childMiddle = (child.left + child.right) / 2f
      val distance = minOf(1f, Math.abs(middle - childMiddle) / width)
      val scale = 1f - slideScalingFactor * distance
      child.scaleX = scale
      child.scaleY = scale
    }
  }

  private fun buildIndicator() {
    indicator.removeAllViews()
    val size = 8.dpToPx(context)
    val margin = 4.dpToPx(context)
    for (i in data.indices) {
      val dot = View(context)
      val params = LinearLayout.LayoutParams(size, size)
      params.setMargins(margin, margin, margin, margin)
      indicator.addView(dot, params)
    }
    updateIndicator()
  }

  private fun updateIndicator() {
    val selected = adapter?.getRealDataPosition(currentPosition) ?: -1
    for (i in 0 until indicator.childCount) {
      val dot = GradientDrawable()
      dot.shape = GradientDrawable.OVAL
      dot.setColor(if (i == selected) Color.DKGRAY else Color.LTGRAY)
      indicator.getChildAt(i).background = dot
    }
  }

  private fun setUpNavigationButton(button: TextView, text: String, gravity: Int) {
    button.text = text
    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36f)
    button.setTextColor(Color.GRAY)
    val padding = 12.dpToPx(context)
    button.setPadding(padding, 0, padding, 0)
    addView(
      button,
      LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
    )
  }
}
