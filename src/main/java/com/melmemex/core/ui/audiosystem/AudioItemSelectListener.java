/*
 * Callback that receives the AudioItem tapped in a list.
 */
package com.melmemex.core.ui.audiosystem;

public interface AudioItemSelectListener {
    void onSelect(AudioItem p);
}
