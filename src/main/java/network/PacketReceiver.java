package network;

import com.nornerel.core.raknet.BitStream;

/**
 * Takes the custom RPCs of one id that the game server sends (see
 * RakClient.RegisterAsCustomRemoteProcedureCall).
 */
public interface PacketReceiver {
    void onReceive(BitStream stream);
}
