package com.peldetec.wl.baby.model.homepage;

parcelable PlayImage;
