package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.cache.BoundedCache;

/**
 * Drawable cache keyed by any object; passes a bound of 10 to BoundedCache.
 */
public final class zak extends BoundedCache<Object, Drawable> {
    public zak() {
        super(10);
    }
}
