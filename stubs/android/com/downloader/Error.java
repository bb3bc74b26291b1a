// Stand-in for the PRDownloader library (not served by any registry): why a download failed, either an
// HTTP error status from the server or a connection/file error.
package com.downloader;

public final class Error {

    private final boolean serverError;
    private final int responseCode;
    private final String message;

    public Error(boolean serverError, int responseCode, String message) {
        this.serverError = serverError;
        this.responseCode = responseCode;
        this.message = message;
    }

    @Override
    public String toString() {
        return serverError
                ? "Error{server error " + responseCode + ": " + message + "}"
                : "Error{connection error: " + message + "}";
    }
}
