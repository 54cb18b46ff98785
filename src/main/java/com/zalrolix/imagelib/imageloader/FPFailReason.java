package com.zalrolix.imagelib.imageloader;

/** Why an image could not be loaded. */
public class FPFailReason {
    public enum FailType {
        IO_ERROR,
        DECODING_ERROR,
        NETWORK_DENIED,
        OUT_OF_MEMORY,
        UNKNOWN
    }

    private final FailType type;
    private final Throwable cause;

    public FPFailReason(FailType type, Throwable cause) {
        this.type = type;
        this.cause = cause;
    }

    public FailType getType() {
        return type;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return type + (cause != null ? ": " + cause : "");
    }
}
