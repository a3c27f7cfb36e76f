package com.zalrenix.jungle.service;

import android.os.Binder;

/**
 * Handed out by UartService.onBind; the screens take the running service from it.
 */
public class LocalServiceBinder extends Binder {

    private final UartService service;

    LocalServiceBinder(UartService service) {
        this.service = service;
    }

    /**
     * Returns the service object itself, so only a client in the same process can use this binder.
     */
    public UartService getService() {
        return service;
    }
}
