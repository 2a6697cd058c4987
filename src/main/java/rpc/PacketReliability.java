package rpc;

/**
 * Whether RakNet resends a lost packet and keeps the order (RakNet's PacketReliability).
 */
public enum PacketReliability {
    RELIABLE,
    RELIABLE_ORDERED
}
