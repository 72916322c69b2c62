/**
 * ChangeUpdator whose changed callback does nothing.
 */
class NullUpdator extends ChangeUpdator
{
    public void changed()
    {
    }
}
