// Stand-in for the LINE SDK's LineLoginResult (the LINE SDK is not served here): the outcome of
// the login screen.
package com.linecorp.linesdk;

public class LineLoginResult {
    private final String errorMessage;

    LineLoginResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return errorMessage == null;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
