package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.jetbrains.annotations.NotNull;

public final class zao implements zal {
    public zao() {
    }

    /**
     * The zan argument is ignored; this behaves like the no-argument constructor.
     */
    public zao(zan ignored) {
        this();
    }

    // The requested size and mode are ignored; the pool always has two threads.
    @Override
    @NotNull
    public final ExecutorService zaa(int size, ThreadFactory factory, int mode) {
        // Threads come from the caller's factory, so their naming and priority follow it.
        return Executors.newFixedThreadPool(2, factory);
    }
}
