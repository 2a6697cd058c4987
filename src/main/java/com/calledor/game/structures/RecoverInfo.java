/*
 * Plain holder for one recoverable character's name, level, money, skin, account id and token.
 */
package com.calledor.game.structures;

public class RecoverInfo
{
    public String name;
    public int level;
    public int money;
    public int skin;
    public int accId;
    public String token;

    public RecoverInfo()
    {
    }
}
