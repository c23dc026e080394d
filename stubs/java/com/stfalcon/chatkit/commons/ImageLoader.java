// Stand-in for ChatKit (com.github.stfalcon:chatkit): the app supplies how pictures are loaded.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(ImageView imageView, String url, Object payload);
}
