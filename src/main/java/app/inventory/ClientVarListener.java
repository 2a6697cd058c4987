/*
 * Copies client variable changes into the InventoryPanel's fields and then calls updateStats. Kind
 * 0 handles a String value, stored as nickname; any other kind handles Integer values, routed by
 * key. Updates are ignored while hasView() returns false.
 */
package app.inventory;

import clientvars.ValueListener;

public final class ClientVarListener implements ValueListener {
    public final InventoryPanel host;
    public final int kind;

    public ClientVarListener(InventoryPanel host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onValueChanged(Object value, String key) {
        // kind 0 receives the nickname, any other kind the integer client vars
        switch (kind) {
            case 0:
                final String nickname = (String) value;
                if (host.hasView()) {
                    host.nickname = nickname;
                    host.updateStats(false);
                }
                break;
            default:
                // The value is cast to Integer, so a listener of this kind may only be registered
                // for integer variables; any other type throws ClassCastException.
                final Integer obj = (Integer) value;
                if (host.hasView()) {
                    if (key.equals("client_id")) {
                        host.playerId = obj;
                    } else if (key.equals("client_armor")) {
                        host.armor = obj;
                    } else if (key.equals("client_eat")) {
                        host.eat = obj;
                    } else if (key.equals("client_health")) {
                        host.health = obj;
                    } else if (key.equals("client_skin")) {
                        host.skin = obj;
                    }
                    // An unknown key changes no field but still calls updateStats, and only
                    // client_skin passes true; for example, a client_health change passes false.
                    host.updateStats(key.equals("client_skin"));
                }
        }
    }
}
