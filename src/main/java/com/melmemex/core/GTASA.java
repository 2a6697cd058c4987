package com.melmemex.core;

import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * The game activity that the launcher's Play starts.
 */
public class GTASA extends NvEventQueueActivity {
}
