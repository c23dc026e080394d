/*
 * Shows a carousel of car models and, for the model in view, a logo, a web card, a pdf card and a
 * list of pdf rows loaded through the view model. Model data comes from the accessories.json asset
 * into carData, which is indexed by carousel position alongside logoList. Tapping a pdf row or the
 * pdf card stores the link in pdfLink, then checkPermission runs. It leads to
 * checkFileAndDownload, which opens a saved copy or collects downloadPdfFile. That flow fetches
 * the file with Ktor, sends progress to the progress bar, writes the file and calls openPdfFile.
 * pdfLink must be set before checkPermission, because the later steps read the field rather than a
 * parameter, and the shared isDownloading flag blocks back press and new taps while a fetch runs.
 */
package com.evlenor.hellosuzuki.activity

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.animation.ObjectAnimator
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
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elveum.elementadapter.adapter
import com.rajat.pdfviewer.util.hide
import com.evlenor.hellosuzuki.R
import com.evlenor.hellosuzuki.controls.carousel.listener.CarouselListener
import com.evlenor.hellosuzuki.controls.carousel.listener.CarouselOnScrollListener
import com.evlenor.hellosuzuki.controls.carousel.model.CarouselItem
import com.evlenor.hellosuzuki.controls.carousel.utils.dpToPx
import com.evlenor.hellosuzuki.controls.carousel.utils.setImage
import com.evlenor.hellosuzuki.databinding.ActivityAccesoriesBinding
import com.evlenor.hellosuzuki.databinding.ItemCustomFixedSizeLayout2Binding
import com.evlenor.hellosuzuki.databinding.ItemPdfListBinding
import com.evlenor.hellosuzuki.model.CarCarousel
import com.evlenor.hellosuzuki.model.CarModel
import com.evlenor.hellosuzuki.model.OwnerManualViewModel
import com.evlenor.hellosuzuki.model.PdfListItem
import com.evlenor.hellosuzuki.util.FontManager
import com.evlenor.hellosuzuki.util.ServiceUrl
import com.evlenor.hellosuzuki.util.Utils
import dagger.hilt.android.AndroidEntryPoint
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.onDownload
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.readRawBytes
import io.ktor.http.isSuccess
import java.io.File
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

@AndroidEntryPoint
class AccessoriesActivity : Hilt_AccessoriesActivity() {

    lateinit var binding: ActivityAccesoriesBinding
    /**
     * Supplies pdfLiveData, whose lists feed the pdf adapter; getCarSubModelWithIndex is called
     * with the carousel position to change that list.
     */
    private val viewModel : OwnerManualViewModel by viewModels()
    /**
     * Main-thread scope with its own Job, cancelled in onDestroy, so a download collected in
     * checkFileAndDownload stops with the activity; the launch in openPdfFile uses GlobalScope and
     * is not covered by it.
     */
    private val myScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * Set once in onCreate from the asset; looked up by carousel position, so its order must match
     * carouselItems and logoList, and every entry needs at least one subModel because index 0 is
     * read.
     */
    lateinit var carData: List<CarModel>

    /**
     * Position of the carousel after the last scroll state change; picks the logo and the view
     * model list.
     */
    var currentIndex = 0
    /**
     * Set by checkFileAndDownload to the full path of the local copy.
     */
    var localFilePath = ""
    /**
     * File name cut from the link in checkFileAndDownload and passed to the viewer as "fileName".
     */
    var localFileName = ""
    /**
     * Written by each pdf tap before checkPermission; read later by checkFileAndDownload and
     * downloadPdfFile.
     */
    var pdfLink = ""
    /**
     * True from the start of a download until its bytes have arrived. While it is set, back press
     * and new pdf taps are ignored.
     */
    var isDownloading = false

    /**
     * Seven logos, one per carousel item in the same order, indexed by currentIndex.
     */
    val logoList = arrayOf(
        R.drawable.logo_swift,
        R.drawable.logo_xl7,
        R.drawable.logo_celerio,
        R.drawable.logo_ertiga,
        R.drawable.logo_jimny,
        R.drawable.logo_jimny_offroad,
        R.drawable.logo_carry,
    )

    /**
     * onRequestPermissionsResult acts only on this request code.
     */
    private val PERMISSION_REQUEST_CODE = 888

    /**
     * Built on first use without locking, which holds because it is only touched from row binding
     * and runOnUiThread blocks on the main thread; the same instance is started on every pdf row
     * icon and both card logos.
     */
    private val animationForFavoriteFlag: AnimationSet by lazy(LazyThreadSafetyMode.NONE) {
        val scaleAnimation1 =
            ScaleAnimation(1f, 0.80f, 1f, 0.80f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val scaleAnimation2 =
            ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val scaleAnimation3 =
            ScaleAnimation(1f, 0.83f, 1f, 0.83f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        val animationSet = AnimationSet(true)
        animationSet.addAnimation(scaleAnimation1)
        animationSet.addAnimation(scaleAnimation2)
        animationSet.addAnimation(scaleAnimation3)
        animationSet.animations.forEachIndexed { index, animation ->
            animation.duration = 100L
            // Offsets of 0, 100 and 200 ms make the three 100 ms scales run one after another,
            // about 300 ms in all, each pivoting at the view centre.
            animation.startOffset = index * 100L
        }

        animationSet
    }

    /**
     * setContentView must come before the insets listener, since findViewById(R.id.main) searches
     * the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityAccesoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // With edge-to-edge enabled the content draws under the system bars, so the root is padded
        // by their insets to keep views clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // set status bar
        val window: Window = this.window
        val decorView: View = window.decorView
        val wic = WindowInsetsControllerCompat(window, decorView)
        // Light status bar appearance is turned off, so the icons are drawn light over the
        // colorTakumi background.
        wic.isAppearanceLightStatusBars = false
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorTakumi)

        Utils.setLanguage(this)

        // The callback is always enabled, so the default back action never runs; the activity
        // finishes only when no download is in progress, otherwise back is swallowed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Log.e("AAA","BACK PRESS")
                if (!isDownloading) {
                    finish()
                }
            }
        })

        setSupportActionBar(binding.toolbarPageAccessories.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val toolbarTitle: TextView = binding.toolbarPageAccessories.tvToolbarTitle
        toolbarTitle.setText(R.string.AccessoriesTitle)

        val fontManager = FontManager(this)
        // Thai locale gets Thai bold fonts and larger sizes (title 24, labels 20); any other
        // language uses English bold at 20 and 16.
        when (Locale.getDefault().language) {
            "th" ->  {
                toolbarTitle.typeface = fontManager.getFontBoldTh()
                toolbarTitle.textSize = 24.0F
                binding.tvCatalog.typeface = fontManager.getFontBoldTh()
                binding.tvCatalog.textSize = 20.0F
                binding.tvBrochure.typeface = fontManager.getFontBoldTh()
                binding.tvBrochure.textSize = 20.0F
            }
            else -> {
                toolbarTitle.typeface = fontManager.getFontBoldEn()
                toolbarTitle.textSize = 20.0F
                binding.tvCatalog.typeface = fontManager.getFontBoldEn()
                binding.tvCatalog.textSize = 16.0F
                binding.tvBrochure.typeface = fontManager.getFontBoldEn()
                binding.tvBrochure.textSize = 16.0F
            }
        }

        // decodeFromString throws if the JSON does not match CarCarousel, and nothing here catches
        // it, so a malformed asset stops onCreate.
        val jsonStringContent = assets.readAssetsFile("accessories.json")
        val carCarousel = Json.decodeFromString<CarCarousel>(jsonStringContent)
        Log.e("AAA", "obj:$carCarousel")
        carData = carCarousel.carCarousel
        binding.progressBar.hide()
        // Only PdfListItem.Details rows are bound; rows match by id and compare by equality, so
        // submitList updates just the rows that changed.
        val adapter = adapter<PdfListItem> {
            addBinding<PdfListItem.Details, ItemPdfListBinding> {
                areItemsSame = { oldCar, newCar -> oldCar.id == newCar.id }
                areContentsSame = { oldCat, newCat -> oldCat == newCat }
                bind { car ->

                    when (Locale.getDefault().language) {
                        "th" ->  {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvModel.autoSizeTextType
                                tvSubModel.autoSizeTextType
                                // On API 26 and up the model line auto-sizes between 14 and 15 dip
                                // and the sub line between 14 and 20 dip, in 1 dip steps.
                                tvModel.setAutoSizeTextTypeUniformWithConfiguration(14, 15, 1, TypedValue.COMPLEX_UNIT_DIP);
                                tvSubModel.setAutoSizeTextTypeUniformWithConfiguration(14, 20, 1, TypedValue.COMPLEX_UNIT_DIP);
                            }

                            tvModel.typeface = fontManager.getFontBoldEn()
                            tvModel.textSize = 15.0F
                            tvSubModel.typeface = fontManager.getFontRegularTh()
                            tvSubModel.textSize = 20.0F

                            tvModel.text = car.lineTh1
                            tvSubModel.text = car.lineTh2
                        }

                        else -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tvModel.autoSizeTextType
                                tvSubModel.autoSizeTextType
                                tvModel.setAutoSizeTextTypeUniformWithConfiguration(14, 15, 1, TypedValue.COMPLEX_UNIT_DIP);
                                tvSubModel.setAutoSizeTextTypeUniformWithConfiguration(14, 16, 1, TypedValue.COMPLEX_UNIT_DIP);
                            }

                            tvModel.typeface = fontManager.getFontBoldEn()
                            tvModel.textSize = 15.0F
                            tvSubModel.typeface = fontManager.getFontRegularEn()
                            tvSubModel.textSize = 16.0F

                            tvModel.text = car.lineEn1
                            tvSubModel.text = car.lineEn2
                        }
                    }

                    // The icon is reset and its animation replayed on every bind, including
                    // rebinds after a list change.
                    ivIcon.setImageResource(R.drawable.pdf_icon)
                    ivIcon.startAnimation(animationForFavoriteFlag)
                }
                listeners {
                    // A row tap stops the carousel and, unless a download is running, hands that
                    // row's own pdfLink to the permission check.
                    root.onClick { car ->
                        binding.carousel.stop()
                        if (!isDownloading) {
                            pdfLink = car.pdfLink
                            checkPermission()
                        }
                    }
                }
            }
        }

        (binding.pdfRecyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = true
        binding.pdfRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.pdfRecyclerView.adapter = adapter

        // Each list the view model posts replaces the rows through the diffing adapter.
        viewModel.pdfLiveData.observe(this@AccessoriesActivity, Observer { car ->
            adapter.submitList(car)
        })
        // Loads the list for index 0 before any scroll callback has set currentIndex.
        lifecycleScope.launch {
            viewModel.getCarSubModelWithIndex(currentIndex)
        }

        // Order here must match logoList and carData, since all three are read with the same
        // position.
        val carouselItems = mutableListOf<CarouselItem>()

        carouselItems.add(CarouselItem(R.drawable.s_text_model_swift, "Swift"))
        carouselItems.add(CarouselItem(R.drawable.s_text_model_xl7, "XL7"))
        carouselItems.add(CarouselItem(R.drawable.s_text_model_celerio))
        carouselItems.add(CarouselItem(R.drawable.s_text_model_ertiga, "Ertiga"))
        carouselItems.add(CarouselItem(R.drawable.s_text_model_jimny, "Jimny"))
        carouselItems.add(CarouselItem(R.drawable.s_text_model_jimny_offroad, "Jimny OffRoad"))
        carouselItems.add(CarouselItem(R.drawable.s_text_model_carry, "Carry"))

        binding.pdfRecyclerView.hide()
        with(binding) {
            carousel.apply {
                setData(carouselItems)
                setCarouselPadding(10.dpToPx(this@AccessoriesActivity))
                setScaleOnScroll(true)
                setScalingFactor(0.5f)
                setTouchToPause(true)
                setShowIndicator(true)
                setIndicatorMargin(50.dpToPx(this@AccessoriesActivity))
                setShowNavigationButtons(true)
                setAutoPlay(true)
                setAutoPlayDelay(4000)
                setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                setCarouselBackground(ColorDrawable(Color.parseColor("#FFFFFF")))
                setAutoWidthFixing(true)
                setInfiniteCarousel(true)
                setShowCaption(false)
                setCaptionMargin(0.dpToPx(this@AccessoriesActivity))
                registerLifecycle(lifecycle)
            }
        }

        binding.carousel.setCarouselListener(object : CarouselListener {
            override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ViewBinding {
                return ItemCustomFixedSizeLayout2Binding.inflate(layoutInflater, parent, false)
            }

            override fun onBindViewHolder(binding: ViewBinding, item: CarouselItem, position: Int) {
                (binding as ItemCustomFixedSizeLayout2Binding).imageView.setOnTouchListener { _, _ ->
                    this.onClick(position, item)
                    true
                }
                binding.imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                // The drawable given is used for the item image through setImage.
                binding.imageView.setImage(item, R.drawable.ic_wb_cloudy_with_padding)
            }

            override fun onClick(position: Int, carouselItem: CarouselItem) {
                binding.carousel.stop()
            }

            override fun onLongClick(position: Int, dataObject: CarouselItem) {
                Log.e("AAA", "ONLONGCLICK")
            }
        })
        // Moves the carousel one item at start-up.
        binding.carousel.next()
        binding.carousel.setOnScrollListener(object : CarouselOnScrollListener {
            // Runs on every scroll step; it replays the card animations, fades ivLogo and rebinds
            // both cards to this callback's position, while the logo still uses currentIndex,
            // which only changes when scrolling settles.
            override fun onScrolled(
                recyclerView: RecyclerView, dx: Int, dy: Int, position: Int, carouselItem: CarouselItem?
            ) {
                runOnUiThread {
                    binding.ivPdfLogo.startAnimation(animationForFavoriteFlag)
                    binding.ivWebLogo.startAnimation(animationForFavoriteFlag)
                    val animator: ObjectAnimator =
                        ObjectAnimator.ofFloat(binding.ivLogo, View.ALPHA, 1f, 0.2f)
                    animator.duration = 500
                    animator.start()
                    binding.ivLogo.setImageResource(logoList[currentIndex])

                    val animator2: ObjectAnimator =
                        ObjectAnimator.ofFloat(binding.ivLogo, View.ALPHA, 0.2f, 1f)
                    animator2.duration = 500
                    animator2.start()
                    binding.webCardView.setOnClickListener {
                        binding.carousel.stop()
                        // The web card opens the first subModel's webLink, with its English first
                        // line as the page header.
                        openWebview(carData[position].subModel[0].webLink, carData[position].subModel[0].lineEn1)
                    }
                    binding.pdfCardView.setOnClickListener {
                        binding.carousel.stop()
                        if (!isDownloading) {
                            pdfLink = carData[position].subModel[0].pdfLink
                            checkPermission()
                        }
                    }
                    when (Locale.getDefault().language) {
                        "th" ->  {
                        }
                        else -> {
                        }
                    }
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int, position: Int, carouselItem: CarouselItem?) {
                // Example: settling on the fourth item gives position 3, so logoList[3] is shown
                // and carData[3] backs both cards.
                currentIndex = position
                viewModel.getCarSubModelWithIndex(currentIndex)
                runOnUiThread {
                    binding.ivLogo.setImageResource(logoList[currentIndex])
                    binding.webCardView.setOnClickListener {
                        binding.carousel.stop()
                        openWebview(carData[position].subModel[0].webLink, carData[position].subModel[0].lineEn1)
                    }
                    binding.pdfCardView.setOnClickListener {
                        binding.carousel.stop()
                        if (!isDownloading) {
                            pdfLink = carData[position].subModel[0].pdfLink
                            checkPermission()
                        }
                    }
                    when (Locale.getDefault().language) {
                        "th" ->  {
                        }

                        else -> {
                        }
                    }
                }
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onRestoreInstanceState(savedInstanceState, persistentState)
    }

    /**
     * Cancelling myScope ends a running download collection, which closes the callbackFlow and
     * runs its awaitClose block.
     */
    override fun onDestroy() {
        super.onDestroy()
        myScope.cancel()
    }

    /**
     * Passes the address and header under the keys "url" and "headerText".
     */
    private fun openWebview(url: String, headerText: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", url)
        intent.putExtra("headerText", headerText)
        startActivity(intent)
    }

    @OptIn(DelicateCoroutinesApi::class)
    fun openPdfFile(filePath: String) {
        isDownloading = false
        binding.progressBar.hide()
        binding.progressBar.setProgress(0)
        GlobalScope.launch(Dispatchers.Main) {
            val intent = Intent(this@AccessoriesActivity, PdfViewActivity::class.java)
            intent.putExtra("file", filePath)
            intent.putExtra("fileName", localFileName)
            intent.putExtra("isCanShare", true)
            startActivity(intent)
        }
    }

    /**
     * Example: a decoded link of a/b.pdf?x=1 gives text after the last slash, b.pdf?x=1, and the
     * query cut gives b.pdf; a link with no slash keeps its whole text, because lastIndexOf
     * returns -1.
     */
    private fun checkFileAndDownload() {
        val newPdfLink = Utils.removingPercentEncoding(pdfLink)
        val startIndex = newPdfLink.lastIndexOf('/')
        val endIndex = newPdfLink.length
        val fileNamePdf = newPdfLink.substring(startIndex + 1, endIndex)
        val startIndex2 = 0
        // drop the query part of the link, if there is one
        val endIndex2 = fileNamePdf.indexOf('?').let { if (it < 0) fileNamePdf.length else it }
        val sliceOfFileName = fileNamePdf.substring(startIndex2, endIndex2)
        localFileName = sliceOfFileName
        // Files go to the app's own documents folder under external storage.
        val externalFilePath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.path + File.separator
        val localFile = File(externalFilePath + localFileName)
        localFilePath = localFile.path
        // An existing file counts as a finished download and is opened without going to the
        // network.
        if (localFile.exists()) { //pdf already exists, display pdf
            val outputFilePath = localFile.path
            openPdfFile(outputFilePath)
        } else {
            val localFileFolder = File(externalFilePath)
            // If the folder is missing and cannot be created, nothing happens and no download
            // starts.
            if (localFileFolder.exists() || localFileFolder.mkdirs()) {
                // Set before the launch, so back press and further taps are blocked from this
                // point.
                isDownloading = true
                myScope.launch {
                    val outputFilePath = localFile.path
                    // On a failure the flag is cleared and the bar hidden; each emitted value,
                    // including the 1000 sent for unknown lengths, is written straight into the
                    // bar's progress.
                    downloadPdfFile(outputFilePath).catch {
                        isDownloading = false
                        binding.progressBar.hide()
                    }.collect { progress ->
                        binding.progressBar.visibility = View.VISIBLE
                        binding.progressBar.progress = progress
                    }
                }
            }
        }
    }

    /* Starts a suspending block from non-suspending code */
    fun runSuspending(block: suspend () -> Unit) = block.startCoroutine(object : Continuation<Unit> {
        override val context: CoroutineContext = EmptyCoroutineContext

        override fun resumeWith(result: Result<Unit>) {
            result.getOrThrow()
        }
    })

    /**
     * Reads the whole asset as UTF-8 text; use closes the stream even if reading throws.
     */
    fun AssetManager.readAssetsFile(fileName: String): String = open(fileName).bufferedReader().use { it.readText() }

    /**
     * The flow is cold: each collection creates its own CIO client and fetches the file named by
     * pdfLink as it stands at that moment.
     */
    fun downloadPdfFile(outputFilePath: String): Flow<Int> {
        return callbackFlow {
            var bytes : ByteArray
            val client = HttpClient(CIO)
            var previousProgress = 0L
            val response: HttpResponse
            try {
                response = client.get(ServiceUrl.of(pdfLink)) {
                    // Example: 250000 of 1000000 bytes gives 25; a value is sent only when it
                    // exceeds the last one, so each percent goes out at most once and 0 never
                    // does. Without a content length, 1000 is sent on every chunk.
                    onDownload { bytesSentTotal, contentLength ->
                        if (contentLength != null) {
                            val progress = (bytesSentTotal * 100 / contentLength)
                            if (progress > previousProgress) {
                                previousProgress = progress
                                isDownloading = true
                                send(progress.toInt())
                            }
                        } else {
                            send(1000)
                        }

                    }
                }
                // get returns with the body already received, so the flag is cleared before the
                // bytes are read.
                isDownloading = false
                bytes = response.readRawBytes()
            } finally {
                // The client is closed on success and on any exception from get or readRawBytes.
                client.close()
            }
            // Only a successful, non-empty answer is kept and opened, since checkFileAndDownload
            // treats an existing file as already downloaded.
            if (response.status.isSuccess() && bytes.isNotEmpty()) {
                withContext(Dispatchers.IO) {
                    // The file is written in one go after the full body is in memory, so it does
                    // not appear while the download is still running.
                    File(outputFilePath).writeBytes(bytes)
                }
                isDownloading = false
                // The viewer is started on the main thread, since this code may be running on a
                // Ktor or IO thread.
                withContext(Dispatchers.Main) {
                    openPdfFile(outputFilePath)
                }
            }

            // callbackFlow requires awaitClose, so the flow stays open after the file is opened
            // until the collector is cancelled; the closing trySend does not throw on a closed
            // channel.
            awaitClose {
                isDownloading = false
                this.trySend(2000)
            }// The callback that is called when data is no longer needed.
        }
    }

    /**
     * API 33 and up goes straight to the file; API 29 to 32 asks only for read access; older
     * versions ask for write and read together. An answer to a request arrives in
     * onRequestPermissionsResult.
     */
    private fun checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            checkFileAndDownload()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request a permission, using a callback defined in onRequestPermissionsResult
                ActivityCompat.requestPermissions(this, arrayOf(READ_EXTERNAL_STORAGE), PERMISSION_REQUEST_CODE)
            } else {
                checkFileAndDownload()
            }
        } else {
            // Request a permission, using a callback defined in onRequestPermissionsResult
            if (ContextCompat.checkSelfPermission(this, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf<String>(
                        WRITE_EXTERNAL_STORAGE,
                        READ_EXTERNAL_STORAGE
                    ),
                    PERMISSION_REQUEST_CODE
                )
            } else {
                checkFileAndDownload()
            }
        }
    }

    /**
     * If read access is granted it downloads; if a rationale should be shown it only logs;
     * otherwise it falls back to checkPermission.
     */
    private fun launchPermission() {
        if (ContextCompat.checkSelfPermission(this,
                READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // You can use the API that requires the permission
            Log.e("AAA","checkSelfPermission PERMISSION_GRANTED")
            checkFileAndDownload()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_EXTERNAL_STORAGE)) {
            Log.e("AAA","shouldShowRequestPermissionRationale")
        } else {
            Log.e("AAA","ask ActivityCompat.requestPermissions")
            checkPermission()
        }
    }

    /**
     * Only the first result is checked, which is the write permission for requests made below API
     * 29; on denial nothing happens and pdfLink keeps the tapped link.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE ->
                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    checkFileAndDownload()
                } else {
                    // Permission request was denied.
                }
        }
    }

}
