package BralaZo;

/**
 * Mutable holder for one BralaZoSessionPrx. value stays null until assigned.
 */
public final class BralaZoSessionPrxHolder
{
    public BralaZoSessionPrxHolder()
    {
    }

    public BralaZoSessionPrxHolder(BralaZoSessionPrx value)
    {
        this.value = value;
    }

    public BralaZoSessionPrx value;
}
