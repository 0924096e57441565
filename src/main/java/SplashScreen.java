import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The High Scores screen. It holds the table, the name last entered and whether the control hints
 * are still shown, kept in the first record of the record store "scores" so that they outlast a
 * restart. lowMemory is set when that record store cannot be opened, read or written.
 */
public final class SplashScreen extends MenuScreen {
    public static final int SIZE = 5;
    public String[] names;
    public long[] points;
    public int count;
    public String name;
    public boolean hints;
    public boolean lowMemory;
    public RecordStore store;

    public SplashScreen() {
        super("High Scores", 0xffffff, 0xff0000, 0xff, 0xf0fafb, true);
        this.names = new String[SIZE];
        this.points = new long[SIZE];
        this.name = "";
        this.hints = true;
        try {
            this.store = RecordStore.openRecordStore("scores", true);
            if (this.store.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(this.store.getRecord(1)));
                this.hints = in.readBoolean();
                this.name = in.readUTF();
                this.count = in.readInt();
                for(int i = 0; i < this.count; ++i) {
                    this.names[i] = in.readUTF();
                    this.points[i] = in.readLong();
                }
            }
        } catch (Exception e) {
            this.lowMemory = true;
        }

        this.showTable();
    }

    /**
     * Zero-based place that the score would take, below the equal ones, or -1 when it does not
     * qualify: a score of 0, or one that a full table has no place for.
     */
    public final int rankOf(long score) {
        int rank = 0;
        while(rank < this.count && this.points[rank] >= score) {
            ++rank;
        }

        return score > 0L && rank < SIZE ? rank : -1;
    }

    /** Puts a score that ranks in its place; the lowest falls off a full table. */
    public final void addScore(String name, long score) {
        int rank = this.rankOf(score);
        if (rank < 0) {
            return;
        }

        if (this.count < SIZE) {
            ++this.count;
        }

        for(int i = this.count - 1; i > rank; --i) {
            this.names[i] = this.names[i - 1];
            this.points[i] = this.points[i - 1];
        }

        this.names[rank] = name;
        this.points[rank] = score;
        this.name = name;
        this.save();
        this.showTable();
    }

    public final String lastName() {
        return this.name;
    }

    public final boolean hintsEnabled() {
        return this.hints;
    }

    public final void disableHints() {
        if (this.hints) {
            this.hints = false;
            this.save();
        }
    }

    private final void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeBoolean(this.hints);
            out.writeUTF(this.name);
            out.writeInt(this.count);
            for(int i = 0; i < this.count; ++i) {
                out.writeUTF(this.names[i]);
                out.writeLong(this.points[i]);
            }

            byte[] data = bytes.toByteArray();
            if (this.store.getNumRecords() > 0) {
                this.store.setRecord(1, data, 0, data.length);
            } else {
                this.store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            this.lowMemory = true;
        }
    }

    /** One line a place: "1. NAME  120". */
    private final void showTable() {
        StringBuffer text = new StringBuffer();
        for(int i = 0; i < this.count; ++i) {
            if (i > 0) {
                text.append('\n');
            }

            text.append(i + 1).append(". ").append(this.names[i]).append("  ").append(this.points[i]);
        }

        this.setText(text.toString());
    }
}
