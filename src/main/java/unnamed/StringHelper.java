package unnamed;

/** String building shared by the app's log lines. */
public final class StringHelper {
    /** A builder holding first followed by second. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
