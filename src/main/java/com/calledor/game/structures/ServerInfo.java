/*
 * Plain record for one game server entry as parsed by ServersDatabase.putData. It holds the
 * address and port, online counts, integer colour values and a test flag.
 */
package com.calledor.game.structures;

public class ServerInfo
{
    public int id;
    public String name;
    public int online;
    public int maxOnline;
    public int personId;
    public String personName;
    public int colorAccent;
    public int colorBackground;
    public boolean isRecommended;
    public String ip;
    public int port;
    public int auth;
    public boolean isTest;

    public ServerInfo()
    {
    }
}
