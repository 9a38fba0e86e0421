package b.u;

// AndroidX's VersionedParcel: the base that b_2 extends, with the five methods b_2 overrides.
public abstract class a_2 {
    public abstract void b(int fieldId);

    public abstract a_2 b();

    /**
     * Every subclass must supply all five methods below.
     */
    public abstract void a();

    public abstract boolean a(int fieldId);

    public abstract String c();
}
