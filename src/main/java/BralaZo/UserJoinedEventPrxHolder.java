/*
 * Mutable holder for one UserJoinedEventPrx; value stays null until assigned.
 */
package BralaZo;

public final class UserJoinedEventPrxHolder
{
    public UserJoinedEventPrxHolder()
    {
    }

    public UserJoinedEventPrxHolder(UserJoinedEventPrx value)
    {
        this.value = value;
    }

    public UserJoinedEventPrx value;
}
