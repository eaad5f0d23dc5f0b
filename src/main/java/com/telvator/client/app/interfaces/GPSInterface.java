/*
 * Single callback carrying a GPS switch state as a boolean.
 */
package com.telvator.client.app.interfaces;

public interface GPSInterface {

    void gpsSwitchState(boolean isOpen);

}
