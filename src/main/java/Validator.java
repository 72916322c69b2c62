/**
 * Validator for the PerformanceCollection classes
 */
interface Validator{

   /**
    * Throwing any exception rejects the string. Returning normally accepts it.
    */
   void validate(String theString) throws Exception;
}
