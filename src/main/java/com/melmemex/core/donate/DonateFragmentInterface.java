/*
 * Lets a page run its entrance animation using a time value in milliseconds.
 */
package com.melmemex.core.donate;

public interface DonateFragmentInterface
{
     void onOpenDelayed(int delay);
}
