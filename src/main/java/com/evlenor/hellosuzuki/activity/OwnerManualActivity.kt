/*
 * Shows a carousel of car images above a list of PDF manuals and opens the chosen manual,
 * downloading it first when needed. When the carousel scrolls, its position becomes currentIndex
 * and is passed to the view model, whose pdfLiveData feeds the list adapter. Tapping a row stores
 * pdfLink and calls checkPermission, which leads to checkFileAndDownload. That method derives a
 * local file name and either opens a copy already on disk or collects the downloadPdfFile flow,
 * which writes the file and then calls openPdfFile to start PdfViewActivity. The shared
 * isDownloading flag blocks the back press and further row taps while a download runs, and myScope
 * is cancelled in onDestroy.
 */
package com.evlenor.hellosuzuki.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.PersistableBundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elveum.elementadapter.adapter
import com.rajat.pdfviewer.util.hide
import com.evlenor.hellosuzuki.R
import com.evlenor.hellosuzuki.controls.carousel.listener.CarouselListener
import com.evlenor.hellosuzuki.controls.carousel.listener.CarouselOnScrollListener
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem
import com.evlenor.hellosuzuki.controls.carousel.utils.Utils.dpToPx
import com.evlenor.hellosuzuki.controls.carousel.utils.Utils.setImage
import com.evlenor.hellosuzuki.databinding.ActivityOwnerManualBinding
import com.evlenor.hellosuzuki.databinding.ItemCustomFixedSizeLayout1Binding
import com.evlenor.hellosuzuki.databinding.ItemPdfListBinding
import com.evlenor.hellosuzuki.model.CarModel
import com.evlenor.hellosuzuki.model.CarSubModel
import com.evlenor.hellosuzuki.model.OwnerManualViewModel
import com.evlenor.hellosuzuki.model.PdfListItem
import com.evlenor.hellosuzuki.util.FontManager
import com.evlenor.hellosuzuki.util.ServiceUrl
import com.evlenor.hellosuzuki.util.Utils
import dagger.hilt.android.AndroidEntryPoint
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.readRawBytes
import io.ktor.http.isSuccess
import java.io.File
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@AndroidEntryPoint
class OwnerManualActivity : Hilt_OwnerManualActivity() {

    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityOwnerManualBinding
    private val viewModel: OwnerManualViewModel by viewModels()

    /**
     * Runs on the main thread with its own Job, so it is tied to no lifecycle; onDestroy cancels
     * it, which stops any download collection still running.
     */
    private val myScope = CoroutineScope(Dispatchers.Main + Job())

    lateinit var carData: List<CarModel>
    lateinit var pdfData: List<CarSubModel>
    /**
     * Carousel position passed to getCarSubModelWithIndex; it starts at 0, so the first list
     * requested is the one for the first image.
     */
    var currentIndex = 0

    /**
     * localFilePath and localFileName are set by checkFileAndDownload, and localFileName is handed
     * to the viewer. pdfLink is set on a row tap and read by both checkFileAndDownload and
     * downloadPdfFile, so it must be assigned before checkPermission runs.
     */
    var localFilePath = ""
    var localFileName = ""
    var pdfLink = ""

    /**
     * The request code that onRequestPermissionsResult matches to continue with the download.
     */
    private val PERMISSION_REQUEST_CODE = 999

    private val swipeThreshold = 100
    private val swipeVelocityThreshold = 100

    /**
     * True from the start of a download until the response is handled. While true, back presses
     * and row taps are ignored, so the activity stays alive to receive the result.
     */
    var isDownloading = false

    /**
     * Allows left and right swipes, and returns false from onMove so that rows cannot be dragged;
     * a swipe itself has no action.
     */
    val itemTouchHelperCallback: ItemTouchHelper.SimpleCallback =
        object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean = false

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }
        }

    /**
     * One instance is shared by every list row, and it is built on first use without locking, so
     * it must only be touched on the main thread. Three scale steps of 100 ms each start at
     * offsets 0, 100 and 200 ms (i * 100). They shrink the icon to 0.8, grow it to 1.5 and then
     * settle it at 0.83, a pulse of about 300 ms around the icon's centre.
     */
    private val animationForFavoriteFlag: AnimationSet by lazy(LazyThreadSafetyMode.NONE) {
        AnimationSet(true).apply {
            val animationDown = ScaleAnimation(
                1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )

            val animationUp = ScaleAnimation(
                1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )

            val animationNormal = ScaleAnimation(
                1.0f, 0.83f, 1.0f, 0.83f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )

            addAnimation(animationDown)
            addAnimation(animationUp)
            addAnimation(animationNormal)

            animations.forEachIndexed { i, a ->
                a.duration = 100
                a.startOffset = i * 100L
            }
        }
    }

    /**
     * Order matters: the binding is inflated and set as content before anything reads binding, and
     * the carousel's scroll listener is registered only after its data and listener are set.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = ActivityOwnerManualBinding.inflate(this.layoutInflater)
        val contentView = binding.root
        setContentView(contentView)

        // Locks the screen to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // With edge-to-edge on, content would lie under the system bars, so the root view is
        // padded by their insets. The insets are returned unconsumed so child views can still read
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }

        // False gives light status-bar icons, which stay readable on the coloured bar set below.
        val wic = WindowInsetsControllerCompat(window, window.decorView)
        wic.isAppearanceLightStatusBars = false
        window.addFlags((WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS))
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorTakumi))

        Utils.setLanguage(this)

        // While a download runs, back does nothing; otherwise the activity finishes.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Log.e("AAA", "BACK PRESS isDownloading:" + isDownloading + " progressAnimate:" + binding.progressBar.isAnimating)
                }

                if (!isDownloading)
                    finish()
            }
        })

        setSupportActionBar(binding.toolbarPageOwnermanual.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        binding.toolbarPageOwnermanual.tvToolbarTitle.setText(R.string.OwnerManual)

        // The Thai locale gets the bold Thai font at 24sp; every other locale gets bold English at
        // 20sp.
        val fontFamily = FontManager(this@OwnerManualActivity)
        binding.toolbarPageOwnermanual.tvToolbarTitle.also { textView ->
            if (Locale.getDefault().language == "th") {
                textView.typeface = fontFamily.fontBoldTh
                textView.textSize = 24f
            } else {
                textView.typeface = fontFamily.fontBoldEn
                textView.textSize = 20f
            }
        }

        // The carousel position of each image is the index passed to getCarSubModelWithIndex, so
        // this order is the index order the view model receives. The second item has no caption.
        val imageList = ArrayList<CarouselItem>()
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_swift, "Swift"
            )
        )
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_celerio
            )
        )
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_ertiga, "Ertiga"
            )
        )
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_ciaz, caption = "Ciaz"
            )
        )
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_xl7, caption = "XL7"
            )
        )
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_carry, caption = "Carry"
            )
        )
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_sx4, caption = "SX4"
            )
        )
        imageList.add(
            CarouselItem(
                imageDrawable = R.drawable.model_jimny, "Jimny"
            )
        )

        // The progress bar starts hidden; openPdfFile and the download path hide it again and
        // reset it.
        binding.progressBar.hide()

        // Rows are PdfListItem.Details. Items count as the same when their ids match and as
        // unchanged when they are equal, so submitList only rebinds rows that really changed.
        val adapter = adapter<PdfListItem> {

            addBinding<PdfListItem.Details, ItemPdfListBinding> {
                areItemsSame = { oldCar, newCar ->
                    oldCar.id == newCar.id
                }
                areContentsSame = { oldCat, newCat ->
                    oldCat == newCat
                }
                // In Thai, the second line uses lineTh2 in the Thai regular font at 20sp;
                // otherwise both lines use the English text and fonts. On API 26 and above,
                // auto-size bounds the first line to 14–15 dip and the second to 14–20 dip (Thai)
                // or 14–16 dip.
                bind { car ->

                    when {
                        Locale.getDefault().language == "th" -> {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvModel.autoSizeTextType
                                tvSubModel.autoSizeTextType
                                tvModel.setAutoSizeTextTypeUniformWithConfiguration(
                                    14, 15, 1, TypedValue.COMPLEX_UNIT_DIP
                                )
                                tvSubModel.setAutoSizeTextTypeUniformWithConfiguration(
                                    14, 20, 1, TypedValue.COMPLEX_UNIT_DIP
                                )
                            }

                            tvModel.typeface = fontFamily.fontBoldEn
                            tvModel.textSize = 15f
                            tvSubModel.typeface = fontFamily.fontRegularTh
                            tvSubModel.textSize = 20f

                            tvModel.text = car.lineTh1
                            tvSubModel.text = car.lineTh2
                        }

                        else -> {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvModel.autoSizeTextType
                                tvSubModel.autoSizeTextType
                                tvModel.setAutoSizeTextTypeUniformWithConfiguration(
                                    14, 15, 1, TypedValue.COMPLEX_UNIT_DIP
                                )
                                tvSubModel.setAutoSizeTextTypeUniformWithConfiguration(
                                    14, 16, 1, TypedValue.COMPLEX_UNIT_DIP
                                )
                            }

                            tvModel.typeface = fontFamily.fontBoldEn
                            tvModel.textSize = 15f
                            tvSubModel.typeface = fontFamily.fontRegularEn
                            tvSubModel.textSize = 16f

                            tvModel.text = car.lineEn1
                            tvSubModel.text = car.lineEn2
                        }
                    }

                    // The shared pulse animation restarts on every bind, so each rebound row
                    // animates again.
                    ivIcon.setImageResource(R.drawable.pdf_icon)
                    ivIcon.startAnimation(animationForFavoriteFlag)
                }

                listeners {
                    // Auto-play stops on any tap. A tap during a download is otherwise ignored, so
                    // a running download's link and file name are never replaced.
                    root.onClick { car ->
                        binding.carousel.stop()

                        if (!isDownloading) {
                            pdfLink = car.pdfLink
                            checkPermission()
                        }
                    }
                }
            }

        }.also { adapter ->
            (binding.pdfRecyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = true
            // A vertical list built from pdfLiveData.
            binding.pdfRecyclerView.layoutManager = LinearLayoutManager(this@OwnerManualActivity)
            binding.pdfRecyclerView.adapter = adapter

            // The observer follows the activity lifecycle, and each list the view model posts is
            // diffed into the adapter.
            viewModel.pdfLiveData.observe(this@OwnerManualActivity, adapter::submitList)
        }

        // Requests the list for index 0 before the user has scrolled the carousel.
        lifecycleScope.launch {
            viewModel.getCarSubModelWithIndex(currentIndex)
        }

        // Items are spaced by 10 dp, the indicator margin is 50 dp, and the carousel auto-plays
        // every 4000 ms and wraps around endlessly. Touching it pauses it.
        binding.carousel.also { carousel ->
            carousel.setData(imageList)
            carousel.setCarouselPadding(dpToPx(10, this@OwnerManualActivity))
            carousel.setScaleOnScroll(true)
            carousel.setScalingFactor(0.5f)
            carousel.setTouchToPause(true)
            carousel.setShowIndicator(true)
            carousel.setIndicatorMargin(dpToPx(50, this@OwnerManualActivity))
            carousel.setShowNavigationButtons(true)
            carousel.setAutoPlay(true)
            carousel.setAutoPlayDelay(4000)
            carousel.setImageScaleType(ImageView.ScaleType.FIT_CENTER)
            carousel.setCarouselBackground(ColorDrawable(Color.parseColor("#FFFFFF")))
            carousel.setAutoWidthFixing(true)
            carousel.setInfiniteCarousel(true)
            carousel.registerLifecycle(lifecycle)

            // Supplies the fixed-size item layout and binds each image with a fallback drawable.
            carousel.setCarouselListener(object : CarouselListener {
                override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
                    return ItemCustomFixedSizeLayout1Binding.inflate(layoutInflater, parent, false)
                }

                override fun onBindViewHolder(
                    holderBinding: ViewBinding,
                    item: CarouselItem,
                    position: Int
                ) {
                    // The touch listener returns true, so it consumes every touch event on the
                    // image and each one calls onClick, which stops auto-play.
                    val binding = holderBinding as ItemCustomFixedSizeLayout1Binding
                    binding.imageView.setOnTouchListener { _, _ ->
                        onClick(position, item)
                        true
                    }
                    binding.imageView.let {
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                        setImage(it, item, R.drawable.ic_wb_cloudy_with_padding)
                    }
                }

                override fun onClick(position: Int, carouselItem: CarouselItem) {
                    binding.carousel.stop()
                }

                override fun onLongClick(position: Int, dataObject: CarouselItem) {
                    Log.e("AAA", "ONLONGCLICK")
                }
            })

            // Advances one item as soon as the carousel is set up.
            carousel.next()
            // Every scroll-state change, not only the settled one, takes the reported position as
            // currentIndex and asks the view model again, so the same index can be requested more
            // than once.
            binding.carousel.setOnScrollListener(object : CarouselOnScrollListener {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                    position: Int,
                    carouselItem: CarouselItem?
                ) {
                    currentIndex = position
                    viewModel.getCarSubModelWithIndex(currentIndex)
                }

                override fun onScrolled(
                    recyclerView: RecyclerView,
                    dx: Int,
                    dy: Int,
                    position: Int,
                    carouselItem: CarouselItem?
                ) {
                }
            })
        }
    }

    /**
     * A negative x distance moves the finger left; y stays fixed.
     */
    fun ViewGroup.performSwipeToLeft(target: View, distance: Float) {
        performSwipe(target, -distance, 0f)
    }

    fun ViewGroup.performSwipeToRight(target: View, distance: Float) {
        performSwipe(target, distance, 0f)
    }

    // Simulates a touch swipe on the target by dispatching down, move and up events to this view group.
    fun ViewGroup.performSwipe(target: View, distanceX: Float, distanceY: Float) {

        // Raw coordinates start 1 px inside the target's top-left corner in window terms.
        // setLocation then rewrites each event to coordinates local to this view group, which is
        // what its dispatchTouchEvent expects. Example: group at (0, 200) and target at (40, 300)
        // give raw (41, 301) and local (41, 101).
        val parentLocation = IntArray(2)
        getLocationInWindow(parentLocation)

        val targetLocation = IntArray(2)
        target.getLocationInWindow(targetLocation)

        val startX = (targetLocation[0] + 1.0f)
        val startY = targetLocation[1] + 1.0f

        val targetLocationX = targetLocation[0] - parentLocation[0] + 1.0f
        val targetLocationY = targetLocation[1] - parentLocation[1] + 1.0f

        // Steps run from i = 0 to 20, so at most 21 move events are sent, each offset by i ×
        // distance / 20. For a distance of -300, step 5 is at -75.
        val moveSpeed = 20

        val downTime = SystemClock.uptimeMillis()
        var eventTime = SystemClock.uptimeMillis()

        val downEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, startX, startY, 0)
        Log.e("AAA", "setLocation1")
        downEvent.setLocation(targetLocationX, targetLocationY)
        downEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN)

        dispatchTouchEvent(downEvent)

        var i = 0

        while (i in 0..moveSpeed) {

            val deltaX = (i.toFloat() * distanceX).div(moveSpeed.toFloat())
            val deltaY = (i.toFloat() * distanceY).div(moveSpeed.toFloat())

            val localMoveY = (targetLocationY.plus(deltaY))
            val localMoveX = (targetLocationX.plus(deltaX))

            val moveY = (startY.plus(deltaY))
            val moveX = (startX.plus(deltaX))

            // Stops once the raw point would come within 10 px of the window's left or top edge.
            // Example: start x 41 and distance -300 give 41 − 15i; i = 3 gives -4 and breaks, so
            // only steps 0 to 2 are sent.
            if (moveX <= 10f || moveY <= 10f)
                break

            // Each move is 1 ms after the previous one, so events stay in time order after the
            // down event.
            eventTime += 1

            val moveEvent = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_MOVE, moveX, moveY, 0)
            Log.e("AAA", "setLocation2")
            moveEvent.setLocation(localMoveX, localMoveY)
            moveEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN)

            dispatchTouchEvent(moveEvent)

            i++
        }

        // The up event lands on the last move actually sent, at step i − 1. After a full loop i is
        // 21, giving the whole distance; after a break at i = 3 it is step 2 (-30). maxOf keeps a
        // break at i = 0 at the start point.
        val finalDelta = (maxOf(i - 1, 0).toFloat() * distanceX).div(moveSpeed.toFloat())
        val finalDeltaY = (maxOf(i - 1, 0).toFloat() * distanceY).div(moveSpeed.toFloat())

        val upEvent = MotionEvent.obtain(
            downTime, eventTime + 1, MotionEvent.ACTION_UP, startX + finalDelta, startY + finalDeltaY, 0
        )

        upEvent.setLocation(targetLocationX + finalDelta, targetLocationY + finalDeltaY)
        upEvent.setSource(InputDevice.SOURCE_TOUCHSCREEN)
        dispatchTouchEvent(upEvent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    /**
     * Cancelling myScope cancels a running download collection; the flow's finally block then
     * closes the HTTP client.
     */
    override fun onDestroy() {
        super.onDestroy()
        myScope.cancel()
    }

    /**
     * Clears the download state and progress, then starts the viewer with the path, localFileName
     * and sharing allowed. localFileName must already have been set by checkFileAndDownload.
     */
    fun openPdfFile(filePath: String) {
        isDownloading = false
        binding.progressBar.hide()

        binding.progressBar.progress = 0

        GlobalScope.launch(Dispatchers.Main) {
            val intent = Intent(this@OwnerManualActivity, PdfViewActivity::class.java).apply {
                putExtra("file", filePath)
                putExtra("fileName", localFileName)
                putExtra("isCanShare", true)
            }
            startActivity(intent)
        }
    }

    private fun checkFileAndDownload() {
        // The link is percent-decoded, cut after its last '/', then cut before any '?'. Example:
        // "a/b/Owner%20Manual.pdf?v=2" gives "Owner Manual.pdf". The !! throws if decoding returns
        // null.
        val fileName = Utils.removingPercentEncoding(pdfLink)!!
        val fileNameTmp = fileName.substring(fileName.lastIndexOf('/') + 1, fileName.length)
        // Strip the query string, if any
        val queryIndex = fileNameTmp.indexOf('?')
        val newFileName: String = if (queryIndex >= 0) fileNameTmp.substring(0, queryIndex) else fileNameTmp
        localFileName = newFileName

        val directory: File?
        directory = this@OwnerManualActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        val file = File(directory?.path + File.separator + newFileName)
        localFilePath = file.path

        // A file already on disk is opened without any network request, so a given name is
        // downloaded at most once.
        if (file.exists()) {
            openPdfFile(file.path)
        } else {
            val fileDirs = File(directory?.path + File.separator)
            // If the directory neither exists nor can be created, nothing happens and
            // isDownloading stays false.
            if (fileDirs.exists() || fileDirs.mkdirs()) {
                // Set before the coroutine starts, so a second tap or a back press in the meantime
                // is ignored.
                isDownloading = true
                myScope.launch {
                    // Collection runs on the main thread and only logs. Values below 100 are
                    // percentages, while 1000 and 2000 are the codes treated as done and as error.
                    downloadPdfFile(file.path).collect { progress ->
                        when {
                            progress == 1000 -> {
                                Log.e("AAA", "progress DONE:$progress")
                            }

                            progress < 100 -> {
                                Log.e("AAA", "progress:$progress")
                            }

                            progress == 2000 -> {
                                Log.e("AAA", "progress ERROR:$progress")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the block at once on the calling thread, with no dispatcher or job. When the block
     * completes, resumeWith rethrows any exception it ended with to whichever thread resumed it
     * last.
     */
    fun runSuspending(block: suspend () -> Unit) {
        block.startCoroutine(object : Continuation<Unit> {
            override val context: CoroutineContext = EmptyCoroutineContext

            override fun resumeWith(result: Result<Unit>) {
                result.getOrThrow()
            }
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun downloadPdfFile(outputFilePath: String): Flow<Int> = callbackFlow {

        // A new CIO client is created for each download and closed in finally.
        val client = HttpClient(CIO)
        // Progress is sent only after more than 100000 bytes have arrived since the last send.
        // Example: 250000 of 2000000 bytes gives 250000 × 100 / 2000000 = 12. With no content
        // length, the count is divided by itself and gives 100.
        var previousValue: Long = 0

        try {
            val httpResponse = client.prepareGet(ServiceUrl.of(pdfLink)) {
                onDownload { bytesSentTotal, contentLength ->
                    if (bytesSentTotal.minus(previousValue) > 100000L) {
                        previousValue = bytesSentTotal
                        val progress = bytesSentTotal.times(100).div(contentLength ?: bytesSentTotal).toInt()
                        send(progress)
                    }
                }
            }.execute()

            // execute returns once the response has been received. readRawBytes then holds the
            // whole body in memory before it is written.
            isDownloading = false

            val byteArray = httpResponse.readRawBytes()

            // Only a successful, non-empty answer is kept and opened: a kept file is never downloaded
            // again, so an error page kept here would be opened as the manual from then on.
            if (httpResponse.status.isSuccess() && byteArray.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    File(outputFilePath).writeBytes(byteArray)
                }

                isDownloading = false

                withContext(Dispatchers.Main) {
                    binding.progressBar.hide()
                    binding.progressBar.refreshDrawableState()

                    openPdfFile(outputFilePath)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation, for example from onDestroy, is rethrown so it propagates. Any other
            // exception is logged and swallowed, and nothing is opened.
            throw e
        } catch (e: Exception) {
            Log.e("AAA", "download failed: " + e.message)
        } finally {
            // The client and the channel are closed on every outcome, which ends the collector's
            // loop.
            client.close()
            close()
        }

        // callbackFlow requires awaitClose. Its block clears isDownloading when the channel
        // closes, and 2000 is the code the collector logs as an error.
        awaitClose {

            isDownloading = false

            Log.e("AAA", "awaitClose")
            trySend(2000) // emit last value before close
        }
    }

    /**
     * API 33 and above go straight to the download. API 29–32 request read access; older versions
     * request write and read but test only read. When a request is made, the download continues
     * only from onRequestPermissionsResult.
     */
    private fun checkPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkFileAndDownload()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
            } else {
                checkFileAndDownload()
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    PERMISSION_REQUEST_CODE
                )
            } else {
                checkFileAndDownload()
            }
        }
    }

    /**
     * If read access is granted, it downloads. In the rationale case it only logs. Otherwise it
     * goes through checkPermission.
     */
    private fun launchPermission() {
        when {
            ContextCompat.checkSelfPermission(
                this@OwnerManualActivity, Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED -> {
                Log.e("AAA", "checkSelfPermission PERMISSION_GRANTED")
                checkFileAndDownload()
            }
            ActivityCompat.shouldShowRequestPermissionRationale(
                this@OwnerManualActivity, Manifest.permission.READ_EXTERNAL_STORAGE
            ) -> Log.e("AAA", "shouldShowRequestPermissionRationale")

            else -> {
                Log.e("AAA", "ask ActivityCompat.requestPermissions")
                checkPermission()
            }
        }
    }


    /**
     * Only the first result is checked: read access on API 29–32, and write access below that,
     * since write is listed first. A denial only logs, so the user has to tap the row again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE ->

                // If the permission request is cancelled, the result array is empty.
                if (grantResults.isNotEmpty()
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Log.e("AAA", "onRequestPermissionsResult PERMISSION_GRANTED")
                    checkFileAndDownload()
                } else {
                    Log.e("AAA", "onRequestPermissionsResult PERMISSION_REJECT")
                }
        }
    }

    /**
     * Reads the whole asset as text and closes the reader through use; opening a missing asset
     * throws.
     */
    fun AssetManager.readAssetsFile(fileName: String): String =
        open(fileName).bufferedReader().use { it.readText() }

}
