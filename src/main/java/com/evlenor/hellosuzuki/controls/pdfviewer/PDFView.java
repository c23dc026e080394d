package com.evlenor.hellosuzuki.controls.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.graphics.pdf.RenderParams;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlenor.hellosuzuki.controls.pdfviewer.listener.OnErrorListener;
import com.evlenor.hellosuzuki.controls.pdfviewer.listener.OnLoadCompleteListener;

import java.io.IOException;

/**
 * Shows a PDF as a vertical list of pages drawn with PdfRenderer. A page is drawn to the view's
 * width when it scrolls into sight. Open a document with fromUri(uri)...load().
 */
public class PDFView extends RecyclerView {

    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private boolean annotationRendering;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setBackgroundColor(Color.LTGRAY);
    }

    /** Starts the settings for showing the document at uri (a file: or content: Uri). */
    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public class Configurator {

        private final Uri uri;
        private int defaultPage;
        private boolean annotationRendering;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /** Zero-based page shown first. */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /**
         * Draws text and highlight annotations too. PdfRenderer can do this from Android 15 on;
         * older versions draw the page content only.
         */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /** Opens the document. The listener set with onLoad or onError is called before return. */
        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator configurator) {
        closeDocument();
        annotationRendering = configurator.annotationRendering;
        try {
            fileDescriptor = getContext().getContentResolver().openFileDescriptor(configurator.uri, "r");
            if (fileDescriptor == null) {
                throw new IOException("Cannot open " + configurator.uri);
            }
            renderer = new PdfRenderer(fileDescriptor);
        } catch (IOException | RuntimeException e) {
            // A missing file, an unreadable Uri and a damaged or protected PDF all end here.
            closeDocument();
            if (configurator.onErrorListener != null) {
                configurator.onErrorListener.onError(e);
            }
            return;
        }

        int pageCount = renderer.getPageCount();
        setAdapter(new PageAdapter());
        scrollToPosition(Math.max(0, Math.min(configurator.defaultPage, pageCount - 1)));
        if (configurator.onLoadCompleteListener != null) {
            configurator.onLoadCompleteListener.loadComplete(pageCount);
        }
    }

    private void closeDocument() {
        setAdapter(null);
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException ignored) {
                // Nothing more can be done with a descriptor that fails to close.
            }
            fileDescriptor = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        closeDocument();
        super.onDetachedFromWindow();
    }

    /** Draws one page into a white bitmap as wide as the view, keeping the page's proportions. */
    private Bitmap renderPage(int index) {
        PdfRenderer.Page page = renderer.openPage(index);
        try {
            int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            int height = Math.max(1, (int) ((long) width * page.getHeight() / page.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            if (annotationRendering && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                RenderParams params = new RenderParams.Builder(RenderParams.RENDER_MODE_FOR_DISPLAY)
                        .setRenderFlags(RenderParams.FLAG_RENDER_TEXT_ANNOTATIONS
                                | RenderParams.FLAG_RENDER_HIGHLIGHT_ANNOTATIONS)
                        .build();
                page.render(bitmap, null, null, params);
            } else {
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            }
            return bitmap;
        } finally {
            page.close();
        }
    }

    private static class PageHolder extends ViewHolder {

        final ImageView imageView;

        PageHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    private class PageAdapter extends Adapter<PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A thin gap shows where one page ends and the next begins.
            params.bottomMargin = (int) (4 * getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(params);
            return new PageHolder(imageView);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            holder.imageView.setImageBitmap(renderer == null ? null : renderPage(position));
        }

        @Override
        public int getItemCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }
    }
}
