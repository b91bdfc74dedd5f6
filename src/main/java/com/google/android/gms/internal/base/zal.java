/*
 * Declares one method that builds an ExecutorService from a size, a thread factory and an int
 * mode.
 */
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zal {
    ExecutorService zaa(int size, ThreadFactory factory, int mode);
}
