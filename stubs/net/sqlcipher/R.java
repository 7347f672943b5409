// Stand-in for net.sqlcipher.R of SQLCipher for Android (its native library does not load on the JVM):
// only the id the app names.
package net.sqlcipher;

public final class R {
    public static final class id {
        public static final int sqllog = 0x7f7f0001;
    }
}
