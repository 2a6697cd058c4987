package com.calledor.game.fragment;

// TEMPORARY scaffolding: replaced by the port of the app/ui twin before this work lands.
public class AuthFragment extends LauncherUI {
    public AuthFragment(com.calledor.game.MainActivity context) { super(context); }
    @Override protected void onCreateView() { mView = new android.widget.FrameLayout(mContext); mContext.getLauncherUI().addView(mView); }
    @Override protected android.view.ViewPropertyAnimator transactionShow() { return mView.animate(); }
    @Override protected android.view.ViewPropertyAnimator transactionHide() { return mView.animate(); }
    @Override public boolean isModal() { return true; }
    public void showAuth() { showView(); }
    public void showChangePassword() { showView(); }
}
