/**
 * Validator that accepts every value and never throws.
 */
class NoValidator implements Validator
{
    public void validate( String value ) throws Exception {}
}
