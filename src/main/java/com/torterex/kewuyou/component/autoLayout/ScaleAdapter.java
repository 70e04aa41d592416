/*
 * Declares a single hook that maps a value between a base and a target screen size.
 */
package com.torterex.kewuyou.component.autoLayout;

public interface ScaleAdapter {

    float adapt(float pxOrDp, int baseScreenSize, int targetScreenSize);
}
