/*
 * Persists the high-score table and the sound setting in an RMS record store, as eleven UTF
 * strings with one string per record. The constructor opens or creates the store and seeds default
 * records on first use. loadAll reads the records, updateRecord overwrites one by record id, and
 * close ends access. Every method swallows exceptions, so a failed operation leaves nulls or
 * unchanged records.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class ScoreStore {
    private RecordStore store = null;
    RecordEnumeration recordEnum = null;

    public ScoreStore() {
        try {
            this.store = RecordStore.openRecordStore("Bowling", true);
            this.recordEnum = this.store.enumerateRecords(null, null, true);
            // An empty store gets five default names, five zero scores and a sound flag of "0", in
            // that order, so they take record ids 1 to 11.
            if (!this.recordEnum.hasNextElement()) {
                this.addRecord("mBounce");
                this.addRecord("mBounce");
                this.addRecord("mBounce");
                this.addRecord("mBounce");
                this.addRecord("mBounce");
                this.addRecord("0");
                this.addRecord("0");
                this.addRecord("0");
                this.addRecord("0");
                this.addRecord("0");
                this.addRecord("0");
            }
            this.recordEnum.destroy();
        } catch (Exception e) {
        }

    }

    public String[] loadAll() {
        String[] records = new String[11];

        try {
            RecordEnumeration enumeration = this.store.enumerateRecords(null, null, true);
            int index = 0;

            while(true) {
                if (!enumeration.hasNextElement()) {
                    break;
                }

                enumeration.nextRecord();
                // Records are read by id from 1 upward, as many as the enumeration holds; the
                // enumeration only supplies the count.
                ByteArrayInputStream stream = new ByteArrayInputStream(this.store.getRecord(index + 1));
                DataInputStream input = new DataInputStream(stream);
                records[index] = input.readUTF();
                ++index;
            }
            enumeration.destroy();
        } catch (Exception e) {
        }

        return records;
    }

    public void updateRecord(String value, int recordId) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(stream);
            // writeUTF prefixes the string with its length so that readUTF in loadAll can decode
            // it; setRecord needs the id to exist already.
            output.writeUTF(value);
            byte[] bytes = stream.toByteArray();
            this.store.setRecord(recordId, bytes, 0, bytes.length);
            stream.close();
            output.flush();
        } catch (Exception e) {
        }
    }

    public void addRecord(String value) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(stream);
            output.writeUTF(value);
            byte[] bytes = stream.toByteArray();
            this.store.addRecord(bytes, 0, bytes.length);
            stream.close();
            output.flush();
        } catch (Exception e) {
        }

    }

    public void close() {
        try {
            this.store.closeRecordStore();
        } catch (Exception e) {
        }

    }
}
