/*
 * Receives the result of a dynamic-link lookup. On success it copies the link's "h" query
 * parameter into the owning LaunchParams' linkParam; on failure it only passes the exception on.
 */
package app.config;

import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import launch.LaunchParams;

public final class DynamicLinkHandler implements OnFailureListener, OnSuccessListener
{
	public final LaunchParams owner;

	public DynamicLinkHandler(LaunchParams owner)
	{
		this.owner = owner;
	}

	@Override
	public void onFailure(Exception exception)
	{
		io.sentry.android.core.d_2.d("appdev", "getDynamicLink:onFailure", exception);
	}

	@Override
	public void onSuccess(Object result)
	{
		PendingDynamicLinkData data = (PendingDynamicLinkData) result;
		Uri deepLink = null;
		if (data != null) {
			deepLink = data.getLink();
		}
		// With no data or no link, linkParam keeps its previous value. A link without "h" sets it
		// to null.
		if (deepLink != null) {
			String ref = deepLink.getQueryParameter("h");
			owner.linkParam = ref;
		}
	}
}
