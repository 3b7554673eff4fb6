package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The save records in a MIDP RecordStore: record 1 (GameMenu's save) and record 2 (MainMenu's)
 * hold the text "0" until a save is written.
 */
public final class Storage {

    private RecordStore store;

    public Storage(String name) {
        try {
            store = RecordStore.openRecordStore(name, true);
            while (store.getNumRecords() < 2) {
                store.addRecord(new byte[] {'0'}, 0, 1);
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    public final byte[] readRecord(int id) throws RecordStoreException {
        return store.getRecord(id);
    }

    public final void write(int id, byte[] data, int offset, int length) throws RecordStoreException {
        store.setRecord(id, data, offset, length);
    }
}
