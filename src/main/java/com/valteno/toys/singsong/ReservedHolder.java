/*
 * Empty public class with only a no-argument constructor; it holds no state.
 */
package com.valteno.toys.singsong;

public final class ReservedHolder
{

    public ReservedHolder()
    {
    }
}
