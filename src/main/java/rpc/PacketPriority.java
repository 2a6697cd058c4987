package rpc;

/**
 * How urgently RakNet sends a packet (RakNet's PacketPriority; the client uses only HIGH).
 */
public enum PacketPriority {
    HIGH_PRIORITY
}
