/*
 * Declares one callback that hands an implementer the IMediaService binder.
 */
package com.peldetec.wl.baby.service;

import com.peldetec.wl.baby.aidl.IMediaService;

public interface ServiceCallback {
	void onBinderReady(IMediaService binder);
}
