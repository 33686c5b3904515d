/*
 * Callback contract whose single method hands the implementer a string index of an entry to
 * remove.
 */
package com.nornevo.rentalandused.constant;

public interface RemoveIndex {
    void indexNoForRemove(String index);
}
