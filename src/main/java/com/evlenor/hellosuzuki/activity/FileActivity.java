/*
 * Shows a PDF from a local file path passed in the "file" extra, keeping an indeterminate progress
 * bar visible until the viewer reports load complete or an error. onCreate turns the path into a
 * file Uri and hands it to the PDFView builder, whose load and error callbacks hide the progress
 * bar. The private helpers below run apart from that flow. They list PDF paths from the
 * MediaStore, request storage read permission, resolve a display name for a Uri, open a fixed file
 * through a chooser and queue a download of fileUrl with the system DownloadManager.
 */
package com.evlenor.hellosuzuki.activity;

import android.Manifest;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evlenor.hellosuzuki.R;
import com.evlenor.hellosuzuki.controls.pdfviewer.PDFView;
import com.evlenor.hellosuzuki.controls.pdfviewer.listener.OnErrorListener;
import com.evlenor.hellosuzuki.controls.pdfviewer.listener.OnLoadCompleteListener;
import com.evlenor.hellosuzuki.util.FontManager;
import com.evlenor.hellosuzuki.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FileActivity extends AppCompatActivity {

    String fileUrl;
    ProgressBar progressBar;
    /**
     * Request code sent with the storage permission request so the result callback can tell this
     * request apart from others.
     */
    public static final int PERMISSION_CODE = 42042;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file);
        Utils.setLanguage(FileActivity.this);

        //Custom UI
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolBarTitle = findViewById(R.id.tv_toolbar_title);
        tvToolBarTitle.setText(R.string.File);
        if (Locale.getDefault().getLanguage().equals("th")) {
            tvToolBarTitle.setTypeface(new FontManager(FileActivity.this).getFontBoldTh());
            tvToolBarTitle.setTextSize(24);
        } else {
            tvToolBarTitle.setTypeface(new FontManager(FileActivity.this).getFontBoldEn());
            tvToolBarTitle.setTextSize(20);
        }

        //Get extra passing from intent
        if (getIntent().hasExtra("file")) {
            fileUrl = getIntent().getStringExtra("file");
        }

        //ProgressBar
        progressBar = findViewById(R.id.pdfLoading);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);

        //PDF viewer
        PDFView pdfView = findViewById(R.id.pdfView);

        Uri fileUri = null;

        // Uri.fromFile treats fileUrl as a filesystem path. With no "file" extra, fileUrl stays
        // null, no load is started and the progress bar stays visible.
        if (fileUrl != null) {
            fileUri = Uri.fromFile(new File(fileUrl));
        }

        Log.e("AAA", "fileUrl:" + fileUrl);

        if (fileUrl != null) {
            // Opens on the first page with annotations drawn. Both callbacks hide the progress
            // bar, and an error also shows a short toast.
            pdfView.fromUri(fileUri)
                    .defaultPage(0)
                    .enableAnnotationRendering(true)
                    .onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {
                            progressBar.setVisibility(View.GONE);
                        }
                    })
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            Log.e("AAA", "error:" + t.getLocalizedMessage());
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(FileActivity.this, "Unable to load this file.", Toast.LENGTH_SHORT).show();
                        }
                    }).load();
        }
    }

    /**
     * Queries external MediaStore files whose MIME type equals the one mapped from the "pdf"
     * extension, newest first by DATE_ADDED, and collects the DATA column as paths. A null cursor
     * yields an empty list, and the cursor is closed after the loop.
     */
    private ArrayList<String> getPdfFiles() {
        Log.e("AAA", "Xall");
        ContentResolver contentResolver = getContentResolver();
        Uri externalUri = MediaStore.Files.getContentUri("external");
        String[] mimeTypes = { MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf") };
        String[] projection = { MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.DISPLAY_NAME };
        String selectionMimeType = MediaStore.Files.FileColumns.MIME_TYPE + "=?";
        String sortOrder = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
        Cursor cursor = contentResolver.query(externalUri, projection, selectionMimeType, mimeTypes, sortOrder);

        ArrayList<String> listOfAllFiles = new ArrayList<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int index_data = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                String path = cursor.getString(index_data);
                Log.e("AAA", "pdfName:" + path);
                listOfAllFiles.add(path);
            }
            cursor.close();
        }
        return listOfAllFiles;
    }

    private void askPermission() {
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // Requests READ_EXTERNAL_STORAGE only when it is not already granted. The answer arrives
        // asynchronously, so returning from this call does not mean access is available yet.
        if (ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_CODE);
        }
    }

    /**
     * For content Uris the provider's DISPLAY_NAME is used. Any other scheme, or a query that
     * returns no row, falls back to the last path segment, so a file Uri ending in /docs/a.pdf
     * yields "a.pdf".
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }

    private void openfile() {
        // Looks for a.pdf at the root of external storage and does nothing if it is absent.
        // NO_HISTORY keeps the viewer out of the back stack. When no app can open the file, the
        // exception is caught and nothing is shown.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "a.pdf");
        if (file.exists()) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            target.setDataAndType(Uri.fromFile(file), "application/pdf");
            target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            Intent intent = Intent.createChooser(target, "Open file");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    private void downloadFile() {
        // The file name is the text between the last '/' and the first '?' after it in the
        // Utils.removingPercentEncoding result, so ".../manual.pdf?alt=media" gives "manual.pdf".
        // The last segment must contain '?', since indexOf otherwise returns -1 and substring(0,
        // -1) throws.
        String decodedUrl = Utils.removingPercentEncoding(fileUrl);
        String lastSegment = decodedUrl.substring(decodedUrl.lastIndexOf('/') + 1, decodedUrl.length());
        String fileName = lastSegment.substring(0, lastSegment.indexOf('?'));
        // The request itself uses fileUrl as given. The download is saved in the public Downloads
        // folder under the derived name, with a notification that stays after completion.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl + ""));
        request.setTitle(fileName);
        request.setMimeType("application/pdf");
        request.allowScanningByMediaScanner();
        request.setAllowedOverMetered(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        DownloadManager Dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Dm.enqueue(request);
    }
}
