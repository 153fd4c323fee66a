package com.renrato.gosell.ui.general.enums;

/**
 * State of a network request, as published by view models: RUNNING while it is in flight, then
 * SUCCESS or FAILED.
 */
public class NetworkState {

    public enum Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    public static final NetworkState LOADING = new NetworkState(Status.RUNNING);
    public static final NetworkState LOADED = new NetworkState(Status.SUCCESS);

    private final Status status;

    public NetworkState(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
