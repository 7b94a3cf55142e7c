// Stand-in for the ZLoading library (com.zyao89.view.zloading), served by no registry reachable
// here: the animation styles the app asks for.
package com.zyao89.view.zloading;

/**
 * One style only.
 */
public enum Z_TYPE {
    CIRCLE_CLOCK
}
