/*
 * Callback that lets an activity pass back-key presses to a fragment and get a boolean result.
 */
package com.mirelor.cmyj.ui.fragment.center;

public interface BackHandleInterface {
    boolean onBackPressed();
}
