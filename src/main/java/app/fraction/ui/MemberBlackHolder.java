/*
 * Finds a row's number, name and reason text views and its button frame once, when the holder is
 * created. MemberBlackAdapter fills and wires them on each bind. The attach and detach hooks are
 * empty.
 */
package app.fraction.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.views.Holder;
import com.calledor.game.R;
import recycler.ViewHolderBase;

public final class MemberBlackHolder extends ViewHolderBase implements Holder {
	public final TextView numberView;
	public final TextView nameView;
	public final TextView reasonView;
	public final FrameLayout buttonView;

	public MemberBlackHolder(MemberBlackAdapter adapter, View view) {
		super(view);
		numberView = view.findViewById(R.id.fam_content_members_black_number);
		nameView = view.findViewById(R.id.fam_content_members_black_name);
		reasonView = view.findViewById(R.id.fam_content_members_black_reason);
		buttonView = view.findViewById(R.id.fam_content_members_black_btn);
	}

	@Override
	public void onAttach() {
	}

	@Override
	public void onDetach() {
	}
}
