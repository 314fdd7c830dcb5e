/*
 * Mutable box for one ContactType, null by default, replaceable by a callee.
 */
package Models;

public final class ContactTypeHolder
{
    public
    ContactTypeHolder()
    {
    }

    public
    ContactTypeHolder(ContactType value)
    {
        this.value = value;
    }

    public ContactType value;
}
