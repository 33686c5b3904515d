/*
 * Callback contract reporting an outcome as a boolean status and, separately, a message string.
 */
package com.nornevo.rentalandused.constant;

public interface UpdateReturnStatus {
    void UpdateStatus(boolean status);

    void UpdateMessage(String message);
}
