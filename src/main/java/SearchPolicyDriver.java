/**
 * Groups the policy roles driver under the "search_policy" tag and returns the roles it holds.
 */
class SearchPolicyDriver extends MultipleComponentDriver
{
  private static String TAG = "search_policy";
  PolicyRolesDriver policyRolesDriver;

  SearchPolicyDriver()
  {
    super (TAG);
    driverList.add (policyRolesDriver = new PolicyRolesDriver ( ));
  }

  public String[] getPolicyRoles()
  {
    return policyRolesDriver.getPolicyRoles();
  }
  
}
