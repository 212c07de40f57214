/*
 * ServiceConnection that writes the binding state straight into its MediaServiceClient. On connect
 * it sets connected, wraps the binder as IMediaService and notifies any callback already
 * registered. On disconnect it clears only the connected flag.
 */
package com.peldetec.wl.baby.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.peldetec.wl.baby.aidl.IMediaService;

 class MediaServiceConnection implements ServiceConnection {
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        owner.connected = false;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        owner.connected = true;
        owner.mediaService = IMediaService.Stub.asInterface(binder);
        if(owner.mediaService != null && owner.callback != null) {
            owner.callback.onBinderReady(owner.mediaService);
        }
    }

    final MediaServiceClient owner;

    MediaServiceConnection(MediaServiceClient owner) {
        this.owner = owner;
    }
}
