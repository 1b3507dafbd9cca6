/*
 * Declares a final class that holds only state, with no methods: an Android Context, a Handler, an
 * ExecutorService, three raw Maps and two static members.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.kk;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
	Context c;
	Handler d;
	ExecutorService e;
	b f;
	kk g;
	/**
	 * These Maps have no type parameters, so the compiler does not check their keys or values.
	 */
	Map h;
	Map i;
	Map j;
	/**
	 * Because this is static, all ImageManager instances share this single object.
	 */
	static final Object a = new Object();
	static HashSet b = new HashSet();
}
