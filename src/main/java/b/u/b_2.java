/*
 * Writes and reads fields in a Parcel as tagged sections, each being an int length, an int field
 * id, then the data. Starting a field first back-patches the length of the previous one. Reading
 * scans sections from the cursor g up to the end d until an id matches, and leaves the parcel just
 * past that header.
 */
package b.u;

import android.os.Parcel;
import android.util.SparseIntArray;

public class b_2 extends a_2 {
    public final String e;

    /**
     * Maps each field id to the position of its length slot, so a() can go back and fill that slot
     * in.
     */
    public final SparseIntArray a = new SparseIntArray();
    public int f = -1;
    public int g = 0;
    public final Parcel b;
    public final int c;
    public final int d;

    @Override
    public void b(int fieldId) {
        a();
        this.f = fieldId;
        this.a.put(fieldId, this.b.dataPosition());
        this.b.writeInt(0);
        this.b.writeInt(fieldId);
    }

    @Override
    public a_2 b() {
        Parcel parcel = this.b;
        // The child reads from here to this reader's end d if nothing has been scanned yet (g
        // still equals c), otherwise to g, the end of the last section scanned.
        return new b_2(parcel, parcel.dataPosition(), this.g == this.c ? this.d : this.g, this.e + "  ");
    }

    public b_2(Parcel parcel, int startPosSections, int endPosSections, String prefix) {
        this.b = parcel;
        this.c = startPosSections;
        this.d = endPosSections;
        this.g = this.c;
        this.e = prefix;
    }

    @Override
    public void a() {
        int fieldId = this.f;
        if (fieldId >= 0) {
            int sizePosition = this.a.get(fieldId);
            int dataPosition = this.b.dataPosition();
            this.b.setDataPosition(sizePosition);
            // The length includes the 8-byte header: a header at 100 with 8 data bytes ends at
            // 116, so 16 is stored.
            this.b.writeInt(dataPosition - sizePosition);
            this.b.setDataPosition(dataPosition);
        }
    }

    @Override
    public boolean a(int fieldId) {
        int found = -1;
        while (true) {
            if (this.g < this.d) {
                this.b.setDataPosition(this.g);
                int readInt = this.b.readInt();
                int readInt2 = this.b.readInt();
                // Adding the stored length lands on the next header, e.g. 100 + 16 = 116.
                this.g += readInt;
                if (readInt2 == fieldId) {
                    found = this.b.dataPosition();
                    break;
                }
            } else {
                break;
            }
        }
        if (found == -1) {
            return false;
        }
        this.b.setDataPosition(found);
        return true;
    }

    @Override
    public String c() {
        return this.b.readString();
    }
}
