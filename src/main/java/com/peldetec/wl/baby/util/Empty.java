package com.peldetec.wl.baby.util;

/**
 * 空类，没有任何成员
 */
class Empty {
}
