/*
 * Abstract base for a paged adapter: subclasses give the page count, create and destroy the object
 * for a position, and say whether a view belongs to an object. Titles, the float from c(), update
 * hooks, saved state and position lookup all have neutral defaults.
 */
package b.v.a;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class a_2 {
    /**
     * Set in the constructor, so subclasses never see it null.
     */
    public final DataSetObservable a;
    public abstract int a();
    public abstract Object a(ViewGroup container, int position);
    public abstract boolean a(View view, Object payload);
    public abstract void a(ViewGroup container, int position, Object payload);
    public CharSequence a(int position) {
        return null;
    }
    public float c() {
        return 1.0f;
    }
    public void a(ViewGroup container) {
    }
    public void b(ViewGroup container, int position, Object payload) {
    }
    public void b(ViewGroup container) {
    }
    public void a(Parcelable state, ClassLoader loader) {
    }
    public Parcelable d() {
        return null;
    }
    public void a(DataSetObserver observer) {
        // Only takes the adapter's lock
        synchronized (this) {
            return;
        }
    }
    public int b() {
        return -1;
    }
    public a_2() {
        a = new DataSetObservable();
    }
}
