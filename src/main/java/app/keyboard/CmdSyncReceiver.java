/*
 * Applies keyboard sync packets read from a BitStream. The first byte picks the kind: 0 updates or
 * removes one command section, 1 carries a binder, and any other value is ignored. Each string is
 * preceded by an int length, and each list has a boolean before every element, ending at false.
 * Parsed results are queued as tasks on KeyboardDb.executor.
 */
package app.keyboard;

import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.keyboard.KeyboardDb;

import java.util.ArrayList;

import network.PacketReceiver;

import org.json.JSONArray;

public final class CmdSyncReceiver implements PacketReceiver {
    @Override
    public void onReceive(final BitStream bitStream) {
        final byte type = bitStream.readByte();
        if (type != 0) {
            if (type == 1) {
                final BinderItem binderItem = new BinderItem();
                binderItem.name = bitStream.readString(bitStream.readInt());
                final JSONArray jsonArray = new JSONArray();
                // For example, true, "a", true, "b", false gives ["a","b"].
                while (bitStream.readBoolean()) {
                    final int length = bitStream.readInt();
                    jsonArray.put(bitStream.readString(length));
                }
                binderItem.textsJsonArray = jsonArray.toString();
                final KeyboardDb database = KeyboardStore.database;
                KeyboardDb.executor.execute(new DbAction(binderItem, 0));
            }
        } else {
            final int sectionId = bitStream.readInt();
            // true means the section's name and commands follow; false removes the section with
            // this id.
            if (bitStream.readBoolean()) {
                final String name = bitStream.readString(bitStream.readInt());
                final CommandTab commandTab = new CommandTab(sectionId, name);
                final ArrayList<CmdInfo> list = new ArrayList<CmdInfo>();
                while (bitStream.readBoolean()) {
                    final CmdInfo cmdInfo = new CmdInfo();
                    // cmdId is the command's position in this packet, 0 for the first, not a value
                    // from the stream.
                    cmdInfo.cmdId = list.size();
                    final int cmdLength = bitStream.readInt();
                    cmdInfo.cmd = bitStream.readString(cmdLength);
                    final int paramsLength = bitStream.readInt();
                    cmdInfo.params = bitStream.readString(paramsLength);
                    final int infoLength = bitStream.readInt();
                    cmdInfo.info = bitStream.readString(infoLength);
                    cmdInfo.priority = bitStream.readInt();
                    cmdInfo.sectionId = sectionId;
                    list.add(cmdInfo);
                }
                final KeyboardDb database = KeyboardStore.database;
                KeyboardDb.executor.execute(new KeyboardTask(0, commandTab, list));
            }
            else {
                final KeyboardDb database = KeyboardStore.database;
                KeyboardDb.executor.execute(new RemoveTabTask(sectionId));
            }
        }
    }
}
