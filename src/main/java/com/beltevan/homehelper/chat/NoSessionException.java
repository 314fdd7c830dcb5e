/*
 * A checked exception that carries no message or cause, only its type.
 */
package com.beltevan.homehelper.chat;

public class NoSessionException extends Exception
{
    public NoSessionException()
    {
    }

	private static final long serialVersionUID = -3888249827517322820L;
}
