// Stand-in for TakePhoto (com.jph.takephoto.model): a take or crop that cannot start.
package com.jph.takephoto.model;

public class TException extends Exception {
    public TException(String message) {
        super(message);
    }
}
