/*
 * Shows a local PDF whose path comes from the "file" intent extra, inside an edge-to-edge screen
 * with a custom toolbar, and can offer sharing of that same file. onCreate sets up insets, the
 * status bar and the toolbar title font, and shows or hides the share button from the "isCanShare"
 * extra. It then hands the path to openPdf. A share tap re-reads the extras, turns the file into a
 * URI through uriFromFile and opens the system share chooser.
 */
package com.evlenor.hellosuzuki.activity

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Window
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.rajat.pdfviewer.util.hide
import com.rajat.pdfviewer.util.show
import com.evlenor.hellosuzuki.R
import com.evlenor.hellosuzuki.databinding.ActivityPdfViewBinding
import com.evlenor.hellosuzuki.databinding.CustomToolbarBinding
import com.evlenor.hellosuzuki.util.FontManager
import com.evlenor.hellosuzuki.util.Utils
import java.io.File
import java.util.Locale

class PdfViewActivity : AppCompatActivity() {
  private lateinit var binding: ActivityPdfViewBinding
  private lateinit var fileUrl:String
  private var toolbarBinding: CustomToolbarBinding? = null
  var isCanShare: Boolean = false


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    binding = ActivityPdfViewBinding.inflate(layoutInflater)
    setContentView(binding.root)
    // After enableEdgeToEdge the layout reaches under the system bars, so the root is padded by
    // their insets to keep the content clear of them.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
      insets
    }

    //set status bar
    val window: Window = window
    // Set the status bar color and enable light/dark icons
    window.apply {
      WindowInsetsControllerCompat(window, window.decorView)
        .isAppearanceLightStatusBars = false // Sets whether status bar icons should be dark or light
      addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      statusBarColor = ContextCompat.getColor(this@PdfViewActivity, R.color.colorTakumi)

    }
    Utils.setLanguage(this)


    //TOOLBAR
    val toolbar:Toolbar  = binding.toolbarPagePdf.toolbarPdf
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayShowTitleEnabled(false)
    binding.toolbarPagePdf.tvToolbarTitle.text = getString(R.string.File)

    val fontManager= FontManager(this)
    // Thai gets the bold Thai font at 24sp and every other language gets the bold English font at
    // 20sp; the plain textSize setter reads the value as sp.
    val customTypeface = if (Locale.getDefault().language == "th") fontManager.fontBoldTh else fontManager.fontBoldEn
    val textSizeInSp = if (Locale.getDefault().language == "th") 24f else 20f
    val tvTitle = binding.toolbarPagePdf.tvToolbarTitle
    tvTitle.typeface = customTypeface
    tvTitle.textSize = textSizeInSp

    // If the extra is absent this defaults to false, so the share button stays hidden.
    isCanShare = intent.getBooleanExtra("isCanShare", false)
    if(isCanShare){
      binding.toolbarPagePdf.shareButton.show()
    } else{
      binding.toolbarPagePdf.shareButton.hide()
    }

    binding.toolbarPagePdf.shareButton.setOnClickListener {
      // The extras are read again at tap time, so the shared file is the one being displayed. A
      // missing "fileName" leaves an empty name in the subject and chooser title.
      fileUrl = intent.getStringExtra("file").toString()
      val downloadedFile = File(fileUrl)
      val fileName  = intent.getStringExtra("fileName") ?: ""
      val uri = uriFromFile(this,downloadedFile)
      val titleShared = String.format(getString(R.string.ShareFilePdf),fileName )
      val subject = String.format(getString(R.string.ShareFileName),fileName )
      val intentShare = ShareCompat.IntentBuilder(this)
        .setType("application/pdf")  // or "*/*"
        .setSubject(subject)
        .addStream(uri)
        .setChooserTitle(titleShared)
        .startChooser()
    }

    // When the "file" extra is missing, toString on null gives the text "null", and that is what
    // openPdf receives as a path.
    fileUrl = intent.getStringExtra("file").toString()
    openPdf(fileUrl)


  }

  fun openPdf(url: String) {
    try {
     // The path becomes a file URI and then a File again before the viewer loads it. Any exception
     // on the way is caught and only logged, so the activity stays open.
     val file = Uri.fromFile( File(url))
     binding.pdfView.initWithFile( file.toFile());
    } catch (e: Exception) {
      Log.e("AAA","Error: $e")
    }
  }
  /**
   * On API 24 and above the authority must match a FileProvider declared for the app, and the file
   * must lie in its configured paths, or getUriForFile throws. Older versions get a plain file
   * URI.
   */
  fun uriFromFile(context: Context, file: File): Uri {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      FileProvider.getUriForFile(context, "com.evlenor.hellosuzuki.provider", file)
    } else {
      Uri.fromFile(file)
    }
  }
}
