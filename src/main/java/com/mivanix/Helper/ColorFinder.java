package com.mivanix.Helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/* Finds the colour that stands for a picture, to paint what is around it. */
public class ColorFinder {

    // ZERO_ZERO_PIX: the colour of the picture's top-left pixel
    public enum DominantColorMode {ZERO_ZERO_PIX}

    private final Context context;

    public ColorFinder(Context context) {
        this.context = context;
    }

    // loads the picture and hands its colour to the callback (nothing when the picture can't be loaded)
    public void findDominantColorFromURL(String url, DominantColorMode mode, DominantColorCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (mode == DominantColorMode.ZERO_ZERO_PIX)
                    callback.onColorFound(resource.getPixel(0, 0));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public interface DominantColorCallback {
        void onColorFound(int color);
    }
}
