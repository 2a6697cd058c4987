/*
 * Serializable audio entry: display name, url and numeric id.
 */
package com.melmemex.core.ui.audiosystem;

import java.io.Serializable;

public class AudioItem implements Serializable{
    public String name;
    public String url;
    public int internalID;
}
