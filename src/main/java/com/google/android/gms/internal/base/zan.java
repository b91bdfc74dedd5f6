/*
 * Declares an interface with no members, usable only as a type marker.
 */
package com.google.android.gms.internal.base;

public interface zan {
}
