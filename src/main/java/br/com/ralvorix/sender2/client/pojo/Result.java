/*
 * Reports a send outcome as a success flag and an error message; the class never sets either, and
 * Sender2Stub's replies use these names as JSON keys.
 */
package br.com.ralvorix.sender2.client.pojo;

import java.io.Serializable;

public class Result implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
