package com.cylera.billing;

/**
 * Stand-in for the in-app billing helper's result. A plain stand-in: a response code
 * (0 = success) and a message.
 */
public class IabResult {

    final int response;
    final String message;

    IabResult(int response, String message) {
        this.response = response;
        // The message is kept as given; the sample appends the response description.
        this.message = message;
    }

    public boolean isSuccess() {
        return response == IabHelper.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
