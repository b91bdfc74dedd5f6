package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.cache;

import android.util.LruCache;

// Holds at most maxSize entries, dropping the least recently used.
public class BoundedCache<K, V> extends LruCache<K, V> {
    public BoundedCache(int maxSize) {
        super(maxSize);
    }
}
