package com.nornerel.core.raknet;

import android.os.Handler;
import android.os.Looper;

import java.util.EnumMap;

import network.PacketReceiver;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

/**
 * The client's side of the game server connection, which the engine holds: custom RPCs go out
 * through the engine, and the ones the server sends come back through OnCustomRPC to the receiver
 * registered for their id.
 */
public class RakClient {
    private final EnumMap<RpcId, PacketReceiver> mReceivers = new EnumMap<>(RpcId.class);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void SendRPC(RpcId rpcId, BitStream bitStream, PacketPriority priority, PacketReliability reliability) {
        sendRPC(rpcId.ordinal(), bitStream.getData(), priority.ordinal(), reliability.ordinal());
    }

    public void SendRPC(RpcId rpcId, BitStream bitStream) {
        SendRPC(rpcId, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE_ORDERED);
    }

    /**
     * The receiver takes every RPC of this id from now on, in place of an earlier one.
     */
    public void RegisterAsCustomRemoteProcedureCall(RpcId rpcId, PacketReceiver receiver) {
        mReceivers.put(rpcId, receiver);
    }

    /**
     * Called by the engine, from its own thread, with each custom RPC the server sent; the
     * receiver gets it on the UI thread. An id nobody registered is dropped.
     */
    public void OnCustomRPC(int rpcId, byte[] data) {
        final RpcId id = RpcId.values()[rpcId];
        final BitStream stream = new BitStream(data);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                PacketReceiver receiver = mReceivers.get(id);
                if (receiver != null) receiver.onReceive(stream);
            }
        });
    }

    private native void sendRPC(int rpcId, byte[] data, int priority, int reliability);
}
