package com.melralix.server.dom.result;

/**
 * Carries the RuntimeException a result value stands for out of
 * {@link ResultValue#resolve}; unwrapped again by DomResultDispatcher.
 */
class ResultException extends Exception {

    ResultException(RuntimeException cause) {
        super(cause);
    }

    RuntimeException asRuntimeException() {
        // This cast always holds: only a RuntimeException is taken as the cause, and a cause set
        // by the constructor cannot be replaced.
        return (RuntimeException) getCause();
    }

}
