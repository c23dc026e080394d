package com.evlenor.hellosuzuki.popup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.evlenor.hellosuzuki.R;

/**
 * Full-screen photo viewer shown over the screen as soon as it is constructed. It shows the
 * picture at url, loaded with Glide behind a spinner, or the given bitmap when url is null. The
 * buttons close it, save the picture to the gallery, or share it.
 */
public class PhotoFullPopupWindow extends PopupWindow {

    private Context mContext;
    private PhotoView photoView;
    private ProgressBar loading;
    /**
     * The picture on show; null while the url is still loading or when it failed.
     */
    private Bitmap shownBitmap;

    public PhotoFullPopupWindow(Context context, int layout, View anchor, String url, Bitmap bitmap) {
        super(LayoutInflater.from(context).inflate(layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContext = context;
        View view = getContentView();
        setOutsideTouchable(true);
        setFocusable(true);

        photoView = view.findViewById(R.id.fullImage);
        loading = view.findViewById(R.id.imageLoading);

        ImageButton ibClose = view.findViewById(R.id.ib_close);
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ImageButton ibSaveImage = view.findViewById(R.id.ibSaveImage);
        ibSaveImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveToGallery();
            }
        });
        ImageButton ibShare = view.findViewById(R.id.ibShare);
        ibShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });

        if (url == null) {
            loading.setVisibility(View.GONE);
            shownBitmap = bitmap;
            photoView.setImageBitmap(bitmap);
        } else {
            loading.setIndeterminate(true);
            loading.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            loading.setVisibility(View.GONE);
                            shownBitmap = resource;
                            return false;
                        }
                    })
                    .into(photoView);
        }

        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * Adds the picture to the device's gallery; returns its content uri, or null when there is no
     * picture yet or the gallery refused it.
     */
    private Uri saveToGallery() {
        if (shownBitmap == null) {
            return null;
        }
        String location = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), shownBitmap,
                "IMG_" + System.currentTimeMillis(), null);
        return location == null ? null : Uri.parse(location);
    }

    private void share() {
        Uri uri = saveToGallery();
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(Intent.createChooser(intent, null));
    }
}
