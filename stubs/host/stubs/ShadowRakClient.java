/*
 * Stand-in for the engine's network side (the native RakClient.sendRPC): each custom RPC the client
 * sends is handed to the game-server stand-in (GameServer) instead of the wire. Test class path only;
 * registered in robolectric.properties.
 */
package stubs;

import com.nornerel.core.raknet.RakClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RakClient.class)
public class ShadowRakClient {
    @Implementation
    protected void sendRPC(int rpcId, byte[] data, int priority, int reliability) {
        Engine.record("RakClient.sendRPC", rpcId, data, priority, reliability);
        GameServer.receive(rpcId, data);
    }
}
