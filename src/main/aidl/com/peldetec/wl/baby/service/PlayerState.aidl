package com.peldetec.wl.baby.service;

parcelable PlayerState;
