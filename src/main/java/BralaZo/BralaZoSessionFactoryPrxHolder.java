/*
 * Mutable holder that lets a method pass a BralaZoSessionFactoryPrx back through a parameter;
 * value stays null with the no-argument constructor.
 */
package BralaZo;

public final class BralaZoSessionFactoryPrxHolder
{
    public BralaZoSessionFactoryPrxHolder()
    {
    }

    public BralaZoSessionFactoryPrxHolder(BralaZoSessionFactoryPrx value)
    {
        this.value = value;
    }

    public BralaZoSessionFactoryPrx value;
}
