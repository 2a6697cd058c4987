/*
 * Fetches the server list into mServersDatabase and shows it through ServerAdapter, which reads
 * rows straight from that database on every bind. notifyDataChanged empties the database, queues a
 * new list request and refreshes the adapter again when the reply is parsed. A row tap calls
 * selectServer, which posts the server id; mSelectRequest keeps a second tap from sending another
 * post until a reply comes back. On success the cached list is dropped and the home screen opens,
 * while an error reply shows a dialog and keeps this screen.
 */
package com.calledor.game.fragment;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.ServerInfo;
import com.calledor.game.structures.ServersDatabase;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.melmemex.core.managers.ButtonAnimator;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedList;
import java.util.List;

/**
 * Server picker opened from the home screen. It lists the servers of the servers URL (test
 * servers are left out by ServersDatabase); a tap makes that server the selected one on the
 * backend, and the home screen then reloads the list with the new selection.
 */
public class ServerListFragment extends LauncherUI {
    /**
     * Holds the list shared by the network reply in notifyDataChanged and the adapter's count and
     * binds, so both must see the same contents.
     */
    private final ServersDatabase mServersDatabase = new ServersDatabase();
    private final ServerAdapter mAdapter = new ServerAdapter();
    private RecyclerView mServerRecycler;
    /**
     * True from the moment a select request is queued until its response listener runs; while
     * true, further row taps are ignored.
     */
    private boolean mSelectRequest = false;

    public ServerListFragment(MainActivity context) {
        super(context);
    }

    @Override
    protected void onCreateView() {
        // Skips building while shown, so the layout is not added to the launcher container a
        // second time.
        if (isShow()) return;

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_server_list, null);
        // -1 is MATCH_PARENT, so the root fills the container; the params are set again below
        // after addView.
        mContext.getLauncherUI().addView(mView, -1, -1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = -1;
        params.height = -1;
        mView.setLayoutParams(params);

        ImageView btnClose = mView.findViewById(R.id.btn_close);
        btnClose.setOnTouchListener(new ButtonAnimator(mContext, btnClose));
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(MainFragment.class);
            }
        });

        mServerRecycler = mView.findViewById(R.id.server_recycler);
        mServerRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        mServerRecycler.setAdapter(mAdapter);

        // A freshly built view starts with no select request pending.
        mSelectRequest = false;
        mView.setVisibility(View.GONE);
    }

    @Override
    public void notifyDataChanged() {
        // Fetches only while the screen is shown.
        if (!isShow()) return;

        // Cleared and notified before the request, so rows from an earlier list vanish while the
        // new one loads.
        mServersDatabase.clear();
        mAdapter.notifyDataSetChanged();
        // Requests queued earlier with this fragment are removed before the new one is added.
        mContext.getNetworkManager().removeAllObjectRequests(this);
        mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getServersUrl(), null,
                true, true, new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            mServersDatabase.putData(new JSONObject(response));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException, so the list shows whatever the database
                        // holds at that point.
                        mAdapter.notifyDataSetChanged();
                    }
                }, null);
    }

    /**
     * Stores the choice on the backend; the cached server list is dropped so the home screen reads
     * the new selection.
     */
    void selectServer(ServerInfo serverInfo) {
        if (mSelectRequest) return;
        // Set before queuing, so a quick double tap sends only one post.
        mSelectRequest = true;

        List<NameValuePair> params = new LinkedList<>();
        // The id goes as a string form field, for example id 3 becomes serverId=3.
        params.add(new BasicNameValuePair("serverId", String.valueOf(serverInfo.id)));
        mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getSelectServerUrl(), params,
                false, true, new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared first, so every later branch, including an error reply or
                        // unparsable JSON, allows a new tap.
                        mSelectRequest = false;
                        try {
                            JSONObject root = new JSONObject(response);
                            // An error key holding JSON null counts as no error and falls through
                            // to the success path.
                            if (root.has("error") && !root.isNull("error")) {
                                ((DialogFragment) mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert,
                                        root.getString("error"),
                                        "",
                                        "Закрыть", null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ((DialogFragment) mContext.GetUI(DialogFragment.class)).closeDialog();
                                            }
                                        });
                                // On a backend error the cache is kept and the screen stays open;
                                // the dialog has an empty positive label and no positive action.
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unparsable replies also leave the cache and screen as they are.
                            return;
                        }
                        mContext.getNetworkManager().removeCacheFromUrl(mContext.getNetworkDatabase().getServersUrl());
                        mContext.OpenUI(MainFragment.class);
                    }
                }, null);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed and leads to the home screen.
        mContext.OpenUI(MainFragment.class);
        return true;
    }

    @Override
    public boolean isModal() {
        // Not modal, unlike the other launcher screens that return true here.
        return false;
    }

    @Override
    protected ViewPropertyAnimator transactionShow() {
        mView.clearAnimation();
        mView.setVisibility(View.VISIBLE);
        mView.setAlpha(0f);
        // Starts a quarter of its height lower, for example 200 px for an 800 px view, and slides
        // up while fading in over 150 ms.
        mView.setTranslationY(mView.getHeight() / 4f);
        return mView.animate().alpha(1f).translationY(0f).setDuration(150);
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        mView.clearAnimation();
        // Made visible first so the fade can be seen even if the view was gone.
        mView.setVisibility(View.VISIBLE);
        mView.setAlpha(1f);
        return mView.animate().alpha(0f).setDuration(150);
    }

    class ServerAdapter extends RecyclerView.Adapter<ServerAdapter.ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_server, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            // Position indexes straight into the database list, so getItemCount and this must read
            // the same list.
            final ServerInfo serverInfo = mServersDatabase.getServerList().get(position);
            // Server colours come as RGB; the card gets them opaque.
            holder.card.setCardBackgroundColor(serverInfo.colorBackground | 0xFF000000);
            holder.name.setText(serverInfo.name);
            // Shows current and maximum players, for example 120 / 1000.
            holder.online.setText(serverInfo.online + " / " + serverInfo.maxOnline);
            holder.online.setTextColor(serverInfo.colorAccent | 0xFF000000);
            // An empty person name shows the fixed placeholder text instead.
            holder.person.setText(serverInfo.personName.isEmpty() ? "Персонаж не создан" : serverInfo.personName);
            holder.recommended.setVisibility(serverInfo.isRecommended ? View.VISIBLE : View.GONE);
            // Listeners are set again on each bind, because recycled holders still carry those of
            // a previous server.
            holder.itemView.setOnTouchListener(new ButtonAnimator(mContext, holder.itemView));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectServer(serverInfo);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mServersDatabase.getServerList().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final CardView card;
            final TextView name;
            final TextView online;
            final TextView person;
            final View recommended;

            ViewHolder(View itemView) {
                super(itemView);
                card = itemView.findViewById(R.id.server_card);
                name = itemView.findViewById(R.id.server_name);
                online = itemView.findViewById(R.id.server_online);
                person = itemView.findViewById(R.id.server_person);
                recommended = itemView.findViewById(R.id.server_recommended);
            }
        }
    }
}
